/*
 * Exercises the album screens end to end against the test server. Each test opens the album tab
 * through albumTab, taps cells, and answers dialogs and popups. It then checks both the screens'
 * adapters and the server's own album list through stored. Server answers reach the app on the
 * main looper, so each check after an action waits with waitUntil or waitForToast. albumTab sets
 * main and tab, and open sets lastOpened. The popup and dialog helpers read whichever window was
 * shown last, so they must follow the tap that shows it.
 */
package cyhc.com.ai_baby_family_android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.ui.MovePhotoActivity;
import com.bramerel.ui.PhotoActivity;
import com.bramerel.ui.PlusImageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.home.ui.MainActivity;

import cyhc.com.ai_baby_family_android.model.CloudPhoto;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud albums: the album tab, an album's photos, the move/save chooser and the full-screen viewer.
 */
public class AlbumAreaTest extends AppTestBase {
    private MainActivity main;
    private GridView tab;

    @Test
    public void albumTabListsRefreshesCreatesSortsAndOpens() throws Exception {
        // The core member sees three cells: the create cell at 0, then 成长记录 and 春游.
        albumTab(PHONE, 3);
        assertEquals("成长记录", name(tab, 1));
        assertEquals("3张", ((TextView) tab.getAdapter().getView(1, null, tab).findViewById(R.id.tv_item_photo_num)).getText().toString());
        // an album made elsewhere shows after a pull
        ApiClient.getService("").createAlbum("s1", "远足").execute();
        // The tab shows the new album only after a pull on the refresh layout: 3 cells become 4.
        pull(main.findViewById(R.id.prl_cloud_photo));
        waitUntil(() -> tab.getAdapter().getCount() == 4);
        // a core member creates one from the first cell
        tab.performItemClick(null, 0, 0);
        answer("宝宝的画");
        waitUntil(() -> tab.getAdapter().getCount() == 5);
        // In ascending order 成长记录, 春游, 远足 and 宝宝的画 sit at 1 to 4. Descending reverses them to
        // 宝宝的画, 远足, 春游, 成长记录, while the create cell keeps 0.
        sort(R.id.tv_sort_descending);
        assertEquals("春游", name(tab, 3));
        assertEquals("成长记录", name(tab, 4));
        sort(R.id.tv_sort_ascending);
        assertEquals("成长记录", name(tab, 1));
        // the album without photos shows the default cover
        assertEquals("宝宝的画", name(tab, 4));
        // The cover loads asynchronously and only counts once the cell has been laid out.
        waitUntil(() -> shows(tab, 4, R.id.iv_item_photo));
        PhotoActivity album = open(main, tab, 2, PhotoActivity.class);
        assertEquals("春游", text(album, R.id.tv_title));
        // Three cells for 春游: the add cell plus its two photos.
        waitUntil(() -> count(album, R.id.gv_photo_detail) == 3);
        // the first cell, the add-photo cell, shows its image
        waitUntil(() -> shows(grid(album, R.id.gv_photo_detail), 0, R.id.iv_photo_detail));
    }

    @Test
    public void albumAddsAGalleryPhotoCompressedThroughOss() throws Exception {
        albumTab(PHONE, 3);
        PhotoActivity album = growth();
        final GridView grid = grid(album, R.id.gv_photo_detail);
        File png = new File(getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cell 0 of the album grid is the add cell. It opens a menu whose album entry launches a
        // content picker.
        grid.performItemClick(null, 0, 0);
        popup(R.id.tv_camera_menu_album);
        Intent pick = waitForNext(album);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is handed back by hand, pointing at the PNG written above.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Five cells: the add cell, the three earlier photos and the new one.
        waitUntil(() -> grid.getAdapter().getCount() == 5);
        // the new photo is the compressed JPEG the stand-in OSS stored; the tab's count follows
        String url = ((CloudPhotoDetail) grid.getAdapter().getItem(1)).getMediaUrl();
        assertTrue(url, url.startsWith(AppConstants.ossEndpoint + "/images/"));
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // The first two bytes, masked to unsigned, must form the JPEG start marker: 0xFF and 0xD8
        // give (255 << 8) | 216 = 0xFFD8, which a PNG never starts with.
        assertEquals(0xFFD8, (stored[0] & 255) << 8 | stored[1] & 255);
        // The album tab behind the album screen updates its count without a pull.
        waitUntil(() -> "4".equals(((CloudPhoto) tab.getAdapter().getItem(1)).getCount()));
        assertEquals("4", stored("成长记录"));
    }

    @Test
    public void albumDeletesSelectedPhotosRenamesAndDeletesItself() throws Exception {
        albumTab(PHONE, 3);
        final PhotoActivity album = growth();
        final GridView grid = grid(album, R.id.gv_photo_detail);
        // tv_right turns on selection mode, and the first cell is then selected for deletion.
        click(album, R.id.tv_right);
        grid.performItemClick(null, 0, 0);
        click(album, R.id.ll_photo_detail_del_image);
        inDialog(R.id.tv_dialog_confirm_sure).performClick();
        // selection mode has 3 cells too: wait for the answer that ends it
        waitUntil(() -> "选择".equals(text(album, R.id.tv_right)));
        // Three cells again: the add cell and the two photos left.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("2", stored("成长记录"));
        // rename: the dialog starts with the current name
        click(album, R.id.ll_photo_detail_edit);
        assertEquals("成长记录", ((EditText) inDialog(R.id.et_dialog_input)).getText().toString());
        answer("长大啦");
        waitUntil(() -> "长大啦".equals(text(album, R.id.tv_title)) && "长大啦".equals(name(tab, 1)));
        // delete the album: the tab drops it
        click(album, R.id.ll_photo_detail_del);
        inDialog(R.id.tv_dialog_confirm_sure).performClick();
        waitUntil(album::isFinishing);
        // Robolectric does not deliver the finished screen's result to main, so it is forwarded
        // with the intent that opened the album.
        shadowOf(main).receiveResult(lastOpened, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(2, tab.getAdapter().getCount());
        assertEquals("春游", name(tab, 1));
        assertNull(stored("长大啦"));
    }

    @Test
    public void chooserMovesSelectedPhotosAndSavesAHomePhoto() throws Exception {
        albumTab(PHONE, 3);
        PhotoActivity album = growth();
        final GridView grid = grid(album, R.id.gv_photo_detail);
        click(album, R.id.tv_right);
        // With selection mode on, the first cell is selected, and move then opens the chooser.
        grid.performItemClick(null, 0, 0);
        click(album, R.id.ll_photo_detail_move);
        MovePhotoActivity move = start(MovePhotoActivity.class, waitForNext(album));
        assertEquals("移动到", text(move, R.id.tv_title));
        // the other album only, then one created on the way
        waitUntil(() -> count(move, R.id.gv_move_photo) == 2);
        GridView albums = grid(move, R.id.gv_move_photo);
        // Cell 0 of the chooser creates an album, and the new one appears at 1, ahead of 春游.
        albums.performItemClick(null, 0, 0);
        answer("新相册");
        waitUntil(() -> count(move, R.id.gv_move_photo) == 3);
        assertEquals("新相册", name(albums, 1));
        // Position 2 is now 春游, so 春游 goes from 2 to 3 photos and the album grid drops back to 3
        // cells.
        albums.performItemClick(null, 2, 0);
        waitForToast("已移动到 春游 相册");
        assertTrue(move.isFinishing());
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertEquals("3", stored("春游"));
        // a photo of the home tab saved into a cloud album
        click(main, R.id.layout_1);
        waitUntil(() -> count(main, R.id.gv_home_baby_photo) > 0);
        PlusImageActivity viewer = open(main, grid(main, R.id.gv_home_baby_photo), 0, PlusImageActivity.class);
        click(viewer, R.id.iv_plus_more);
        // A home photo's menu offers saving to a cloud album, where an album photo's menu offers
        // moving it elsewhere.
        assertEquals("转存到云相册", ((TextView) inDialog(R.id.tv_menu_move)).getText().toString());
        inDialog(R.id.tv_menu_move).performClick();
        MovePhotoActivity save = start(MovePhotoActivity.class, waitForNext(viewer));
        assertEquals("保存到", text(save, R.id.tv_title));
        // Four cells: the create cell and all three albums, since this photo is in none of them;
        // 新相册 is at 3.
        waitUntil(() -> count(save, R.id.gv_move_photo) == 4);
        grid(save, R.id.gv_move_photo).performItemClick(null, 3, 0);
        waitForToast("已移动到 新相册 相册");
        assertEquals("1", stored("新相册"));
    }

    @Test
    public void viewerPagesSavesMovesAndDeletes() throws Exception {
        albumTab(PHONE, 3);
        PhotoActivity album = growth();
        final GridView grid = grid(album, R.id.gv_photo_detail);
        // Grid position 2 is the second photo, behind the add cell, so the viewer opens at 2/3.
        // setCurrentItem(2) is zero-based and shows 3/3.
        PlusImageActivity viewer = open(album, grid, 2, PlusImageActivity.class);
        assertEquals("2/3", text(viewer, R.id.position_tv));
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.position_tv));
        // save to the device
        click(viewer, R.id.iv_plus_more);
        inDialog(R.id.tv_menu_save).performClick();
        waitForToast("已保存至DCIM/AiShiGuang/文件夹");
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory("DCIM"), "AiShiGuang").list().length);
        // move it to the other album: it leaves the pager
        click(viewer, R.id.iv_plus_more);
        assertEquals("移动到其他相册", ((TextView) inDialog(R.id.tv_menu_move)).getText().toString());
        inDialog(R.id.tv_menu_move).performClick();
        Intent toMove = waitForNext(viewer);
        MovePhotoActivity move = start(MovePhotoActivity.class, toMove);
        waitUntil(() -> count(move, R.id.gv_move_photo) == 2);
        grid(move, R.id.gv_move_photo).performItemClick(null, 1, 0);
        waitForToast("已移动到 春游 相册");
        // The chooser's result code is forwarded by hand, and after it the pager holds only two
        // photos.
        shadowOf(viewer).receiveResult(toMove, shadowOf(move).getResultCode(), null);
        assertEquals("2/2", text(viewer, R.id.position_tv));
        assertEquals("3", stored("春游"));
        // delete the one shown
        click(viewer, R.id.iv_plus_more);
        inDialog(R.id.tv_menu_delete).performClick();
        inDialog(R.id.tv_dialog_confirm_sure).performClick();
        waitUntil(() -> "1/1".equals(text(viewer, R.id.position_tv)));
        // 成长记录 started with three photos; one moved and one deleted leave one.
        assertEquals("1", stored("成长记录"));
    }

    @Test
    public void nonCoreMemberOnlyBrowses() throws Exception {
        // 13800000002 is not a core member for s1: no create cell, the first cell opens an album
        albumTab("13800000002", 2);
        PhotoActivity album = open(main, tab, 0, PhotoActivity.class);
        assertEquals("成长记录", text(album, R.id.tv_title));
        // Three cells here are just the three photos: with no add cell, a non-core member sees 3
        // where growth waits for 4.
        waitUntil(() -> count(album, R.id.gv_photo_detail) == 3);
        // No selection button appears, and the viewer's menu hides delete.
        assertEquals(View.GONE, album.findViewById(R.id.tv_right).getVisibility());
        PlusImageActivity viewer = open(album, grid(album, R.id.gv_photo_detail), 0, PlusImageActivity.class);
        click(viewer, R.id.iv_plus_more);
        assertEquals(View.GONE, inDialog(R.id.tv_menu_delete).getVisibility());
    }

    @Test
    public void refusedNamesAndEmptySelectionChangeNothing() throws Exception {
        albumTab(PHONE, 3);
        tab.performItemClick(null, 0, 0);
        // An empty name is refused with a toast and creates nothing.
        answer("");
        waitForToast("请输入相册名称");
        PhotoActivity album = growth();
        click(album, R.id.ll_photo_detail_edit);
        // Renaming to another album's existing name is refused and the title stays.
        answer("春游");
        waitForToast("相册名称已存在");
        assertEquals("成长记录", text(album, R.id.tv_title));
        click(album, R.id.tv_right);
        click(album, R.id.ll_photo_detail_move);
        // Move with no photo selected only shows a toast, and no chooser starts.
        waitForToast("请选择照片");
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals(3, tab.getAdapter().getCount());
        // an album removed on another phone, opened from the list: no photos load, selecting finds none
        ApiClient.getService("").deleteAlbum(((CloudPhoto) tab.getAdapter().getItem(2)).getGroupId()).execute();
        PhotoActivity gone = open(main, tab, 2, PhotoActivity.class);
        waitForToast("相册不存在");
        click(gone, R.id.tv_right);
        // Selection mode still toggles on the missing album. Its grid has an adapter but no cells,
        // since count would give -1 without an adapter.
        assertEquals("取消", text(gone, R.id.tv_right));
        assertEquals(0, count(gone, R.id.gv_photo_detail));
    }

    @Test
    public void sortingAlbumsThatDidNotLoadChangesNothing() throws Exception {
        main = start(MainActivity.class, login(PHONE));
        waitUntil(() -> !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        // Pending home-tab calls finish before the server stops, so they do not fail along with
        // the album request.
        takeAnswers();
        server.stop();
        click(main, R.id.layout_2);
        waitForToast("网络错误");
        // Sorting an unloaded list must neither throw nor add cells.
        sort(R.id.tv_sort_descending);
        sort(R.id.tv_sort_ascending);
        assertEquals(0, count(main, R.id.gv_photo));
    }

    /**
     * The intent the last open call started, kept so a result can be forwarded to the screen that
     * opened it.
     */
    private Intent lastOpened;

    /** Logs in, opens main (its home tab loads the child and the OSS settings), then the album tab. */
    private void albumTab(String phone, final int cells) throws Exception {
        // the user allowed what the home tab asks for (storage, camera)
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Cleared so the wait below passes only once this login's home tab has loaded the OSS
        // settings again.
        AppConstants.ossEndpoint = "";
        main = start(MainActivity.class, login(phone));
        waitUntil(() -> !AppConstants.ossEndpoint.isEmpty() && !TextUtils.isEmpty(PrefsHelper.getStudentId(main)));
        click(main, R.id.layout_2);
        // The cell count depends on the member: 3 with the create cell, 2 without.
        waitUntil(() -> count(main, R.id.gv_photo) == cells);
        tab = grid(main, R.id.gv_photo);
    }

    /** Opens 成长记录 (the first album) and waits for its add cell and three photos. */
    private PhotoActivity growth() throws Exception {
        PhotoActivity album = open(main, tab, 1, PhotoActivity.class);
        waitUntil(() -> count(album, R.id.gv_photo_detail) == 4);
        return album;
    }

    /** Taps a cell and starts the screen it opens. */
    private <T extends Activity> T open(Activity from, AdapterView<?> grid, int position, Class<T> type) throws Exception {
        grid.performItemClick(null, position, 0);
        lastOpened = waitForNext(from);
        assertEquals(type.getName(), lastOpened.getComponent().getClassName());
        return start(type, lastOpened);
    }

    private void sort(int id) {
        click(main, R.id.tv_sort_photo);
        popup(id);
    }

    private static void popup(int id) {
        shadowOf(getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The server's photo count of the child's album of this name, null when there is none. */
    private static String stored(String album) throws Exception {
        // Asks the server directly for student s1's albums, bypassing the screens, and returns the
        // count of the first album with this exact name.
        for (JsonElement e : ApiClient.getService("").getAlbumList("s1").execute().body().getData().getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (album.equals(o.get("groupname").getAsString())) return o.get("count").getAsString();
        }
        return null;
    }

    /**
     * Fills in and confirms the latest input dialog; used for both create and rename.
     */
    private static void answer(String text) {
        ((EditText) inDialog(R.id.et_dialog_input)).setText(text);
        inDialog(R.id.tv_dialog_input_sure).performClick();
    }

    private static View inDialog(int id) {
        // Idling first lets a dialog shown by a posted action appear before the latest one is
        // looked up.
        idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Idles around the click: ButterKnife ignores a second click until the looper ran. */
    protected static void click(Activity activity, int id) {
        // Static, so this hides the base click for calls in this class rather than overriding it.
        idle();
        AppTestBase.click(activity, id);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView grid(Activity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    private static int count(Activity activity, int id) {
        GridView grid = grid(activity, id);
        // -1 for a grid not yet inflated or without an adapter, so a wait for 0 cells needs a
        // real, empty adapter.
        return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    /** Whether the grid's cell at this position is shown and its image view holds a loaded image. */
    private static boolean shows(GridView grid, int position, int imageId) {
        // getChildAt is relative to the first visible cell and gives null for a cell not laid out
        // or scrolled away.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        return cell != null && ((ImageView) cell.findViewById(imageId)).getDrawable() != null;
    }

    private static String name(AdapterView<?> grid, int position) {
        return ((CloudPhoto) grid.getAdapter().getItem(position)).getGroupname();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void pull(View view) {
        // A drag down from y=50 to 700 in seven moves of 100 px, timed t+100 to t+700 ms, with a
        // release at t+800.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 700; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
    }
}
