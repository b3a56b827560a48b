/*
 * Every answered call runs exactly one of onSuccess or onError, then onFinish. The account event
 * for codes 3 and 4 is posted before onSuccess, and onSuccess still runs for those bodies.
 */
package unnamed;

import cyhc.com.ai_baby_family_android.model.ApiResult;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：成功、失败、结束三个钩子；已取消的请求不再回调。
 * 服务器回答登录失效(3)或未关联宝宝(4)时发出 AccountStateEvent 事件，由首页处理。
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public static final int CODE_LOGIN_EXPIRED = 3;
    public static final int CODE_NO_RELEVANCE = 4;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            T body = response.body();
            // Only ApiResult bodies are checked; other body types and a null body skip the account
            // check.
            if (body instanceof ApiResult) {
                int code = ((ApiResult<?>) body).getCode();
                if (code == CODE_LOGIN_EXPIRED || code == CODE_NO_RELEVANCE) {
                    AccountStateEvent event = new AccountStateEvent();
                    event.setMode(code == CODE_LOGIN_EXPIRED ? AccountStateEvent.MODE_LOGIN_EXPIRED : AccountStateEvent.MODE_NO_RELEVANCE);
                    EventBus.getDefault().post(event);
                }
            }
            onSuccess(call, response);
        } else {
            // A non-2xx status becomes an IOException carrying the code, e.g. "HTTP 500", so
            // onError handles status errors and transport errors the same way.
            onError(call, new IOException("HTTP " + response.code()));
        }
        // Runs after either branch, so subclasses can put cleanup such as hiding progress here
        // once.
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // a call cancelled with its screen ends here too, after the screen's views are gone
        if (call.isCanceled()) return;
        onError(call, t);
        onFinish();
    }

    protected void onSuccess(Call<T> call, Response<T> response) {
    }

    protected void onError(Call<T> call, Throwable t) {
    }

    protected void onFinish() {
    }
}
