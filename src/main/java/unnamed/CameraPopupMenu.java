/*
 * Full-width popup anchored to the bottom of the window with camera, album and cancel rows. Each
 * click closes it first; then, if a listener is set, camera and album are reported, while cancel
 * only closes.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cyhc.com.ai_baby_family_android.R;

/**
 * 底部弹出：拍照 / 从相册选择 / 取消
 */
public class CameraPopupMenu extends PopupWindow implements View.OnClickListener {

    public interface Listener {
        void onCameraClick();

        void onAlbumClick();
    }

    private Listener listener;

    public CameraPopupMenu(Activity activity) {
        // The final true makes the popup focusable, so the back key and outside taps can dismiss
        // it.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_camera_menu, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is set so that setOutsideTouchable can dismiss the popup on
        // outside taps.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        view.findViewById(R.id.tv_camera_menu_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_camera_menu_album).setOnClickListener(this);
        view.findViewById(R.id.tv_camera_menu_cancel).setOnClickListener(this);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Cancel, like any id other than camera or album, falls through with no callback.
        if (v.getId() == R.id.tv_camera_menu_camera) {
            listener.onCameraClick();
        } else if (v.getId() == R.id.tv_camera_menu_album) {
            listener.onAlbumClick();
        }
    }
}
