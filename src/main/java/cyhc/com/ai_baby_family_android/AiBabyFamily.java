/*
 * Application subclass. At process start it fills the AppConstants base URL and photo cache
 * directories, then creates and registers the WeChat API. It also holds static state shared across
 * screens, including values brought in by an opened push notification.
 */
package cyhc.com.ai_baby_family_android;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppConstants;

/**
 * 应用程序入口，保存全局状态
 */
public class AiBabyFamily extends Application {
    /** 微信开放平台的应用ID */
    public static String APP_ID = "wx_app_id";
    /** 极光推送设置别名的序列号 */
    public static final int ALIAS_SEQUENCE = 1;
    public static IWXAPI wxApi;
    /** 推送打开时带来的内容类型，"1"为宝宝照片 */
    public static String contentType = "";
    public static String studentId = "";
    public static String userId = "";
    public static boolean isForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants.baseUrl = getString(R.string.base_url);
        AppConstants.photoDir = getCacheDir().getPath() + "/photo";
        AppConstants.compImgDir = getCacheDir().getPath() + "/compress";
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    /**
     * 清除推送带来的状态
     */
    public static void clear() {
        // Only the push-related fields go back to empty; isForeground is left unchanged.
        contentType = "";
        studentId = "";
        userId = "";
    }
}
