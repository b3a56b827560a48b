package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

public class ByteBufferBytesTranscoder implements Transcoder<BufferProvider, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<BufferProvider> full,
    Options options) {
        ByteBuffer buffer = full.get().getBuffer();
        return new ByteArrayResource(ByteBufferUtils.toBytes(buffer));
    }
}
