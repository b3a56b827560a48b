/*
 * Title-less dialog with one name field and cancel/confirm buttons. Either button closes it.
 * Confirm also hands the trimmed text, possibly empty, to the listener, so any check on the name
 * is left to the listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import cyhc.com.ai_baby_family_android.R;

/**
 * 修改昵称弹窗：输入框 + 取消 / 确定
 */
public class NameDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onResult(String name);
    }

    private Listener listener;
    private EditText et_dialog_name;

    public NameDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_name);
        et_dialog_name = (EditText) findViewById(R.id.et_dialog_name);
        findViewById(R.id.tv_dialog_name_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_name_sure).setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any other click, that is cancel, only closes the dialog.
        if (v.getId() == R.id.tv_dialog_name_sure && listener != null) {
            listener.onResult(et_dialog_name.getText().toString().trim());
        }
    }
}
