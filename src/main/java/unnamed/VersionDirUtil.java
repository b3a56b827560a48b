/*
 * Resolves a version directory path that ends in a slash, creating the directories if they are
 * missing. The path sits under the external storage root when that storage is mounted, and
 * otherwise under the parent of AppConstants.photoDir.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class VersionDirUtil {
    public static String getVersionPath() {
        
        String versionPath = "";
        if (isExternalStorageMounted()) {   //如果外部储存可用
            versionPath = Environment.getExternalStorageDirectory() + "/AllenVersionPath/";
        } else {    //没外部储存就使用内部储存
            versionPath = new File(AppConstants.photoDir).getParent() + "/AllenVersionPath/";
        }
        File file = new File(versionPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return versionPath;
    }

    //外部储存是否可用
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
