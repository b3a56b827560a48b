/*
 * Title-less confirm dialog whose title, message and both button labels are set by the caller.
 * Each button dismisses the dialog first and then calls onConfirm or onCancel. A dismissal by back
 * or an outside touch calls neither.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 关联主账号提示弹窗：取消 / 确定
 */
public class RelevanceDialog extends Dialog implements View.OnClickListener {

    public interface OnRelevanceDialogListener {
        void onCancel();

        void onConfirm();
    }

    private OnRelevanceDialogListener listener;
    private TextView tv_relevance_title;
    private TextView tv_relevance_content;
    private TextView tv_relevance_cancel;
    private TextView tv_relevance_confirm;

    public RelevanceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_relevance);
        tv_relevance_title = (TextView) findViewById(R.id.tv_relevance_title);
        tv_relevance_content = (TextView) findViewById(R.id.tv_relevance_content);
        tv_relevance_cancel = (TextView) findViewById(R.id.tv_relevance_cancel);
        tv_relevance_confirm = (TextView) findViewById(R.id.tv_relevance_confirm);
        tv_relevance_cancel.setOnClickListener(this);
        tv_relevance_confirm.setOnClickListener(this);
    }

    public void setListener(OnRelevanceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. Only String
     * arguments reach the custom title view, and a plain CharSequence call goes to the removed
     * window title instead.
     */
    public void setTitle(String title) {
        tv_relevance_title.setText(title);
    }

    public void setContent(String content) {
        tv_relevance_content.setText(content);
    }

    public void setCancelText(String text) {
        tv_relevance_cancel.setText(text);
    }

    public void setConfirmText(String text) {
        tv_relevance_confirm.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener set, a click just closes the dialog.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_relevance_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
