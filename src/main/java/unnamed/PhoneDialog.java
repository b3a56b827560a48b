/*
 * Dialog that collects a phone number and an SMS code, can ask the server to send the code, and
 * hands both values to a listener on confirm. Only the cancel button closes it. Sending a code and
 * confirming both leave the dialog open, so it can stay up after a failed check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 手机号 + 短信验证码弹窗：确定时交给监听者，由调用方在成功后关闭
 */
public class PhoneDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(String mobile, String msgCode);
    }

    private OnConfirmListener onConfirmListener;
    private TextView tv_dialog_phone_title;
    private EditText et_dialog_phone;
    private EditText et_dialog_code;

    public PhoneDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_phone);
        tv_dialog_phone_title = (TextView) findViewById(R.id.tv_dialog_phone_title);
        et_dialog_phone = (EditText) findViewById(R.id.et_dialog_phone);
        et_dialog_code = (EditText) findViewById(R.id.et_dialog_code);
        findViewById(R.id.tv_dialog_send_code).setOnClickListener(this);
        findViewById(R.id.tv_dialog_phone_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_phone_sure).setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_dialog_phone_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read fresh on every click, so sending a code and confirming both use
        // the field's current trimmed value.
        String phone = et_dialog_phone.getText().toString().trim();
        int id = v.getId();
        if (id == R.id.tv_dialog_send_code) {
            sendSms(phone);
        } else if (id == R.id.tv_dialog_phone_cancel) {
            dismiss();
        } else if (onConfirmListener != null) {
            onConfirmListener.onConfirm(phone, et_dialog_code.getText().toString().trim());
        }
    }

    // 发送短信验证码（type 3：修改手机号 / 关联成员）
    private void sendSms(String phone) {
        // Empty input stops here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The request runs asynchronously.
        ApiClient.getService("sendSms").sendSms(phone, "3").enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    // A code of 1 counts as sent. Any other code shows the server's message, and a
                    // null body shows nothing.
                    toast(result.getCode() == 1 ? "验证码已发送" : result.getMsg());
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                toast("网络错误");
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
