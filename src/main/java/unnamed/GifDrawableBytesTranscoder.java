/*
 * Glide transcoder that turns a decoded GifDrawable back into the encoded GIF bytes it came from,
 * so a request can yield byte[] output.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode,
    Options options) {
        // getBuffer returns the drawable's source data, not rendered frames.
        ByteBuffer buffer = toTranscode.get().getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }
}
