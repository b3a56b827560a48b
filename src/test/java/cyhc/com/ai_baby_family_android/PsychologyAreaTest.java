/*
 * Drives the psychology screens end to end under Robolectric. Each test logs in and opens the home
 * tab through home(), taps one of its tiles, and follows each started intent with next(). Lists
 * are read through rows() and the visible group page through shownTab(). Assertions compare what
 * the screens show with the fixed data the test server answers, and some also check what the
 * server recorded (orders) or which intents the app starts (WeChat pay, dialing). Two tests point
 * AppConstants.baseUrl at a port that refuses or never answers, to cover network failure and
 * requests cut off by leaving the screen.
 */
package cyhc.com.ai_baby_family_android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.fragment.PsychologyFragment;
import com.home.ui.MainActivity;
import com.home.ui.PsychologyTestActivity;
import com.home.ui.TestDetailActivity;
import com.home.ui.TestIntroduceActivity;
import com.share.tab.TabPagerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import unnamed.ApiClient;
import unnamed.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Psychology area, opened from the home tab's tiles: articles, search, tests with payment, consultants.
 */
public class PsychologyAreaTest extends AppTestBase {

    /** Logs in and opens the home tab, past anything it asks for at its start. */
    private MainActivity home() throws Exception {
        MainActivity main = start(MainActivity.class, login(PHONE));
        // Each idle runs the pending main-looper work. getNextStartedActivity consumes the intent
        // it returns, so the loop ends only after an idle starts nothing new. That way the
        // returned home tab has no leftover launches that a caller's next() could mistake for the
        // one its tile starts.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (shadowOf(main).getNextStartedActivity() != null);
        return main;
    }

    /** Starts the screen the activity opened next. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        // The screen's class is loaded from the started intent's component and started with that
        // same intent, so it sees its extras; the cast is unchecked, so naming the wrong activity
        // type fails with ClassCastException where the result is assigned.
        Intent next = waitForNext(from);
        return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    /**
     * Each call logs in again through home() before tapping the tile, so every test starts from a
     * fresh home tab.
     */
    private <T extends Activity> T fromHome(int tile) throws Exception {
        MainActivity main = home();
        click(main, tile);
        return next(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What each row of a list shows in the given view, once it has that many rows. */
    private static List<String> rows(ListView list, int count, int textId) throws Exception {
        // Lists fill asynchronously from the server, so this waits until the adapter holds exactly
        // count rows; a list that settles with more or fewer rows never satisfies the wait.
        waitUntil(() -> list.getAdapter().getCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each row view is built fresh from the adapter with no recycled view, so it shows the
            // adapter's current data whether or not the row is on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** A finger drag on a pull-to-refresh layout: down refreshes, up loads more. */
    private static void pull(View layout, boolean down) {
        // A downward drag goes from y=100 to 700 to trigger refresh; an upward drag goes from 600
        // to 0 to trigger load more. x stays at 100 throughout.
        float from = down ? 100 : 600, to = down ? 700 : 0;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Five moves 10 ms apart step along the path; for a downward drag their y values are 220,
        // 340, 460, 580 and 700, so the layout sees a gradual drag instead of a jump.
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        // The release comes at t+60, 10 ms after the last move, at the drag's end point.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** The page of the group tab now shown, once the groups have come. */
    private static View shownTab(Activity activity) throws Exception {
        TabPagerView tabs = activity.findViewById(R.id.tpv_psychology);
        // Three tabs means the groups have arrived (the all tab plus the two groups in this data);
        // before that, the pager's fragments need not match the tabs.
        waitUntil(() -> tabs.tabViews.size() == 3);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The user-visible hint marks the ViewPager's current page, and a fragment with no
            // view yet is skipped. If none qualifies, the test fails with "no tab shown".
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void articlesByGroupArePagedAndRefreshed() throws Exception {
        // The record tile opens the article screen, whose first tab lists all three articles.
        Activity articles = fromHome(R.id.rl_home_record);
        rows((ListView) shownTab(articles).findViewById(R.id.lv_psychology), 3, R.id.tv_item_title);
        List<TextView> tabs = ((TabPagerView) articles.findViewById(R.id.tpv_psychology)).tabViews;
        assertEquals("全部 情绪管理 亲子沟通", tabs.get(0).getText() + " " + tabs.get(1).getText() + " " + tabs.get(2).getText());

        // a group's tab loads its own articles when shown
        tabs.get(1).performClick();
        View page = shownTab(articles);
        ListView group = page.findViewById(R.id.lv_psychology);
        assertEquals(Arrays.asList("孩子发脾气怎么办", "如何帮助孩子面对分离焦虑"), rows(group, 2, R.id.tv_item_title));
        // Loading more on a group that already shows both of its articles finds nothing further,
        // so the all-loaded toast appears and the count stays at 2.
        pull(page.findViewById(R.id.prl_psychology), false);
        waitForToast("已经全部加载完毕");
        assertEquals(2, group.getAdapter().getCount());
        // a refresh starts again at the first page
        pull(page.findViewById(R.id.prl_psychology), true);
        // A translation back at 0 means the refresh has settled; the reloaded first page still
        // holds two rows, so the refresh replaced the list rather than appending to it.
        waitUntil(() -> group.getTranslationY() == 0);
        assertEquals(2, group.getAdapter().getCount());
    }

    @Test
    public void tabsSetAgainAddedOrRemovedMatchTheirPages() throws Exception {
        FragmentActivity articles = fromHome(R.id.rl_home_record);
        TabPagerView tabs = articles.findViewById(R.id.tpv_psychology);
        shownTab(articles);
        // a new set whose first tab is a group: shown before its page has a view, it loads once it has one
        PsychologyFragment group = new PsychologyFragment();
        group.setGroupId("pg1");
        tabs.setTabs(articles, Arrays.asList("情绪管理"), Arrays.<Fragment>asList(group));
        // setTabs replaces the earlier three tabs, so only the one new tab view remains.
        assertEquals(1, tabs.tabViews.size());
        // The group fragment has only just been added, so its list is read once its view exists.
        waitUntil(() -> group.getView() != null);
        assertEquals(Arrays.asList("孩子发脾气怎么办", "如何帮助孩子面对分离焦虑"),
                rows((ListView) group.getView().findViewById(R.id.lv_psychology), 2, R.id.tv_item_title));

        // an added tab's page can be reached, a removed one leaves the pager
        tabs.addTab(new PsychologyFragment(), "全部");
        tabs.tabViews.get(1).performClick();
        // Clicking the second tab view moves the pager to page 1.
        assertEquals(1, tabs.getViewPager().getCurrentItem());
        tabs.removeTab(1);
        // After removeTab(1) the adapter keeps only the group page.
        assertEquals(1, tabs.getViewPager().getAdapter().getCount());
    }

    @Test
    public void searchFindsArticlesByKeyword() throws Exception {
        Activity articles = fromHome(R.id.rl_home_record);
        click(articles, R.id.iv_search);
        Activity search = next(articles);
        click(search, R.id.tv_search);
        waitForToast("请输入搜索内容");

        // The keyword matches both group article titles. The same results list is checked again
        // after the next search.
        type(search, R.id.et_search_word, "孩子");
        click(search, R.id.tv_search);
        ListView results = search.findViewById(R.id.lv_search_psychology);
        assertEquals(Arrays.asList("孩子发脾气怎么办", "如何帮助孩子面对分离焦虑"), rows(results, 2, R.id.tv_item_title));

        type(search, R.id.et_search_word, "没有这篇");
        click(search, R.id.tv_search);
        waitForToast("没有相关数据");
        // A search with no match empties the list rather than keeping the previous two rows.
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void articlePageShowsTheArticleWithItsTitle() throws Exception {
        Activity articles = fromHome(R.id.rl_home_record);
        ListView all = shownTab(articles).findViewById(R.id.lv_psychology);
        rows(all, 3, R.id.tv_item_title);
        // Row 2 is the third article in the all list, the one whose title is asserted below.
        shadowOf(all).performItemClick(2);
        Activity page = next(articles);

        assertEquals("每天十分钟的亲子对话", text(page, R.id.tv_title));
        String url = shadowOf((WebView) page.findViewById(R.id.wv_adv_detail)).getLastLoadedUrl();
        // The URL the WebView loaded is fetched directly and read whole (the \A delimiter matches
        // only at the input's start, so next() returns the entire stream) to check the article
        // body the server serves.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("固定的聊天时间让孩子更愿意分享。"));
    }

    /** Taps a row of the test list; returns the introduction, loaded. */
    private static TestIntroduceActivity introduction(Activity tests, int row) throws Exception {
        ListView list = tests.findViewById(R.id.lv_psychology_test);
        // Every caller therefore also checks that the two-test list has loaded before a row is
        // tapped.
        assertEquals(Arrays.asList("儿童情绪能力测评", "亲子依恋类型测评"), rows(list, 2, R.id.tv_item_test_title));
        shadowOf(list).performItemClick(row);
        TestIntroduceActivity intro = next(tests);
        // The introduction fills its title from a request, so an empty title means the answer has
        // not arrived yet.
        waitUntil(() -> text(intro, R.id.tv_test_title).length() > 0);
        return intro;
    }

    @Test
    public void testListIsPagedAndOpensTheIntroduction() throws Exception {
        Activity tests = fromHome(R.id.rl_home_children);
        rows((ListView) tests.findViewById(R.id.lv_psychology_test), 2, R.id.tv_item_test_title);
        // Loading more after the two tests finds nothing further, which the all-loaded toast
        // confirms.
        pull(tests.findViewById(R.id.prl_psychology_test), false);
        waitForToast("已经全部加载完毕");
        assertEquals("亲子依恋类型测评", text(introduction(tests, 1), R.id.tv_test_title));
    }

    @Test
    public void freeTestOpensItsPageWhichStartsItOnTheServer() throws Exception {
        // Row 0 is the free test, whose button reads only "start test" with no price.
        TestIntroduceActivity intro = introduction(fromHome(R.id.rl_home_children), 0);
        assertEquals("20道精选问题", text(intro, R.id.tv_test_problem_num));
        assertEquals("152人测过", text(intro, R.id.tv_test_num));
        assertEquals("开始测试", text(intro, R.id.tv_start_test));
        click(intro, R.id.tv_start_test);
        TestDetailActivity page = next(intro);

        assertEquals("儿童情绪能力测评", text(page, R.id.tv_title));
        // The test page loads the server's page for this test id, built on the same base URL the
        // app uses.
        assertEquals(server.getBaseUrl() + "family/page/test?id=ts1",
                shadowOf((WebView) page.findViewById(R.id.wv_test_detail)).getLastLoadedUrl());
        // Opening the page makes the server count one more run: 152 on the introduction becomes
        // 153. The test polls getTestDetail through the app's own API client until the count
        // reaches that value.
        waitUntil(() -> ApiClient.getService("getTestDetail").getTestDetail("ts1").execute().body()
                .getData().getAsJsonObject().get("count").getAsString().equals("153"));
    }

    /** Opens the priced test and taps its price: the payment dialog. */
    private TestIntroduceActivity payDialog(int method) throws Exception {
        // Row 1 is the priced test, whose button puts the price before "start test".
        TestIntroduceActivity intro = introduction(fromHome(R.id.rl_home_children), 1);
        assertEquals("￥19.9  开始测试", text(intro, R.id.tv_start_test));
        click(intro, R.id.tv_start_test);
        // The payment choice is a PopupWindow, read as the latest one shown in the application.
        PopupWindow dialog = shadowOf(getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        assertEquals("￥19.9", ((TextView) dialog.getContentView().findViewById(R.id.tv_pay_price)).getText().toString());
        // method is the view id of the payment choice tapped in the popup.
        dialog.getContentView().findViewById(method).performClick();
        return intro;
    }

    /** The one payment order the server holds; the test stays closed. */
    private JsonObject unpaidOrder(TestIntroduceActivity intro, String type) {
        // The button still showing the price means the test was not unlocked.
        assertEquals("￥19.9  开始测试", text(intro, R.id.tv_start_test));
        // The server's stored orders are parsed as a JSON array. Exactly one must exist, for test
        // ts2 with the given payment type and still unpaid; callers pass type "1" for Alipay and
        // "2" for WeChat.
        JsonArray orders = new JsonParser().parse(server.records("orders")).getAsJsonArray();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("ts2 " + type + " unpaid", order.get("testId").getAsString() + " "
                + order.get("type").getAsString() + " " + order.get("status").getAsString());
        return order;
    }

    @Test
    public void paidTestAsksToPayAndAlipayLeavesItClosed() throws Exception {
        // The Alipay PayTask stub always answers resultStatus 4000. So payment fails, no screen
        // starts, and the order stays unpaid.
        TestIntroduceActivity intro = payDialog(R.id.tv_pay_alipay);
        waitForToast("订单支付失败");
        assertNull(shadowOf(intro).getNextStartedActivity());
        unpaidOrder(intro, "1");
    }

    @Test
    public void wechatPaymentSendsThePayRequestToWechat() throws Exception {
        // WeChat as a phone has it: the signature the SDK checks and its pay entry
        PackageInfo wechat = new PackageInfo();
        // The WeChat SDK checks the installed package's signature. The expected value is read by
        // reflection from the SDK's own private constant so that this fake package passes the
        // check.
        wechat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        // This metadata names the activity the SDK sends pay requests to; it is the component
        // asserted below.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(getApplication().getPackageManager()).installPackage(wechat);

        TestIntroduceActivity intro = payDialog(R.id.tv_pay_wechat);
        Intent pay = waitForNext(intro);
        assertEquals("com.tencent.mm/com.tencent.mm.PayEntry", pay.getComponent().flattenToString());
        assertEquals("Sign=WXPay", pay.getStringExtra("_wxapi_payreq_packagevalue"));
        // The prepay id sent to WeChat must be the server's order id, which ties the request to
        // the single unpaid type-2 order.
        assertEquals(unpaidOrder(intro, "2").get("orderId").getAsString(), pay.getStringExtra("_wxapi_payreq_prepayid"));
    }

    @Test
    public void consultantDetailCallsOnlyWithThePhonePermission() throws Exception {
        // The educational tile opens the consultant list, whose first row is opened below.
        Activity consults = fromHome(R.id.rl_home_educational);
        ListView list = consults.findViewById(R.id.lv_psychology_consult);
        assertEquals(Arrays.asList("陈静", "赵明"), rows(list, 2, R.id.tv_item_name));
        shadowOf(list).performItemClick(0);
        Activity consult = next(consults);
        waitUntil(() -> "陈静".equals(text(consult, R.id.tv_consult_name)));
        assertEquals("200元/小时", text(consult, R.id.tv_consult_pay_way));

        click(consult, R.id.tv_consult_call);
        // Without the permission, tapping call starts the system permission request instead of
        // dialing.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(consult).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(consult).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // The denial is delivered by hand, since no dialog answers it here. The app must then show
        // the permission toast and start nothing.
        consult.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("请开启拨打电话权限");
        assertNull(shadowOf(consult).getNextStartedActivity());

        // Once the permission is granted, a second tap starts a dial intent with the consultant's
        // number.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(consult, R.id.tv_consult_call);
        Intent dial = waitForNext(consult);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        MainActivity main = home();
        // The base URL is changed only after home() has loaded. Port 1 on localhost normally
        // refuses connections, so the test screen's first request fails straight away.
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        click(main, R.id.rl_home_children);
        Activity tests = next(main);
        waitForToast("网络错误");
        assertEquals(0, ((ListView) tests.findViewById(R.id.lv_psychology_test)).getAdapter().getCount());
    }

    @Test
    public void leavingTheTestsBeforeTheyLoadEndsTheirRequestsQuietly() throws Exception {
        MainActivity main = home();
        // the home tab's last load (the baby's photos) has answered
        waitUntil(() -> ((GridView) main.findViewById(R.id.gv_home_baby_photo)).getCount() > 0);
        takeAnswers();
        try (ServerSocket silent = new ServerSocket(0)) { // takes the request, never answers
            AppConstants.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            click(main, R.id.rl_home_children);
            Intent next = waitForNext(main);
            // The screen is built from the started intent and taken through pause, stop and
            // destroy while its request still hangs on the silent socket. Its requests therefore
            // end without an answer, and the final check is that no toast, such as a network
            // error, appeared.
            Robolectric.buildActivity(PsychologyTestActivity.class, next).setup().pause().stop().destroy();
            takeAnswers();
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
