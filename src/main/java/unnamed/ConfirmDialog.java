/*
 * Reusable two-button dialog whose title and message are set after construction. Both buttons
 * close it, and only the confirm button runs the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 确认弹窗：标题、提示内容，取消 / 确定
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Looked up once in the constructor, so the setters can be called any time before or after
     * show.
     */
    private final TextView tvTitle;
    private final TextView tvMessage;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_confirm_title);
        tvMessage = (TextView) findViewById(R.id.tv_dialog_confirm_message);
        findViewById(R.id.tv_dialog_confirm_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm_sure).setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle so the standard call writes into the layout's own title view,
     * since the window is created with no title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * Writes straight to the view, so the message can change while the dialog is showing.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Closing comes first in both cases; confirm with no listener set just closes the dialog.
        dismiss();
        if (v.getId() == R.id.tv_dialog_confirm_sure && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
