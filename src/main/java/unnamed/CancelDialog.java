/*
 * Two-button confirm dialog: either button closes it, and only the confirm button calls the
 * listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cyhc.com.ai_baby_family_android.R;

/**
 * 取消关联确认弹窗：取消 / 确定
 */
public class CancelDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public CancelDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_relation);
        findViewById(R.id.tv_dialog_cancel_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancel_sure).setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the listener runs with the dialog already closed. With
        // no listener set, confirm only closes it.
        dismiss();
        if (v.getId() == R.id.tv_dialog_cancel_sure && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
