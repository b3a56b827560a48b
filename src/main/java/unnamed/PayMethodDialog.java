/*
 * Bottom popup that shows a price and lets the user choose a payment method, reporting index 1 or
 * 2 to a listener. Touching outside the popup, pressing back, or pressing the cancel button closes
 * it without a callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 选择支付方式弹窗：1 支付宝，2 微信
 */
public class PayMethodDialog extends PopupWindow implements View.OnClickListener {

    public interface OnSelectListener {
        void onSelect(int index);
    }

    private OnSelectListener onSelectListener;
    private TextView tv_pay_price;

    public PayMethodDialog(Context context) {
        // The trailing true makes the popup focusable, so it receives back presses and touches.
        super(LayoutInflater.from(context).inflate(R.layout.dialog_pay_method, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        view.findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_pay_cancel).setOnClickListener(this);
        // A non-null background is what lets outside touches and back presses dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void show(View anchor, String price) {
        // The price is shown exactly as given after the currency sign, so "12.5" appears as ￥12.5.
        tv_pay_price.setText("￥" + price);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Index 0 stands for cancel. A click on neither payment button leaves it at 0 and skips
        // the listener.
        int index = 0;
        if (v.getId() == R.id.tv_pay_alipay) {
            index = 1;
        } else if (v.getId() == R.id.tv_pay_wechat) {
            index = 2;
        }
        if (index != 0 && onSelectListener != null) {
            onSelectListener.onSelect(index);
        }
    }
}
