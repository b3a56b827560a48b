/*
 * Bottom-anchored dialog whose visible rows and second-row label are recomputed from its mode
 * flags on every change and again before showing. A click always dismisses the dialog first, then
 * routes the event: the report row goes to the separate report listener and every other row to the
 * action listener. The second image row calls onReport whatever its label says, so the listener
 * must use its own context to tell moving, copying and reporting apart.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.WorkList;

/**
 * 底部菜单。
 * SAVE（图片）：保存图片；第二项回调 onReport，showReport 时显示为“举报”，否则为移动/转存到云相册；
 * 云相册中的核心成员另有“删除”；取消。
 * REPORT（作品）：举报（OnReportListener）、删除（setShowDelete）、取消。
 */
public class BottomMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * 菜单项点击回调，按需重写
     */
    public static abstract class OnMenuActionListener {
        public void onSave() {
        }

        public void onReport() {
        }

        public void onDelete() {
        }

        public void onCancel() {
        }
    }

    /**
     * 作品菜单的举报回调
     */
    public interface OnReportListener {
        void onReport();
    }

    private final TextView tvSave;
    private final TextView tvMove;
    private final TextView tvReport;
    private final TextView tvDelete;
    /**
     * Starts as the image menu until setMenuType is called.
     */
    private MenuType menuType = MenuType.SAVE;
    /**
     * True when the image belongs to the cloud album; it drives the second-row label and the
     * delete row.
     */
    private boolean album;
    /**
     * Overrides the album wording of the second row and hides the delete row in the image menu.
     */
    private boolean showReport;
    /**
     * Read only in the work menu, where it alone decides the delete row.
     */
    private boolean showDelete;
    private String imageUri;
    private WorkList work;
    private OnMenuActionListener actionListener;
    private OnReportListener reportListener;

    public BottomMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu);
        tvSave = (TextView) findViewById(R.id.tv_menu_save);
        tvMove = (TextView) findViewById(R.id.tv_menu_move);
        tvReport = (TextView) findViewById(R.id.tv_menu_report);
        tvDelete = (TextView) findViewById(R.id.tv_menu_delete);
        tvSave.setOnClickListener(this);
        tvMove.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        findViewById(R.id.tv_menu_cancel).setOnClickListener(this);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Applies the default flags once so the rows are consistent even if the dialog is shown
        // with no setter called.
        refresh();
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
        refresh();
    }

    /**
     * 菜单所对应的图片地址
     */
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * 菜单所对应的作品
     */
    public void setWork(WorkList work) {
        this.work = work;
    }

    /**
     * true：图片来自云相册（第二项为“移动到其他相册”），false：转存到云相册
     */
    public void setAlbum(boolean album) {
        this.album = album;
        refresh();
    }

    /**
     * 非核心成员为 true，第二项显示为“举报”
     */
    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
        refresh();
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        refresh();
    }

    /**
     * 在界面底部弹出
     */
    public void show(View parent) {
        // Recomputes the rows once more just before showing.
        refresh();
        show();
    }

    public void setOnMenuActionListener(OnMenuActionListener listener) {
        this.actionListener = listener;
    }

    public void setOnReportListener(OnReportListener listener) {
        this.reportListener = listener;
    }

    private void refresh() {
        // Any menu type other than REPORT counts as the image menu.
        boolean imageMenu = menuType != MenuType.REPORT;
        tvSave.setVisibility(imageMenu ? View.VISIBLE : View.GONE);
        tvMove.setVisibility(imageMenu ? View.VISIBLE : View.GONE);
        // showReport takes priority over album. For example, showReport=false with album=true
        // gives "移动到其他相册". The label is set even while the row is hidden in the work menu.
        tvMove.setText(showReport ? "举报" : (album ? "移动到其他相册" : "转存到云相册"));
        tvReport.setVisibility(imageMenu ? View.GONE : View.VISIBLE);
        // In the image menu, delete shows only for album images with showReport off; for example,
        // album=true with showReport=true hides it. In the work menu it follows showDelete alone.
        boolean delete = imageMenu ? album && !showReport : showDelete;
        tvDelete.setVisibility(delete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before any callback, so a listener can open another dialog without
        // this one still showing.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_menu_report) {
            // The report row ignores the action listener; if no report listener is set, the click
            // only closes the menu.
            if (reportListener != null) {
                reportListener.onReport();
            }
        } else if (actionListener != null) {
            if (id == R.id.tv_menu_save) {
                actionListener.onSave();
            } else if (id == R.id.tv_menu_move) {
                // The second row always maps to onReport, whether it reads as report, move or
                // copy.
                actionListener.onReport();
            } else if (id == R.id.tv_menu_delete) {
                actionListener.onDelete();
            } else {
                // Any other id, which here is the cancel row, goes to onCancel.
                actionListener.onCancel();
            }
        }
    }
}
