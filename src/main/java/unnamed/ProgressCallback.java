/*
 * Retrofit callback that also receives upload progress as bytes written out of the total.
 */
package unnamed;

import retrofit2.Callback;

/**
 * 带上传进度的请求回调
 */
public interface ProgressCallback<T> extends Callback<T> {

    void onProgress(long progress, long total);
}
