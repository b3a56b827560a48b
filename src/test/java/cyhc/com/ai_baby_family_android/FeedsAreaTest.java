/*
 * Robolectric tests of MainActivity's class-works and campus-works tabs against a FamilyServer,
 * using login, start, waitUntil, waitForToast, waitForNext, click and the server field inherited
 * from AppTestBase. Most tests log in, wait until PrefsHelper holds a student id, switch tab and
 * wait for rows in that tab fragment's RecyclerView, then tap views found by id inside rows and
 * dialogs and poll the rebound rows until the server's answer shows. The field main holds the
 * current screen for tap, tapPicture and back. serve swaps the running server for one seeded from
 * a changed copy of the data file, so it has to run before the screen starts.
 */
package cyhc.com.ai_baby_family_android;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.home.ui.MainActivity;
import com.rallavo.ui.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.FamilyServer;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class works (tab 3) and campus works (tab 4): works, likes, comments, reports, pictures.
 */
public class FeedsAreaTest extends AppTestBase {
    /**
     * Prefixes of two work texts in the seed data; row matches with startsWith, so a prefix is
     * enough.
     */
    private static final String ORIGAMI = "今天小一班学习了折纸", JUNE_FIRST = "六一儿童节";
    /**
     * Set by open or directly by a test before any helper that acts on the screen is used.
     */
    private MainActivity main;

    /** Logs in, waits for the home tab to pick the child, opens tab 3 or 4 and waits for its works. */
    private RecyclerView open(int tab) throws Exception {
        main = start(MainActivity.class, login(PHONE));
        waitUntil(() -> !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        return list(tab);
    }

    private RecyclerView list(int tab) throws Exception {
        tap(main, tab);
        // Fragments are looked up by tag, three for layout_3 and four for any other id, so only
        // the two works tabs may be passed.
        final RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag(tab == R.id.layout_3 ? "three" : "four").getView().findViewById(R.id.recyclerView);
        // Returns once the first page has produced at least one row.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /** Clicks and idles (ButterKnife ignores a second click in the same frame). */
    private static void tap(View view, int id) {
        // NO_ID clicks the given view itself, any other id clicks its descendant; performClick
        // returns false when no listener handled the click, which fails the test.
        assertTrue((id == View.NO_ID ? view : view.findViewById(id)).performClick());
        // Idling runs the posted work, so the next click lands in a later frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(MainActivity main, int id) {
        tap(main.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View dialog() {
        // The most recent dialog shown anywhere; callers use it right after the tap that opened
        // it.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The row of the work whose text starts so (rows are rebound after each change). */
    private static View row(RecyclerView list, String content) {
        // There is no bound on i: only attached rows are searched, and when none matches
        // getChildAt returns null and text() throws a NullPointerException.
        for (int i = 0; ; i++) {
            if (text(list.getChildAt(i), R.id.tv_work_content).startsWith(content)) {
                return list.getChildAt(i);
            }
        }
    }

    private static View comment(RecyclerView list, String content, int index) {
        // Returns null past the last comment view, which comments() uses as its stop.
        return ((ViewGroup) row(list, content).findViewById(R.id.commentList)).getChildAt(index);
    }

    private static String comments(RecyclerView list, String content) {
        // Each comment text is followed by a newline; the row is looked up again for every index
        // because rows are rebound after each change.
        String all = "";
        for (int i = 0; comment(list, content, i) != null; i++) {
            all += ((TextView) comment(list, content, i)).getText() + "\n";
        }
        return all;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Seven events: DOWN at i 0, MOVEs at 1 to 5 and UP at 6; from 20 to 300 the y grows by
        // 280/6, about 46.7 pixels, every 10 ms.
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, fromY + (toY - fromY) * i / 6, 0));
        }
    }

    /** Taps a picture of the work; returns what the screen shows on top (the viewer). */
    private View tapPicture(RecyclerView list, String content, int index) {
        // The image view wraps its pictures in one child, hence getChildAt(0) before the picture
        // is picked by index.
        ViewGroup images = (ViewGroup) row(list, content).findViewById(R.id.miv_work_images);
        ((ViewGroup) images.getChildAt(0)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer is expected as the last child added to the content frame, so the topmost
        // child is returned.
        ViewGroup top = (ViewGroup) main.findViewById(android.R.id.content);
        return top.getChildAt(top.getChildCount() - 1);
    }

    private static void commentElsewhere(String text) throws Exception {
        // Saves a comment on work md3 straight through the API service, as another device would;
        // keys and values are unquoted, and a code of 1 is taken as success.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{mediaId:md3,comment:" + text + "}");
        assertEquals(1, ApiClient.getService("").saveMediaComment(body).execute().body().getCode());
    }

    @Test
    public void tabsListTheChildsClassAndCampusWorksWithRefreshAndLoadMore() throws Exception {
        final RecyclerView list = open(R.id.layout_3);
        // The class tab's first page shows exactly two rows.
        assertEquals(2, list.getChildCount());
        assertEquals("明天请给孩子带一件薄外套。", text(list.getChildAt(0), R.id.tv_work_content));
        assertTrue(text(list.getChildAt(1), R.id.tv_work_content).startsWith(ORIGAMI));

        // another device comments: pulling down shows it; pulling up at the end finds no next page
        commentElsewhere("新评论");
        // The drag goes to the RecyclerView's parent, which takes the pull gestures; 20 to 300 is
        // a pull down.
        drag((View) list.getParent(), 20, 300);
        waitUntil(() -> comments(list, ORIGAMI).contains("张伟: 新评论"));
        // Scrolling far past the end leaves the list at its bottom, so the upward drag asks for
        // the next page.
        list.scrollBy(0, 10000);
        drag((View) list.getParent(), 300, 20);
        // The toast shown when the next page comes back empty.
        waitForToast("已经全部加载完毕");

        // coming back after picking the other child on the home tab reloads
        commentElsewhere("换了宝贝");
        tap(main, R.id.layout_1);
        tap(main, R.id.ll_home_baby);
        // The child picker is a popup window; its first child holds one view per child, and index
        // 1 is the second child.
        ViewGroup names = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(((ViewGroup) names.getChildAt(0)).getChildAt(1), View.NO_ID); // 张小贝
        tap(main, R.id.layout_3);
        // The earlier list reference is still the class tab's view, so the reload after the child
        // change shows up in it.
        waitUntil(() -> comments(list, ORIGAMI).contains("张伟: 换了宝贝"));

        final RecyclerView campus = list(R.id.layout_4);
        // Waits for exactly two campus rows, since list() only waits for the first.
        waitUntil(() -> campus.getChildCount() == 2);
        assertTrue(text(campus.getChildAt(0), R.id.tv_work_content).startsWith(JUNE_FIRST));
        assertEquals("本周五下午举行消防安全演练。", text(campus.getChildAt(1), R.id.tv_work_content));
    }

    /** Restarts the server stand-in on its seed data as changed here. */
    private void serve(Consumer<JsonObject> change) throws Exception {
        // The seed file is parsed anew on each call, so a change applies only to the server
        // started here.
        JsonObject data = new JsonParser().parse(new FileReader("stubs/server/data.json")).getAsJsonObject();
        change.accept(data);
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The old server stops first; port 0 lets the new one take a free port, so baseUrl must be
        // pointed at it before the app makes calls.
        server.stop();
        server = FamilyServer.start(0, file.getPath());
        AppConstants.baseUrl = server.getBaseUrl();
    }

    @Test
    public void emptyFirstPageShowsTheHintAndATapAsksAgain() throws Exception {
        // An empty media array leaves every works list empty.
        serve(data -> data.add("media", new JsonArray()));

        main = start(MainActivity.class, login(PHONE));
        waitUntil(() -> !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        tap(main, R.id.layout_3);
        final View hint = main.findViewById(R.id.ll_no_work_data);
        waitUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals("您所在的班级暂时没有发布活动哦~", text(hint, R.id.tv_no_work_hint));
        // Tapping the hint hides it at once and asks the server again; the empty answer makes it
        // visible again.
        assertTrue(hint.performClick());
        assertEquals(View.GONE, hint.getVisibility());
        waitUntil(() -> hint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withoutALinkedChildTheTabOffersToLinkOne() throws Exception {
        String phone = "13900000009";
        // Registers a fresh number through the API, sending the code the server recorded for it,
        // so the account has no linked child.
        ApiClient.getService("").sendSms(phone, "1").execute();
        ApiClient.getService("").register(phone, PASSWORD, server.lastSmsCode(phone, "1")).execute();
        main = start(MainActivity.class, login(phone));
        tap(main, R.id.layout_4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_relevance).getVisibility());
        tap(main, R.id.tv_relevance_baby);
        // The link screen receives the account's phone number as an extra.
        assertEquals(phone, waitForNext(main).getStringExtra("phone"));
    }

    @Test
    public void likeAndUnlikeAWork() throws Exception {
        final RecyclerView list = open(R.id.layout_4);
        final String fire = "本周五";
        // Likes start at zero; a tap switches the label to the liked form with 1, and a second tap
        // brings back the zero label.
        assertEquals("赞 0", text(row(list, fire), R.id.tv_work_praise));
        tap(row(list, fire), R.id.tv_work_praise);
        waitUntil(() -> "已赞 1".equals(text(row(list, fire), R.id.tv_work_praise)));
        tap(row(list, fire), R.id.tv_work_praise);
        waitUntil(() -> "赞 0".equals(text(row(list, fire), R.id.tv_work_praise)));
    }

    @Test
    public void commentAndReplyThroughTheCommentBox() throws Exception {
        final RecyclerView list = open(R.id.layout_3);
        View box = main.findViewById(R.id.kps_root_ll);
        EditText edit = (EditText) main.findViewById(R.id.et_circle);
        tap(row(list, ORIGAMI), R.id.tv_work_comment);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Whitespace alone counts as empty: a toast appears and the box stays open.
        edit.setText("  ");
        tap(main, R.id.sendIv);
        waitForToast("请输入评论内容");
        assertEquals(View.VISIBLE, box.getVisibility());

        // an emoji from the panel, then text
        tap(main, R.id.plus_iv);
        assertEquals(View.VISIBLE, main.findViewById(R.id.panel_root).getVisibility());
        edit.setText("");
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_emotion)).getChildAt(0)).getChildAt(0).performClick();
        // append keeps the emoji that the panel's first item inserted, where setText would replace
        // it.
        edit.append("真棒");
        tap(main, R.id.sendIv);
        // Sending hides the box at once, before the server answers.
        assertEquals(View.GONE, box.getVisibility());
        waitUntil(() -> comments(list, ORIGAMI).contains("张伟: \uD83D\uDE00真棒"));

        // tapping someone else's comment replies to them
        comment(list, ORIGAMI, 1).performClick();
        // Index 1 is another user's comment; the hint names the person being replied to.
        assertEquals("回复刘老师:", edit.getHint().toString());
        edit.setText("好的");
        tap(main, R.id.sendIv);
        waitUntil(() -> comments(list, ORIGAMI).contains("张伟 回复 刘老师: 好的"));
    }

    @Test
    public void deleteOwnCommentOnlyAfterConfirming() throws Exception {
        final RecyclerView list = open(R.id.layout_3);
        // Index 0 is the user's own comment; tapping it offers deletion in a confirm dialog
        // instead of a reply.
        comment(list, ORIGAMI, 0).performClick();
        assertEquals("删除", text(dialog(), R.id.tv_dialog_confirm_message));
        tap(dialog(), R.id.tv_dialog_confirm_cancel);
        // Cancel leaves the comment in place.
        assertTrue(comments(list, ORIGAMI).startsWith("张伟: 谢谢刘老师！"));

        comment(list, ORIGAMI, 0).performClick();
        tap(dialog(), R.id.tv_dialog_confirm_sure);
        // After the delete only the other comment remains, with the trailing newline that
        // comments() adds.
        waitUntil(() -> comments(list, ORIGAMI).equals("刘老师 回复 张伟: 不客气～\n"));
    }

    @Test
    public void reportAWorkAndAComment() throws Exception {
        RecyclerView list = open(R.id.layout_4);
        tap(row(list, JUNE_FIRST), R.id.tv_work_more);
        tap(dialog(), R.id.tv_menu_report);
        final ReportActivity work = start(ReportActivity.class, waitForNext(main));
        // Six report reasons are listed.
        assertEquals(6, ((ListView) work.findViewById(R.id.lv_report)).getAdapter().getCount());
        tap(work.getWindow().getDecorView(), R.id.tv_sure_report);
        // Sending with no reason chosen is refused with a toast.
        waitForToast("请选择举报原因");
        ((ListView) work.findViewById(R.id.lv_report)).performItemClick(null, 2, 2);
        click(work, R.id.tv_sure_report);
        waitForToast("举报成功");
        // A successful report closes the report screen.
        assertTrue(work.isFinishing());

        // A long press on a comment offers reporting, where a plain tap would open a reply or
        // deletion.
        assertTrue(comment(list, JUNE_FIRST, 0).performLongClick());
        assertEquals("举报", text(dialog(), R.id.tv_dialog_confirm_message));
        tap(dialog(), R.id.tv_dialog_confirm_sure);
        final ReportActivity comment = start(ReportActivity.class, waitForNext(main));
        ((ListView) comment.findViewById(R.id.lv_report)).performItemClick(null, 0, 0);
        click(comment, R.id.tv_sure_report);
        waitUntil(comment::isFinishing);
        String saved = server.records("reports");
        // The chosen reasons, at positions 2 and 0, are stored as text, with type 1 for the work
        // md1 and type 2 for the comment c1.
        assertTrue(saved, saved.contains("\"targetId\":\"md1\",\"type\":\"1\",\"context\":\"不实信息\""));
        assertTrue(saved, saved.contains("\"targetId\":\"c1\",\"type\":\"2\",\"context\":\"广告或垃圾信息\""));
    }

    @Test
    public void picturesOpenFullScreenAndALongPressSavesOrMovesThem() throws Exception {
        // Index 1 taps the second picture of that work.
        View viewer = tapPicture(open(R.id.layout_4), JUNE_FIRST, 1);
        assertTrue(viewer instanceof ImageWatcher);

        // the second picture is shown; the user is a core member of the child: save, or move to a cloud album
        View picture = ((ViewGroup) ((ViewGroup) ((ViewGroup) viewer).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(picture.performLongClick());
        assertEquals("转存到云相册", text(dialog(), R.id.tv_menu_move));
        tap(dialog(), R.id.tv_menu_save);
        waitForToast("已保存至DCIM/AiShiGuang/文件夹");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AiShiGuang");
        // Exactly one file lands in that DCIM folder.
        assertEquals(1, dir.list().length);

        assertTrue(picture.performLongClick());
        tap(dialog(), R.id.tv_menu_move);
        // Moving hands the picture's id list, here [mi2], to the next screen under stringList.
        assertEquals("[mi2]", String.valueOf(waitForNext(main).getStringArrayListExtra("stringList")));
    }

    @Test
    public void backClosesTheViewerOrTheCommentBoxBeforeLeaving() throws Exception {
        RecyclerView list = open(R.id.layout_3);
        View viewer = tapPicture(list, ORIGAMI, 0);
        assertTrue(viewer instanceof ImageWatcher);
        // The first back removes the viewer from the content frame while the screen stays open.
        back();
        assertTrue(viewer.getParent() == null);

        tap(row(list, ORIGAMI), R.id.tv_work_comment);
        // With the comment box open, back closes it instead of finishing the screen.
        back();
        assertEquals(View.GONE, main.findViewById(R.id.kps_root_ll).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aCommentTappedAsItsRowScrollsAwayStillOpensTheReplyBoxAndBackClosesIt() throws Exception {
        serve(data -> { // 李娜 has also commented the newest class work
            JsonArray media = data.getAsJsonArray("media");
            // A copy of the first work's first comment, given mediaId md4 and added to the fourth
            // media entry.
            JsonObject comment = media.get(0).getAsJsonObject().getAsJsonArray("commentForm").get(0).getAsJsonObject().deepCopy();
            comment.addProperty("mediaId", "md4");
            media.get(3).getAsJsonObject().getAsJsonArray("commentForm").add(comment);
        });
        main = start(MainActivity.class, login(PHONE));
        waitUntil(() -> !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        // The same check runs on both tabs with the screen logged in once.
        for (int tab : new int[]{R.id.layout_3, R.id.layout_4}) {
            RecyclerView list = list(tab);
            String work = tab == R.id.layout_3 ? "明天请" : JUNE_FIRST;
            // the first row leaves the list as the tap on 李娜's comment lands
            View row = row(list, work), comment = comment(list, work, 0);
            // Scrolling detaches the first row, but the comment view taken from it still receives
            // the click.
            list.scrollBy(0, 10000);
            // -1 confirms that the row is no longer a child of the list.
            assertEquals(-1, list.indexOfChild(row));
            assertTrue(comment.performClick());
            assertEquals("回复李娜:", ((EditText) main.findViewById(R.id.et_circle)).getHint().toString());
            // back with the emoji panel open closes the box
            tap(main, R.id.plus_iv);
            // Back is sent while the emoji panel is open, and it must close the whole box.
            back();
            assertEquals(View.GONE, main.findViewById(R.id.kps_root_ll).getVisibility());
        }
    }

    @Test
    public void layoutPassesAfterLeavingTheMainScreenLeaveTheWorksTabsAlone() throws Exception {
        // buildActivity keeps the controller, so the test can drive pause, stop and destroy
        // itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, login(PHONE)).setup();
        main = screen.get();
        waitUntil(() -> !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        list(R.id.layout_3);
        list(R.id.layout_4);
        // back twice leaves the app; the closing window may still lay out
        ViewTreeObserver layout = main.getWindow().getDecorView().getViewTreeObserver();
        back();
        back();
        assertTrue(main.isFinishing());
        // Runs the remaining lifecycle, then fires a global layout on the observer taken earlier;
        // the test passes as long as nothing throws.
        screen.pause().stop().destroy();
        layout.dispatchOnGlobalLayout();
    }

    private void back() {
        // Both halves of the key press are sent, then the looper is idled so that any closing work
        // runs.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
