/*
 * Robolectric tests of the home area against a FamilyServer: MainActivity's tab bar and back
 * handling, the home tab's photos, banner and child picker, the baby photo list, the update check,
 * expired login, an unlinked child and push handling. Tests log in through AppTestBase, start each
 * next screen with the intent the previous screen started, and poll with waitUntil while the
 * server answers. Some tests rebuild the server from a changed copy of the seed data with seed()
 * and restart(), which drops sessions. The @After hook clears the push state that the app keeps
 * statically.
 */
package cyhc.com.ai_baby_family_android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.ui.*;
import com.login.ui.*;
import com.share.jpush.receiver.JpushStartService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.Duration;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;
import cyhc.com.ai_baby_family_android.model.BabyPhoto;
import stubserver.FamilyServer;
import unnamed.*;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home area: the main screen's tabs, the home tab, update check, baby photos, forced log-out, push.
 */
public class HomeAreaTest extends AppTestBase {

    @After
    public void clearPushState() {
        AiBabyFamily.clear(); // the app keeps a push's contentType in a static field
    }

    @Test
    public void mainShowsFiveTabsKeepsFragmentsAndLeavesOnSecondBack() throws Exception {
        MainActivity main = start(MainActivity.class, login(PHONE));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("one");
        // Tabs are clicked from 5 down to 1, so the loop ends on the home tab; each pass checks
        // all five icons and labels.
        for (int tab = 5; tab >= 1; tab--) {
            // res looks resources up by name, so layout_1 to layout_5, iv_1 to iv_5 and tv_1 to
            // tv_5 must all exist.
            click(main, res("id", "layout_" + tab));
            idle();
            for (int i = 1; i <= 5; i++) {
                ImageView icon = main.findViewById(res("id", "iv_" + i));
                // Only the selected tab shows its _p drawable, and the others show _n.
                assertEquals(res("drawable", "ic_tab_" + i + (i == tab ? "_p" : "_n")),
                        shadowOf(icon.getDrawable()).getCreatedFromResId());
                // The selected label is opaque 0xff28d19d and the others 0xff999999.
                assertEquals(i == tab ? 0xff28d19d : 0xff999999, ((TextView) main.findViewById(res("id", "tv_" + i))).getCurrentTextColor());
            }
        }
        // back on the first tab: the same home fragment, the others hidden but kept
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag("one"));
        // The home fragment is shown again rather than recreated, while the fifth is kept but
        // hidden.
        assertFalse(home.isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("five").isHidden());

        // The same event object is dispatched three times.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100); // the rule reads the wall clock: a press 2 s later only warns again
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // A third press, right after the second, finishes the screen.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnAnotherTabIsNotTakenByTheClassWorkTab() throws Exception {
        MainActivity main = start(MainActivity.class, login(PHONE));
        // The class tab needs the chosen child before it can load works.
        waitUntil(() -> !PrefsHelper.getStudentId(main).isEmpty());
        click(main, R.id.layout_3);
        idle();
        RecyclerView works = main.getSupportFragmentManager().findFragmentByTag("three").getView().findViewById(R.id.recyclerView);
        waitUntil(() -> works.getChildCount() > 0);
        // a comment box with its emoji panel open, then the home tab
        assertTrue(works.getChildAt(0).findViewById(R.id.tv_work_comment).performClick());
        idle();
        // plus_iv opens the emoji panel of the class tab's comment box.
        click(main, R.id.plus_iv);
        idle();
        click(main, R.id.layout_1);
        idle();
        // Cleared, so the assertion can only read a toast raised by this back press.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The hidden class tab's open box does not consume back, and the exit warning shows.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsChildPhotosBannersAndOpensItsScreens() throws Exception {
        // a first start: the home tab asks for storage and camera
        shadowOf(getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = start(MainActivity.class, login(PHONE));
        // All three denied permissions are requested together.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        TextView name = main.findViewById(R.id.tv_home_baby_name);
        GridView grid = main.findViewById(R.id.gv_home_baby_photo);
        String endpoint = "http://127.0.0.1:" + server.getPort();
        // Both the nine photos and an ossEndpoint matching this server's port must arrive before
        // the checks.
        waitUntil(() -> grid.getCount() == 9 && endpoint.equals(AppConstants.ossEndpoint));
        assertEquals("张小宝", name.getText().toString());
        assertEquals(2, PrefsHelper.getStudents(main).size());
        assertEquals("s1", PrefsHelper.getStudentId(main));
        assertEquals("family", AppConstants.ossBucket);
        // The banner's first child is a ViewPager with two pages.
        assertEquals(2, ((ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        // Tapping the third photo opens the viewer at position 2 with all nine pictures.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals("com.bramerel.ui.PlusImageActivity", viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
        assertEquals(9, ((ArrayList<?>) viewer.getSerializableExtra("mPicList")).size());

        // Each tile's tap is checked by the class name of the screen it starts.
        assertEquals(BabyPhotoActivity.class.getName(), tap(main, R.id.rl_home_baby_photo));
        assertEquals(PsychologyListActivity.class.getName(), tap(main, R.id.rl_home_record));
        assertEquals(PsychologyConsultActivity.class.getName(), tap(main, R.id.rl_home_educational));
        assertEquals(PsychologyTestActivity.class.getName(), tap(main, R.id.rl_home_children));

        // Index 1 picks the second child, whose grid reloads with four photos.
        chooseChild(main, 1);
        waitUntil(() -> grid.getCount() == 4);
        assertEquals("张小贝", name.getText().toString());
        assertEquals("s2", PrefsHelper.getStudentId(main));

        // the father leaves that child's family; a pull reloads the children and falls back to the first
        assertEquals(1, ApiClient.getService("").cancelRelation("r4").execute().body().getCode());
        // A 700-pixel pull down from y 50 starts the home refresh.
        pull(main.findViewById(R.id.prl_home), 700);
        waitUntil(() -> "张小宝".equals(name.getText().toString()) && grid.getCount() == 9);
        // Only one child remains stored.
        assertEquals(1, PrefsHelper.getStudents(main).size());
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() throws Exception {
        GridView grid = start(MainActivity.class, login(PHONE)).findViewById(R.id.gv_home_baby_photo);
        waitUntil(() -> grid.getCount() == 9);
        // The seed data's version does not bring up the dialog.
        assertFalse(updateDialogShown());

        JsonObject data = seed();
        // Raising the server's versionCode to 2 should trigger the dialog; restart drops the
        // session, so the user logs in again.
        data.getAsJsonObject("appVersion").addProperty("versionCode", 2);
        restart(data);
        start(MainActivity.class, login(PHONE));
        waitUntil(this::updateDialogShown);
    }

    @Test
    public void babyPhotosArePagedByDayAndRefresh() throws Exception {
        MainActivity main = start(MainActivity.class, login(PHONE));
        waitUntil(() -> "s1".equals(PrefsHelper.getStudentId(main)));
        BabyPhotoActivity photos = start(BabyPhotoActivity.class, next(main, R.id.rl_home_baby_photo));
        RecyclerView list = photos.findViewById(R.id.rv_baby_photo);
        View layout = photos.findViewById(R.id.prl_baby_photo);
        // daySizes gives the photo count per day; the first page gives days of 6, 6 and 3.
        waitUntil(() -> "[6, 6, 3]".equals(daySizes(list)));

        // the next page's photos of the same day join that day
        list.scrollToPosition(2);
        idle();
        // A 700-pixel drag up from y 750 loads more, and the next page's photos join the third
        // day, taking it from 3 to 6.
        pull(layout, -700);
        waitUntil(() -> "[6, 6, 6]".equals(daySizes(list)));
        pull(layout, -700);
        // A further page is empty and the list is unchanged.
        waitForToast("已经全部加载完毕");
        assertEquals("[6, 6, 6]", daySizes(list));

        list.scrollToPosition(0);
        idle();
        // A pull down at the top reloads from the first page, back to [6, 6, 3].
        pull(layout, 700);
        waitUntil(() -> "[6, 6, 3]".equals(daySizes(list)));
    }

    @Test
    public void emptyBabyPhotosHintFollowsWhetherTheServiceIsOpen() throws Exception {
        JsonObject data = seed();
        // No photos at all, and the second child's status is set to 0, which the test expects to
        // show the closed-service hint.
        data.add("babyPretty", new JsonArray());
        data.getAsJsonArray("students").get(1).getAsJsonObject().addProperty("status", "0");
        restart(data);
        MainActivity main = start(MainActivity.class, login(PHONE));
        TextView homeHint = main.findViewById(R.id.tv_no_baby);
        String opened = "老师还没有更新宝贝靓照...", closed = "您未开通爱拾光服务，请联系幼儿园老师开通。";
        waitUntil(() -> opened.equals(homeHint.getText().toString()));
        // The baby photo screen shows the same hint as the home tab.
        assertEquals(opened, babyPhotosHint(main));

        chooseChild(main, 1);
        waitUntil(() -> closed.equals(homeHint.getText().toString()));
        assertEquals(closed, babyPhotosHint(main));
    }

    @Test
    public void expiredLoginGoesBackToLogin() throws Exception {
        Intent intent = login(PHONE);
        restart(seed()); // the server forgets the session, as after a restart: the token has expired
        MainActivity main = start(MainActivity.class, intent);
        // The first expired answer opens the login screen with CLEAR_TOP and finishes main.
        Intent next = waitForNext(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());

        // the main screen's other answers came back expired too, each opening the login screen again
        takeAnswers();
        // Each further started activity, one per expired answer, is drained here, and main must
        // stay finishing throughout.
        while (shadowOf(main).getNextStartedActivity() != null) {
            assertTrue(main.isFinishing());
        }
        // the user leaves without logging in: the next start (guide already seen) opens the login screen
        PrefsHelper.saveVersionCode(getApplication(), ActivityNavigator.getCurrentVersionCode(getApplication()));
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void childUnlinkedShowsThePromptAndTheLinkOffer() throws Exception {
        JsonObject data = seed(); // the mother is linked to one child only
        // Removes the first relation of the second student, the one linking the mother to that
        // child.
        data.getAsJsonArray("students").get(1).getAsJsonObject().getAsJsonArray("relations").remove(0);
        restart(data);
        // This account logs in instead of PHONE.
        MainActivity main = start(MainActivity.class, login("13800000002"));
        GridView grid = main.findViewById(R.id.gv_home_baby_photo);
        waitUntil(() -> grid.getCount() == 9);
        // she leaves that family while the app still shows the child
        assertEquals(1, ApiClient.getService("").cancelRelation("r2").execute().body().getCode());
        start(BabyPhotoActivity.class, next(main, R.id.rl_home_baby_photo));
        // Opening baby photos for that child leads to the no-relevance prompt.
        Intent hint = waitForNext(main);
        assertEquals(NoRelevanceHintActivity.class.getName(), hint.getComponent().getClassName());
        NoRelevanceHintActivity prompt = start(NoRelevanceHintActivity.class, hint);
        // Confirming the prompt returns to MainActivity.
        assertEquals(MainActivity.class.getName(), tap(prompt, R.id.tv_no_relevance_hint_sure));

        // home, reloaded, has no child: it offers to link one
        MainActivity home = start(MainActivity.class);
        // A new main screen, started without a login intent, reloads the children and finds none.
        TextView link = home.findViewById(R.id.tv_home_relevance_baby);
        waitUntil(() -> link.getVisibility() == View.VISIBLE);
        assertEquals("关联宝贝信息，体验更多服务！", text(home, R.id.tv_no_baby));
        // The stored student id is cleared to the empty string.
        assertEquals("", PrefsHelper.getStudentId(home));
        Intent relevance = next(home, R.id.tv_home_relevance_baby);
        assertEquals(RelevanceChildActivity.class.getName(), relevance.getComponent().getClassName());
        // The link screen receives the account's phone.
        assertEquals("13800000002", relevance.getStringExtra("phone"));
    }

    @Test
    public void pushReloadsHomeAndAnOpenedPushShowsTheBabyPhotos() throws Exception {
        Intent intent = login("13800000002");
        // Logging in starts JpushStartService.
        assertEquals(JpushStartService.class.getName(),
                shadowOf(getApplication()).getNextStartedService().getComponent().getClassName());
        MainActivity main = start(MainActivity.class, intent);
        TextView name = main.findViewById(R.id.tv_home_baby_name);
        GridView grid = main.findViewById(R.id.gv_home_baby_photo);
        waitUntil(() -> grid.getCount() == 9); // the first load has ended
        assertEquals("张小宝", name.getText().toString());

        // the mother leaves one family; the push that follows reloads home
        assertEquals(1, ApiClient.getService("").cancelRelation("r2").execute().body().getCode());
        // A received-notification broadcast makes home reload, after which the remaining child
        // shows.
        getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        waitUntil(() -> "张小贝".equals(name.getText().toString()));

        // opening a push about the baby photos starts the app with its extras
        getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"contentType\":\"1\",\"studentId\":\"s2\"}"));
        idle();
        Intent opened = shadowOf(getApplication()).getNextStartedActivity();
        // An opened notification starts StartActivity, copying contentType from the extra JSON.
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("contentType"));
        PrefsHelper.saveVersionCode(getApplication(), 1); // not the first start: no guide
        StartActivity splash = start(StartActivity.class, opened);
        // Two seconds of looper time let the splash hand over to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Main, given contentType 1, goes on to BabyPhotoActivity for studentId s2.
        Intent photos = shadowOf(start(MainActivity.class, shadowOf(splash).getNextStartedActivity())).getNextStartedActivity();
        assertEquals(BabyPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("s2", photos.getStringExtra("studentId"));

        // a push of another kind opens the main screen and nothing over it
        getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"contentType\":\"2\"}"));
        idle();
        splash = start(StartActivity.class, shadowOf(getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With contentType 2 the main screen starts nothing over itself.
        assertNull(shadowOf(start(MainActivity.class, shadowOf(splash).getNextStartedActivity())).getNextStartedActivity());
    }

    private static Intent push(String action) {
        // Category and package are both the app's package, so the broadcast reaches the app's own
        // receiver.
        return new Intent(action).addCategory(getApplication().getPackageName()).setPackage(getApplication().getPackageName());
    }

    private boolean updateDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only for an AppUpdateDialog that is showing; any other latest dialog counts as not
        // shown.
        return dialog instanceof AppUpdateDialog && dialog.isShowing();
    }

    /** The empty hint of the baby photos opened from the home tile. */
    private static String babyPhotosHint(MainActivity main) throws Exception {
        BabyPhotoActivity photos = start(BabyPhotoActivity.class, next(main, R.id.rl_home_baby_photo));
        // BabyPhotoActivity's empty layout uses the id ll_no_psychology_data; it is polled until
        // visible.
        View empty = photos.findViewById(R.id.ll_no_psychology_data);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        return text(photos, R.id.tv_no_data_hint);
    }

    /** Taps the child's name and picks the child at this place in the popup. */
    private static void chooseChild(Activity main, int index) {
        click(main, R.id.ll_home_baby);
        idle();
        ViewGroup popup = (ViewGroup) shadowOf(getApplication()).getLatestPopupWindow().getContentView();
        // The popup's first child holds one view per child, and index picks which one is tapped.
        assertTrue(((ViewGroup) popup.getChildAt(0)).getChildAt(index).performClick());
    }

    /** Photos per day row, as the list shows them. */
    private static String daySizes(RecyclerView list) {
        ArrayList<Integer> sizes = new ArrayList<>();
        // getData holds one BabyPhoto per day, each counted by the size of its photo form list.
        for (Object day : ((BaseRecyclerAdapter<?>) list.getAdapter()).getData()) {
            sizes.add(((BabyPhoto) day).getBabyPrettyPhotoForm().size());
        }
        // Printed in list form, for example [6, 6, 3].
        return sizes.toString();
    }

    /** A finger drags down (dy > 0) or up. */
    private static void pull(View view, float dy) {
        // A pull down starts at y 50 and a pull up at 750, so a 700-pixel drag ends at 750 or 50.
        float y = dy > 0 ? 50 : 750;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of dy/5 each, so 700 advances 140 pixels per step.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** Clicks the view and returns the screen it opens. */
    private static Intent next(Activity activity, int id) {
        click(activity, id);
        idle();
        // getNextStartedActivity takes the intent off the queue; it is null when nothing started,
        // which makes tap() throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String tap(Activity activity, int id) {
        return next(activity, id).getComponent().getClassName();
    }

    private static int res(String type, String name) {
        // getIdentifier returns 0 for an unknown name.
        return getApplication().getResources().getIdentifier(name, type, getApplication().getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject seed() throws Exception {
        // The seed file is read on every call, so each test changes its own copy.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Restarts the server stand-in on this data (sessions are lost). */
    private void restart(JsonObject data) throws Exception {
        Path file = Files.createTempFile("home-data", ".json");
        // The temp file is deleted when the JVM exits.
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Port 0 picks a free port, and baseUrl is re-pointed so the app's next calls reach the
        // new server.
        server = FamilyServer.start(0, file.toString());
        AppConstants.baseUrl = server.getBaseUrl();
    }
}
