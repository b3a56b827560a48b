/*
 * Drives the login-area screens under Robolectric against the test server and checks the toasts,
 * the intents they start, the saved preferences and the server's data. Each test starts a screen,
 * types into its fields, clicks, and then waits for a toast or reads the next started intent. The
 * helpers build on one another: registerTyped and linkAs both begin with sendCode, and linkAs also
 * uses tap. Each valid SMS code is read back with server.lastSmsCode under the same type string
 * that its flow sends ("1" for register, "2" for reset, "5" for linking). displays reads the
 * family's role flags straight from the server, so the link tests can check the server's result
 * rather than the screen.
 */
package cyhc.com.ai_baby_family_android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.home.ui.MainActivity;
import com.home.ui.PsychologyDetailActivity;
import com.login.ui.ForgetPwdActivity;
import com.login.ui.GuideActivity;
import com.login.ui.LoginActivity;
import com.login.ui.RegisterActivity;
import com.login.ui.RelevanceChildActivity;
import com.login.ui.StartActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import cyhc.com.ai_baby_family_android.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.PaySuccessEvent;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login area: splash, guide, login, register, reset, linking a child.
 */
public class LoginAreaTest extends AppTestBase {
    /**
     * A phone with no account, so sending a register code to it succeeds; the in-app link screen
     * refuses it because it is not the family's main phone.
     */
    private static final String NEW_PHONE = "13800000009";
    // not a user yet; the seed family of 13800000001 already lists this phone as 爷爷
    private static final String ADDED_PHONE = "13800000003";

    @Test
    public void loginSavesTheSessionAndOpensMain() throws Exception {
        // login returns the intent that the login screen started next, and opens compares only its
        // component's class name.
        opens(MainActivity.class, login(PHONE));
        assertEquals(PHONE, PrefsHelper.getAccount(getApplication()));
        // The token saved with the login record must equal the global token that later requests
        // use.
        assertEquals(PrefsHelper.getLogin(getApplication()).getToken(), AppConstants.token);
    }

    @Test
    public void splashWaitsTwoSecondsThenGuideOnNewVersionElseLoginOrMain() throws Exception {
        opens(GuideActivity.class, splash());  // first install
        // The second run has already shown the guide and has no login yet, so it goes to the login
        // screen.
        opens(LoginActivity.class, splash());
        login(PHONE);
        opens(MainActivity.class, splash());

        // With no active network, starting the splash screen only toasts.
        ConnectivityManager cm = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start(StartActivity.class);
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideHasThreePagesWithDotsAndTheLastPageGoesOn() throws Exception {
        login(PHONE);  // a new version while logged in
        GuideActivity guide = start(GuideActivity.class, splash());
        ViewPager pager = guide.findViewById(R.id.vp_splash);
        LinearLayout dots = guide.findViewById(R.id.Ll_dot);
        // The login button stays invisible until the last of the three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.tv_login).getVisibility());
        // Page images load asynchronously, so this waits instead of checking at once.
        pagesShowTheirImages(pager);

        // The third dot's click listener moves the pager to index 2.
        assertTrue(dots.getChildAt(2).performClick());
        assertEquals(2, pager.getCurrentItem());
        // The pager now holds pages 1 and 2 instead of 0 and 1, so the new page's image is awaited
        // again.
        pagesShowTheirImages(pager);
        assertEquals(R.drawable.img_splash_select, dotImage(dots, 2));
        assertEquals(R.drawable.ic_circle_dot, dotImage(dots, 0));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_login).getVisibility());
        // The user is logged in, so the last page's button opens the main screen.
        click(guide, R.id.tv_login);
        opens(MainActivity.class, shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void loginShowsWhyItRefuses() throws Exception {
        LoginActivity activity = start(LoginActivity.class);
        // The checks run in this order: empty phone, a 7-digit phone, empty password, and only
        // then a request to the server.
        assertEquals("请输入手机号码", tap(activity, R.id.tv_login_btn));
        type(activity, R.id.et_login_phone, "1380000");
        assertEquals("手机号码非法", tap(activity, R.id.tv_login_btn));
        type(activity, R.id.et_login_phone, PHONE);
        assertEquals("请输入密码", tap(activity, R.id.tv_login_btn));
        type(activity, R.id.et_login_pwd, "abc999");
        click(activity, R.id.tv_login_btn);
        // A wrong password is only found out by the server, so the toast comes asynchronously.
        waitForToast("账号或密码错误");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void registerWithSmsCodeThenLoginHasThePhone() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        // This intent is kept because receiveResult below must match the request that started the
        // register screen.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = start(RegisterActivity.class, toRegister);

        click(register, R.id.tv_agreement);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        // The agreement link passes its page title as an extra, and the detail screen must start
        // with that intent.
        assertEquals("用户协议条款和隐私申明", agreement.getStringExtra("title"));
        start(PsychologyDetailActivity.class, agreement);

        registerTyped(register, NEW_PHONE);
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The register result is fed back to the login screen, which then shows the new phone.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertEquals(NEW_PHONE, ((TextView) login.findViewById(R.id.et_login_phone)).getText().toString());
        // Login succeeds without anything else being typed, so the fields that the result filled
        // in are enough.
        click(login, R.id.tv_login_btn);
        opens(MainActivity.class, waitForNext(login));
    }

    @Test
    public void registerRefusesTakenPhoneWeakPasswordAndWrongCode() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_register_phone, PHONE);
        click(register, R.id.btn_register_smsAgain);
        // A taken phone is refused when the code is requested, before any code is sent.
        waitForToast("该手机号已注册");
        sendCode(register, R.id.et_register_phone, NEW_PHONE, R.id.btn_register_smsAgain);
        type(register, R.id.et_register_code, "x");
        type(register, R.id.et_register_pwd, "abcdef");
        // The letter-only password is rejected on the device, before the wrong code "x" reaches
        // the server.
        assertEquals("密码必须包含字母和数字", tap(register, R.id.tv_register_next));
        type(register, R.id.et_register_pwd, PASSWORD);
        click(register, R.id.tv_register_next);
        // The code is checked only on the server, and the screen stays open after the refusal.
        waitForToast("验证码错误或已过期");
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordWithSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        Intent toReset = shadowOf(login).getNextStartedActivity();
        ForgetPwdActivity reset = start(ForgetPwdActivity.class, toReset);
        sendCode(reset, R.id.et_forger_phone, PHONE, R.id.btn_smsAgain);
        // Reset codes are read under type "2", separate from the register codes.
        type(reset, R.id.et_forger_code, server.lastSmsCode(PHONE, "2"));
        type(reset, R.id.et_forger_pwd, "new456");
        click(reset, R.id.tv_forget_sure);
        waitForToast("重置密码成功");
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        shadowOf(login).receiveResult(toReset, Activity.RESULT_OK, null);
        // The returned reset clears the old password from the login field.
        assertEquals("", ((TextView) login.findViewById(R.id.et_login_pwd)).getText().toString());
        type(login, R.id.et_login_phone, PHONE);
        type(login, R.id.et_login_pwd, "new456");
        click(login, R.id.tv_login_btn);
        opens(MainActivity.class, waitForNext(login));
    }

    @Test
    public void linkAfterRegisterGoesBackToRegistersCaller() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        registerTyped(register, ADDED_PHONE);
        // Registering a phone that a family already lists shows a link dialog, and confirming it
        // finishes the register screen and starts the link screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relevance_confirm).performClick();
        assertTrue(register.isFinishing());
        Intent toLink = shadowOf(register).getNextStartedActivity();
        assertEquals(ADDED_PHONE, toLink.getStringExtra("phone"));

        RelevanceChildActivity link = start(RelevanceChildActivity.class, toLink);
        linkAs(link, 3);
        assertTrue(link.isFinishing());
        // When started from register, the link screen just finishes and starts no next screen.
        assertNull(shadowOf(link).getNextStartedActivity());
        assertEquals("110100", displays());  // 爷爷 given up, 奶奶 taken
    }

    @Test
    public void linkInsideTheAppRefusesNonMainPhoneAndTakenRoleThenOpensMain() throws Exception {
        // Logs in with the family's second seed phone, which is not the main phone.
        login("13800000002");
        // opened as the home and family screens open it
        RelevanceChildActivity link = start(RelevanceChildActivity.class, new Intent(getApplication(),
                RelevanceChildActivity.class).putExtra("phone", PrefsHelper.getAccount(getApplication())));
        type(link, R.id.et_child_role_phone, NEW_PHONE);
        click(link, R.id.btn_role_smsAgain);
        // Sending a code to a phone that is not the main one shows a dialog, which is dismissed
        // before the real link.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        linkAs(link, 5);
        // Opened from inside the app, a successful link starts the main screen.
        opens(MainActivity.class, shadowOf(link).getNextStartedActivity());
        assertEquals("101001", displays());  // 妈妈 given up, 外婆 taken
    }

    @Test
    public void wechatPayResultToastsOrPostsPaySuccess() throws Exception {
        // The default EventBus is shared, so the listener is unregistered in finally, even if an
        // assert fails.
        PayListener listener = new PayListener();
        EventBus.getDefault().register(listener);
        try {
            // errCode -2 shows the cancel toast and finishes the screen; -1 shows the failure
            // toast.
            assertTrue(start(WXPayEntryActivity.class, payResult(-2)).isFinishing());
            assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
            start(WXPayEntryActivity.class, payResult(-1));
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertEquals(0, listener.events);
            start(WXPayEntryActivity.class, payResult(0));
            // errCode 0 posts one PaySuccessEvent and shows no toast, so only the two earlier
            // toasts are counted.
            assertEquals(1, listener.events);
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class PayListener {
        /**
         * Counts the PaySuccessEvent deliveries.
         */
        int events;

        @Subscribe
        public void on(PaySuccessEvent event) {
            events++;
        }
    }

    private static void opens(Class<?> screen, Intent next) {
        // A null intent throws a NullPointerException here instead of failing the assert.
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Waits until each page that the pager holds shows its image. */
    private static void pagesShowTheirImages(ViewPager pager) throws Exception {
        // With the default offscreen limit of 1, the pager holds the current page and one
        // neighbour, so at least 2 pages.
        assertTrue(pager.getChildCount() >= 2);
        waitUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Any page still without a drawable keeps the wait going.
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) return false;
            }
            return true;
        });
    }

    private static int dotImage(LinearLayout dots, int i) {
        // Reads back, through the Robolectric shadow, the resource id that the dot's drawable was
        // created from.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks, lets the click settle, and returns the toast it showed. */
    private static String tap(Activity activity, int id) {
        // Clears earlier toasts, so a click that shows no toast returns null rather than an old
        // toast.
        ShadowToast.reset();
        click(activity, id);
        // Runs the work the click posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void sendCode(Activity activity, int phoneId, String phone, int buttonId) throws Exception {
        // Clears earlier toasts before waiting, so an older success toast cannot match.
        ShadowToast.reset();
        type(activity, phoneId, phone);
        click(activity, buttonId);
        waitForToast("短信发送成功");
        // The send button stays disabled while its countdown runs.
        assertFalse(activity.findViewById(buttonId).isEnabled());  // counting down
    }

    private void registerTyped(RegisterActivity register, String phone) throws Exception {
        sendCode(register, R.id.et_register_phone, phone, R.id.btn_register_smsAgain);
        // Register codes are read under type "1".
        type(register, R.id.et_register_code, server.lastSmsCode(phone, "1"));
        type(register, R.id.et_register_pwd, PASSWORD);
        click(register, R.id.tv_register_next);
        waitForToast("注册成功");
    }

    /** Sends the code to the main account, tries a taken role and a wrong code, then links as the role. */
    private void linkAs(RelevanceChildActivity link, int role) throws Exception {
        sendCode(link, R.id.et_child_role_phone, PHONE, R.id.btn_role_smsAgain);
        GridView grid = link.findViewById(R.id.gv_child_role);
        // The six roles load from the server, so their count is awaited before any role is
        // clicked.
        waitUntil(() -> grid.getAdapter().getCount() == 6);
        // A code the server did not send, used for the failing attempt below.
        type(link, R.id.et_chile_role_code, "000000");
        grid.performItemClick(null, 0, 0);  // 爸爸 is taken: not picked
        assertEquals("请选择家庭角色", tap(link, R.id.tv_child_role_complete));
        // Position and id are both the role index.
        grid.performItemClick(null, role, role);
        click(link, R.id.tv_child_role_complete);
        waitForToast("验证码错误或已过期");
        // After the failed request, the latest dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());  // the loading indicator is gone
        assertNull(shadowOf(link).getNextStartedActivity());
        // The link code was sent to the main phone under type "5".
        type(link, R.id.et_chile_role_code, server.lastSmsCode(PHONE, "5"));
        click(link, R.id.tv_child_role_complete);
        waitForToast("关联成功");
    }

    /** The roles of 13800000001's family as the server now shows them ("1" = taken). */
    private static String displays() throws Exception {
        StringBuilder s = new StringBuilder();
        // Calls the server synchronously with execute, outside any screen.
        for (JsonElement e : ApiClient.getService("").getRelationList(PHONE).execute().body().getData().getAsJsonArray())
            s.append(e.getAsJsonObject().get("display").getAsString());
        return s.toString();
    }

    /**
     * Builds the intent the WeChat SDK delivers to the pay result screen, with errCode written
     * into the extras by PayResp.toBundle.
     */
    private static Intent payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // what WeChat sends back to the app's wxapi screen
        String content = "weixin://pay", pkg = "com.tencent.mm";
        return new Intent(getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", pkg).putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, pkg));
    }
}
