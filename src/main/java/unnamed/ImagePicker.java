/*
 * Launches the camera or the gallery picker for a result, and turns the gallery's returned URI
 * into a readable file path. For the camera, the caller chooses the output file and reads that
 * path itself when the result arrives. getPathFromResult resolves a gallery result in three steps:
 * a plain file URI, then the media store's data column, then a copy of the content stream into the
 * cache directory.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照 / 相册选图及取回图片路径
 */
public class ImagePicker {

    /**
     * 拍照，照片存为 dir/fileName
     */
    public static void openCamera(Activity activity, int requestCode, String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write permission on the content URI to save the photo there.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相册选一张图片
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的图片路径；取不到文件路径时复制到缓存目录，失败返回 null
     */
    public static String getPathFromResult(Activity activity, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        // A file URI already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Media store URIs may expose a file path in the DATA column. Any failure in the query
            // just falls through to copying.
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(index);
                }
                cursor.close();
            }
        } catch (Exception e) {
            path = null;
        }
        // The queried path is used only if it names an existing file. Otherwise the content is
        // copied, so the method returns a local file path or null.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        // Each pick gets a new timestamped file in the cache directory, and these copies are not
        // deleted here.
        File copy = new File(activity.getCacheDir(), System.currentTimeMillis() + "_pick.jpg");
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
