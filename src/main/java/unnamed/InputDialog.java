/*
 * Title-less dialog with a title, one text field and cancel/confirm buttons. The owner sets the
 * title, optional prefilled text and a listener before showing it. Either button closes the
 * dialog, and only confirm passes the trimmed text, possibly empty, to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 输入弹窗（新建 / 编辑云相册名称）：取消 / 确定
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final TextView tvTitle;
    private final EditText etContent;
    private OnConfirmListener onConfirmListener;

    public InputDialog(Context context) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_input_title);
        etContent = (EditText) findViewById(R.id.et_dialog_input);
        findViewById(R.id.tv_dialog_input_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_input_sure).setOnClickListener(this);
    }

    /**
     * Routes the title into the layout's own title view, since the window title bar has been
     * removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * 预填内容
     */
    public void setContent(String content) {
        etContent.setText(content);
        // setText treats null as empty, but length() would throw, so the cursor moves to the end
        // only when there is text.
        if (content != null) {
            etContent.setSelection(content.length());
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means a listener that reopens or replaces the dialog is not undone
        // afterwards.
        dismiss();
        if (v.getId() == R.id.tv_dialog_input_sure && onConfirmListener != null) {
            onConfirmListener.onConfirm(etContent.getText().toString().trim());
        }
    }
}
