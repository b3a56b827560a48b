/*
 * Narrows the success hook to the response body alone; errors and the finish hook still come from
 * the base callback.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 只关心返回内容的回调
 */
public abstract class ApiResultCallback<T> extends ApiCallback<T> {

    @Override
    protected void onSuccess(Call<T> call, Response<T> response) {
        onSuccess(response.body());
    }

    protected void onSuccess(T body) {
    }
}
