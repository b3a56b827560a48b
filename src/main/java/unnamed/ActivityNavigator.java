/*
 * Stateless static helpers for screens, grouped around navigation, system services (connectivity,
 * package version, soft keyboard) and files. Each call stands alone and keeps no state. The
 * download helper reports failure by returning null rather than throwing, and the list helper
 * measures every row so a list inside a scrolling parent shows in full.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 页面跳转及常用的系统工具
 */
public class ActivityNavigator {

    public static void open(Context context, Class<?> target) {
        open(context, target, null);
    }

    public static void open(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the context passed in should be an Activity.
        context.startActivity(intent);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 只含字母和数字，且两者都有
     */
    public static boolean isLetterAndDigit(String text) {
        // The two lookaheads require at least one letter and one digit anywhere, and the character
        // class allows nothing else. For example "abc123" passes, while "abcdef" and "abc-12"
        // fail; null or empty text returns false.
        return text != null && text.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]+");
    }

    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the app's own package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to an empty name when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for basic info only. NameNotFoundException becomes null, and the version
            // getters turn that into their fallbacks.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Focusing the view first lets the input method attach to it before the show request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the hide to
        // take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 删除目录及其中的文件
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory; in that case only the
        // final delete is tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file.getPath());
                } else {
                    file.delete();
                }
            }
        }
        // The directory is deleted last because File.delete fails on a non-empty directory. Delete
        // results are ignored, so anything left behind goes unreported.
        dir.delete();
    }

    /**
     * 把下载的内容存到 DCIM/AiShiGuang，返回文件路径，失败返回 null
     */
    public static String saveResponseToFile(ResponseBody body, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AiShiGuang");
        // Creates the folder on first use; if it is missing and cannot be made, the method returns
        // null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        // try-with-resources closes both streams on success and on error. A file already there
        // under the same name is overwritten.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the bytes
            // read each time.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            // Any error while opening or copying makes the method return null.
            return null;
        }
    }

    /**
     * 嵌套在 ScrollView 中的 ListView 按内容设置高度
     */
    public static void setListViewHeight(Context context, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the current height is left unchanged.
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            // getView without a recycled view inflates a fresh row for every position.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 3 rows of 50 px with a 2 px
        // divider give 150 + 2 × 2 = 154. Math.max keeps an empty list at 0 instead of a negative
        // divider count.
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
