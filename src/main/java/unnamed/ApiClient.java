/*
 * Builds and caches one Retrofit instance on an OkHttp client whose interceptor stamps each
 * request with the current session headers, and hands out ApiService proxies from it. The cache is
 * rebuilt when AppConstants.baseUrl no longer matches the stored URL. The headers are read when
 * each request is sent, so a new login applies without a rebuild.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求入口：Retrofit 指向 AppConstants.baseUrl，每个请求带上登录的 token 与 userId
 */
public class ApiClient {
    /**
     * Shared by all callers; creation and replacement happen only inside the synchronized
     * getService.
     */
    private static Retrofit retrofit;

    /**
     * @param tag 接口名，仅用于标识调用方
     */
    public static synchronized ApiService getService(String tag) {
        // Retrofit's builder rejects a base URL whose path lacks a trailing slash, so
        // AppConstants.baseUrl must end with one before the first request.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConstants.baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // Headers are read per request, not when the client is built, so a
                            // changed token or userId applies to the next call. A null or empty
                            // value sends no header.
                            if (AppConstants.token != null && !AppConstants.token.isEmpty()) {
                                builder.header("token", AppConstants.token);
                            }
                            if (AppConstants.userId != null && !AppConstants.userId.isEmpty()) {
                                builder.header("userId", AppConstants.userId);
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            // Scalars is registered first, so String and primitive bodies go through it; all other
            // types fall through to Gson with the shared JsonUtils instance.
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(JsonUtils.getInstance()))
                    .build();
        }
        return retrofit.create(ApiService.class);
    }

    /**
     * 取消请求，call 可为 null
     */
    public static void cancel(Call<?> call) {
        // Null and already-cancelled calls are ignored, so screens can call this unconditionally
        // when they close.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * 把文本参数转成 multipart 的表单部分
     */
    public static Map<String, RequestBody> buildParams(Map<String, String> params) {
        Map<String, RequestBody> parts = new ArrayMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each value becomes a text/plain part under its own key, ready for a multipart
            // request.
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        return parts;
    }
}
