/*
 * Starts PictureSelector's multi-select gallery from an activity, with the given media type and
 * selection cap.
 */
package unnamed;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

/**
 * 打开相册多选，结果以请求码 188（PictureConfig.CHOOSE_REQUEST）返回
 */
public class GalleryHelper {

    public static void openGallery(Activity activity, int mimeType, int maxSelectNum) {
        PictureSelector.openGallery(activity, mimeType, maxSelectNum);
    }
}
