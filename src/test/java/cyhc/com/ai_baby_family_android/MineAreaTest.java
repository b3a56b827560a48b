/*
 * Tests the mine tab of the main screen and the screens it opens, using Robolectric and the test
 * server. openMine logs in, can wait for a child to be picked, and opens the tab, storing the main
 * screen in the shared main field, which the tests use afterwards. next and open find the started
 * screen; dialog, tap and put drive the showing dialogs. pickPicture and failedPicks build on
 * pick, which feeds a photo-menu result back with receiveResult. The outcomes are checked in the
 * preferences, in the views, and by calling the server directly through serverLogin and
 * serverStudent.
 */
package cyhc.com.ai_baby_family_android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotra.ui.AboutActivity;
import com.brivotra.ui.BabyInfoActivity;
import com.brivotra.ui.ChangePwdActivity;
import com.brivotra.ui.FamilyActivity;
import com.brivotra.ui.FeedBackActivity;
import com.brivotra.ui.InfoActivity;
import com.brivotra.ui.SettingActivity;
import com.home.ui.MainActivity;
import com.login.ui.ForgetPwdActivity;
import com.login.ui.LoginActivity;
import com.login.ui.RelevanceChildActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.CacheDialog;
import unnamed.CancelDialog;
import unnamed.ConfirmDialog;
import unnamed.JsonUtils;
import unnamed.NameDialog;
import unnamed.PhoneDialog;
import unnamed.PrefsHelper;
import unnamed.RelationDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab (5th tab of the main screen): profile, baby, password, family, settings, about. */
public class MineAreaTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openMine, so each test calls openMine before using it.
     */
    private MainActivity main;

    /** Logs in and opens the mine tab (once the home tab has picked the child, if asked). */
    private void openMine(String phone, final boolean child) throws Exception {
        main = start(MainActivity.class, login(phone));
        // With child false the condition is true at once; with true it waits until a student id is
        // stored.
        waitUntil(() -> !child || !TextUtils.isEmpty(PrefsHelper.getStudentId(app)));
        // The decor view is searched so that the tab is found anywhere in the main window.
        tap(main.getWindow().getDecorView(), R.id.layout_5);
    }

    /** Clicks (id 0: no click) and idles until a screen of this type is started. */
    private static Intent next(final Activity from, int id, final Class<?> type) throws Exception {
        // Id 0 is used when an earlier action has already started the screen, as after confirming
        // logout.
        if (id != 0) click(from, id);
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains every started intent and keeps the last one matching the type; the others are
            // thrown away.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents with no component are skipped.
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        return start(type, next(from, id, type));
    }

    /** The views of the showing dialog of this type, or null. */
    private static View dialog(Class<? extends Dialog> type) {
        // Idles first, so that dialogs shown by posted work are on the shown list.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return d.getWindow().getDecorView();
        }
        // Null means no showing dialog of that type, which lets assertNull check that a dialog
        // closed.
        return null;
    }

    private static void tap(View root, int id) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void put(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** SMS dialog: phone, send, the code (null: the one sent), confirm. */
    private View smsDialog(String phone, String code) throws Exception {
        View d = dialog(PhoneDialog.class);
        put(d, R.id.et_dialog_phone, phone);
        tap(d, R.id.tv_dialog_send_code);
        waitForToast("验证码已发送");
        // A null code reads the code the server sent under type "3".
        put(d, R.id.et_dialog_code, code != null ? code : server.lastSmsCode(phone, "3"));
        tap(d, R.id.tv_dialog_phone_sure);
        // The view is returned so a refused code can be replaced and confirmed again in the same
        // dialog.
        return d;
    }

    /** Photo menu: album, then a png comes back from the gallery. */
    private void pickPicture(Activity screen, int headId) throws Exception {
        File png = new File(app.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Writes a real 64x48 PNG, so it decodes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(screen, headId, R.id.tv_camera_menu_album, new Intent().setData(Uri.fromFile(png)));
    }

    /** Photo menu: this item, then its screen answers with this result. */
    private void pick(Activity screen, int headId, int item, Intent result) {
        click(screen, headId);
        // The head click opens a popup menu, and the item is tapped inside its content view.
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), item);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The item started an activity for result, and its answer is returned as RESULT_OK with
        // the given data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
    }

    /** A photo the camera did not save, a picture that is no image, one with no network: each says so and ends the loading. */
    private void failedPicks(Activity screen, int headId) throws Exception {
        // The camera answers with no data.
        pick(screen, headId, R.id.tv_camera_menu_camera, null);
        loadingEndsWith("文件不存在");
        File text = new File(app.getCacheDir(), "note.png");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // The file's bytes are plain text, so it does not decode as an image.
        pick(screen, headId, R.id.tv_camera_menu_album, new Intent().setData(Uri.fromFile(text)));
        loadingEndsWith("图片上传失败");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved and restored, so later steps run online again.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pickPicture(screen, headId);
        loadingEndsWith("网络错误");
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private static void loadingEndsWith(String toast) throws Exception {
        final Dialog loading = ShadowDialog.getLatestDialog();
        // The latest dialog must be the progress dialog of the upload.
        assertTrue(loading instanceof ProgressDialog);
        waitUntil(() -> !loading.isShowing());
        assertTrue(ShadowToast.showedToast(toast));
        // Toasts are cleared, so the next check cannot match this one.
        ShadowToast.reset();
    }

    private static String serverLogin(String phone, String password) throws Exception {
        // The raw response body, which the tests search with contains.
        return ApiClient.getService("").login(phone, password).execute().body();
    }

    private static String serverStudent() throws Exception {
        // Student s1 as JSON, read straight from the server.
        return JsonUtils.getInstance().toJson(ApiClient.getService("").getStudentInfo("s1").execute().body());
    }

    @Test
    public void mineTabShowsUserOpensScreensAndLogsOutAfterConfirming() throws Exception {
        openMine(PHONE, false);
        assertEquals("张伟", text(main, R.id.tv_mine_name));
        int[] rows = {R.id.rl_info, R.id.rl_child_info, R.id.rl_change_pwd, R.id.rl_family, R.id.rl_set, R.id.rl_about};
        Class<?>[] screens = {InfoActivity.class, BabyInfoActivity.class, ChangePwdActivity.class,
                FamilyActivity.class, SettingActivity.class, AboutActivity.class};
        // Each row must start its matching screen; next drains the intents, so the rows are
        // checked one at a time.
        for (int i = 0; i < rows.length; i++) next(main, rows[i], screens[i]);

        // While logged in, the alias in the stub preferences is the phone.
        assertEquals(PHONE, app.getSharedPreferences("jpush_stub", 0).getString("alias", null));
        click(main, R.id.tv_exitLogin);
        // Cancel keeps the login, so the saved password stays.
        tap(dialog(ConfirmDialog.class), R.id.tv_dialog_confirm_cancel);
        assertEquals(PASSWORD, PrefsHelper.getPassword(app));
        click(main, R.id.tv_exitLogin);
        tap(dialog(ConfirmDialog.class), R.id.tv_dialog_confirm_sure);
        assertNull(PrefsHelper.getLogin(app));
        // "" can only result if both are empty strings, since a null in either one would add
        // "null".
        assertEquals("", PrefsHelper.getPassword(app) + AppConstants.token);
        assertNull(app.getSharedPreferences("jpush_stub", 0).getString("alias", null));
        // Confirming has already started the login screen, so no click is needed.
        next(main, 0, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void infoChangesAvatarNicknameAndPhone() throws Exception {
        openMine(PHONE, false);
        final InfoActivity info = open(main, R.id.rl_info, InfoActivity.class);
        pickPicture(info, R.id.rl_info_head);
        // the gallery's png is uploaded compressed (jpg) and saved with updateUser
        waitUntil(() -> PrefsHelper.getLogin(app).getUserInfo().getPhoto().endsWith(".jpg"));
        // The server's login response now carries the new photo path.
        assertTrue(serverLogin(PHONE, PASSWORD).contains(PrefsHelper.getLogin(app).getUserInfo().getPhoto()));

        click(info, R.id.rl_info_name);
        // An empty nickname is refused.
        tap(dialog(NameDialog.class), R.id.tv_dialog_name_sure);
        waitForToast("请输入昵称");
        click(info, R.id.rl_info_name);
        View name = dialog(NameDialog.class);
        put(name, R.id.et_dialog_name, "大伟");
        tap(name, R.id.tv_dialog_name_sure);
        waitForToast("修改成功");
        // The new name also shows on the mine tab.
        assertEquals("大伟", text(main, R.id.tv_mine_name));
        assertTrue(serverLogin(PHONE, PASSWORD).contains("大伟"));

        click(info, R.id.rl_info_phone);
        View sms = smsDialog("13900000009", "x");
        waitForToast("验证码错误或已过期");
        // After the wrong code the old phone stays, and the dialog remains for a second try.
        assertEquals(PHONE, text(info, R.id.tv_info_phone));
        put(sms, R.id.et_dialog_code, server.lastSmsCode("13900000009", "3"));
        tap(sms, R.id.tv_dialog_phone_sure);
        waitUntil(() -> "13900000009".equals(text(info, R.id.tv_info_phone)));
        assertNull(dialog(PhoneDialog.class));
        assertEquals("13900000009", PrefsHelper.getLogin(app).getUserInfo().getMobile());
        // The server now accepts login with the new phone and still has the new name.
        assertTrue(serverLogin("13900000009", PASSWORD).contains("大伟"));
    }

    @Test
    public void babyInfoShowsChildAndChangesPhoto() throws Exception {
        // The baby screen needs the child's student id, so openMine waits for it.
        openMine(PHONE, true);
        final BabyInfoActivity baby = open(main, R.id.rl_child_info, BabyInfoActivity.class);
        waitUntil(() -> "张小宝".equals(text(baby, R.id.tv_baby_info_name)));
        assertEquals("2020-03-12阳光幼儿园小一班", text(baby, R.id.tv_baby_info_birth)
                + text(baby, R.id.tv_baby_info_school) + text(baby, R.id.tv_baby_info_class));
        pickPicture(baby, R.id.rl_baby_info_head);
        // The new photo is saved in the current student's preference.
        waitUntil(() -> PrefsHelper.getCurrentStudent(app).getPhoto().endsWith(".jpg"));
        String photo = PrefsHelper.getCurrentStudent(app).getPhoto();
        assertTrue(serverStudent().contains(photo));
    }

    @Test
    public void photoChangesThatCannotBeSentSaySoAndEndTheLoading() throws Exception {
        // a file that is no picture decodes to nothing, as on a phone
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        openMine(PHONE, true);
        // Both photo screens must show the same three failures.
        failedPicks(open(main, R.id.rl_info, InfoActivity.class), R.id.rl_info_head);
        failedPicks(open(main, R.id.rl_child_info, BabyInfoActivity.class), R.id.rl_baby_info_head);
    }

    @Test
    public void noLinkedChildPromptsToLink() throws Exception {
        String phone = "13800000005";
        ApiClient.getService("").sendSms(phone, "1").execute();
        // A fresh account made through the API, with no child linked.
        ApiClient.getService("").register(phone, PASSWORD, server.lastSmsCode(phone, "1")).execute();
        openMine(phone, false);
        for (int row : new int[]{R.id.rl_child_info, R.id.rl_family}) {
            // Picks the screen type that the row opens.
            Class<? extends Activity> type = row == R.id.rl_family ? FamilyActivity.class : BabyInfoActivity.class;
            Activity screen = open(main, row, type);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_relevance).getVisibility());
            // Both screens offer a link button that passes the account's phone.
            assertEquals(phone, next(screen, R.id.tv_relevance_baby, RelevanceChildActivity.class).getStringExtra("phone"));
        }
    }

    private static void changePassword(Activity pwd, String old, String fresh, String repeat) {
        type(pwd, R.id.et_old_pwd, old);
        type(pwd, R.id.et_new_pwd, fresh);
        type(pwd, R.id.et_sure_pwd, repeat);
        // Submits after filling the old, new and repeated password.
        click(pwd, R.id.tv_sure_change);
    }

    @Test
    public void changePasswordAndForgotLink() throws Exception {
        openMine(PHONE, false);
        ChangePwdActivity pwd = open(main, R.id.rl_change_pwd, ChangePwdActivity.class);
        changePassword(pwd, PASSWORD, "new456", "new456");
        waitForToast("修改成功");
        assertTrue(pwd.isFinishing());
        // The saved password follows the change.
        assertEquals("new456", PrefsHelper.getPassword(app));
        // The server accepts the new password.
        assertTrue(serverLogin(PHONE, "new456").contains("\"code\":1"));

        pwd = open(main, R.id.rl_change_pwd, ChangePwdActivity.class);
        next(pwd, R.id.tv_forgetPwd, ForgetPwdActivity.class);
        // The forgot link starts the reset screen and finishes the change screen.
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void changePasswordRefusals() throws Exception {
        openMine(PHONE, false);
        ChangePwdActivity pwd = open(main, R.id.rl_change_pwd, ChangePwdActivity.class);
        // Each case breaks one rule: old too short, new too short, repeat differs, letters only,
        // new equals old, and a wrong old password.
        String[][] refused = {{"abc12", "new456", "new456", "密码不能少于6位"},
                {PASSWORD, "new45", "new45", "新密码不能少于6位"},
                {PASSWORD, "new456", "new457", "两次密码输入不一致"},
                {PASSWORD, "newpwd", "newpwd", "密码必须包含字母和数字"},
                {PASSWORD, PASSWORD, PASSWORD, "旧密码和新密码一致"},
                {"xyz789", "new456", "new456", "原密码错误"}};
        for (String[] c : refused) {
            changePassword(pwd, c[0], c[1], c[2]);
            waitForToast(c[3]);
        }
        // After the refusals, the old password still works on the server.
        assertTrue(serverLogin(PHONE, PASSWORD).contains("\"code\":1"));
    }

    /** The family list's row for this relation, as its adapter builds it. */
    private static View row(FamilyActivity family, String relation) {
        ListView list = family.findViewById(R.id.lv_family);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter, so rows off screen are found as well; every call
            // builds fresh views, so row is called again after a change.
            View row = list.getAdapter().getView(i, null, list);
            if (relation.equals(text(row, R.id.tv_item_family_name))) return row;
        }
        return null;
    }

    @Test
    public void familyListLinkAndUnlink() throws Exception {
        openMine(PHONE, true);
        final FamilyActivity family = open(main, R.id.rl_family, FamilyActivity.class);
        // The "其他" row appears once the list has loaded.
        waitUntil(() -> row(family, "其他") != null);
        assertEquals("爸爸" + PHONE, text(family, R.id.tv_family_name) + text(family, R.id.tv_family_phone));
        assertEquals("13800000002", text(row(family, "妈妈"), R.id.tv_item_family_phone));
        // the list is as tall as its rows: the last one shows whole without scrolling
        ListView list = family.findViewById(R.id.lv_family);
        // The last visible position is the last row, so every row shows.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());

        tap(row(family, "其他"), R.id.tv_item_family_flag);
        ((ListView) dialog(RelationDialog.class).findViewById(R.id.lv_dialog_relation)).performItemClick(null, 6, 6);
        assertEquals("关联叔叔的手机号", text(dialog(PhoneDialog.class), R.id.tv_dialog_phone_title));
        // Passes null, so the code the server sent is used.
        smsDialog("13800000006", null);
        // the picked relation renames the "其他" row at once; the reload brings the phone
        waitUntil(() -> row(family, "叔叔") != null && "13800000006".equals(text(row(family, "叔叔"), R.id.tv_item_family_phone)));

        View grandpa = row(family, "爷爷");
        // A linked row offers the cancel action.
        assertEquals("取消关联", text(grandpa, R.id.tv_item_family_flag));
        tap(grandpa, R.id.tv_item_family_flag);
        tap(dialog(CancelDialog.class), R.id.tv_dialog_cancel_sure);
        // After the cancel, the row remains with an empty phone.
        waitUntil(() -> text(row(family, "爷爷"), R.id.tv_item_family_phone).isEmpty());
    }

    @Test
    public void nonCoreMemberHasNoCloudSwitchAndLeavesOnUnlinkingSelf() throws Exception {
        // The second seed phone, which sees no cloud switch.
        openMine("13800000002", true);
        SettingActivity set = open(main, R.id.rl_set, SettingActivity.class);
        assertEquals(View.GONE, set.findViewById(R.id.rl_set_open_photo).getVisibility());
        final FamilyActivity family = open(main, R.id.rl_family, FamilyActivity.class);
        waitUntil(() -> row(family, "其他") != null);
        // This member has no action on other members' rows.
        assertEquals(View.GONE, row(family, "爷爷").findViewById(R.id.tv_item_family_flag).getVisibility());
        tap(row(family, "妈妈"), R.id.tv_item_family_flag);
        tap(dialog(CancelDialog.class), R.id.tv_dialog_cancel_sure);
        // Unlinking its own role finishes the family screen.
        waitUntil(family::isFinishing);
        // The server then refuses this member the student's info.
        assertTrue(serverStudent().contains("无权查看"));
    }

    @Test
    public void settingsFeedbackCacheAndCloudSwitch() throws Exception {
        openMine(PHONE, true);
        SettingActivity set = open(main, R.id.rl_set, SettingActivity.class);
        FeedBackActivity feedback = open(set, R.id.rl_feedback, FeedBackActivity.class);
        type(feedback, R.id.et_feedback, "希望增加视频");
        click(feedback, R.id.tv_feedback_send);
        waitForToast("提交成功");
        // The feedback text is stored on the server.
        assertTrue(server.records("feedback").contains("希望增加视频"));

        // A file in the compressed-image folder, which clearing the cache must delete.
        File cached = new File(AppConstants.compImgDir, "old.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(set, R.id.rl_cache);
        tap(dialog(CacheDialog.class), R.id.tv_dialog_cache_sure);
        waitForToast("清除成功");
        assertFalse(cached.exists());

        ImageView cloud = set.findViewById(R.id.iv_set_open_photo);
        // The cloud switch starts on.
        assertEquals(R.drawable.img_set_on, shadowOf(cloud.getDrawable()).getCreatedFromResId());
        click(set, R.id.iv_set_open_photo);
        // Switching it off saves "0" in the current student, then in the icon and on the server.
        waitUntil(() -> "0".equals(PrefsHelper.getCurrentStudent(app).getCloud()));
        assertEquals(R.drawable.img_set_off, shadowOf(cloud.getDrawable()).getCreatedFromResId());
        assertTrue(serverStudent().contains("\"cloud\":\"0\""));
    }

    @Test
    public void aboutShowsVersionAndYear() throws Exception {
        openMine(PHONE, false);
        AboutActivity about = open(main, R.id.rl_about, AboutActivity.class);
        assertEquals("version 1.0", text(about, R.id.tv_appVersion));
        // The end year is the current calendar year.
        assertEquals("Copyright © 2018-" + Calendar.getInstance().get(Calendar.YEAR), text(about, R.id.tv_main_info));
    }
}
