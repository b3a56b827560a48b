/*
 * Wraps a request body so that writing it through OkHttp reports cumulative bytes to a progress
 * callback. Content type and length come unchanged from the wrapped body.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 包装上传内容，写出时把已写字节数报给回调
 */
public class ProgressRequestBody<T> extends RequestBody {
    private final RequestBody body;
    private final ProgressCallback<T> callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback<T> callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write. OkHttp bodies report -1 when the length is unknown, and that value
        // is then passed on as total.
        final long total = contentLength();
        // A fresh counting sink is created on each writeTo call, so the count restarts at 0 if the
        // body is written again.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (callback != null) {
                    // Called on the uploading thread after each chunk, with written rising until
                    // it equals total, so any UI updates must be posted to the main thread.
                    callback.onProgress(written, total);
                }
            }
        });
        body.writeTo(counting);
        // The Okio buffer holds the latest bytes. Without this flush, the tail would never reach
        // the real sink and the final progress report would never fire.
        counting.flush();
    }
}
