/*
 * Untitled notice dialog with one button, which closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cyhc.com.ai_baby_family_android.R;

/**
 * 无可关联名额时的提示弹窗：知道了
 */
public class BindDialog extends Dialog {

    public BindDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bind);
        findViewById(R.id.tv_dialog_bind_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
