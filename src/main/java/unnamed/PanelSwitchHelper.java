/*
 * Wires a toggle button and an input field so that an emotion panel and the soft keyboard take
 * turns at the bottom of the screen. The button flips between the two based on the panel's current
 * visibility. Touching the field hides the panel, while the field's own touch handling raises the
 * keyboard. The listener is told which side now has focus: the panel when it opens, and the input
 * field when the keyboard returns.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.rallavo.keybord.widget.KPSwitchPanelLinearLayout;

/**
 * 表情面板与软键盘的切换：点切换按钮在两者间切换，点输入框回到键盘
 */
public class PanelSwitchHelper {

    public interface FocusChangeListener {
        /**
         * @param hasFocus true 切到面板，false 切回键盘
         */
        void onFocusChanged(View view, boolean hasFocus);
    }

    public static void attach(final KPSwitchPanelLinearLayout panel, ImageView switchButton, final EditText focusView,
                              final FocusChangeListener listener) {
        // This may be null, so every keyboard call below is guarded, and the panel still switches
        // without it.
        final InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panel.getVisibility() == View.VISIBLE) {
                    // 面板 -> 键盘
                    panel.setVisibility(View.GONE);
                    // Focus must be on the field before showSoftInput, which has no effect on an
                    // unfocused view.
                    focusView.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(focusView, 0);
                    }
                    if (listener != null) {
                        listener.onFocusChanged(focusView, false);
                    }
                } else {
                    // 键盘 -> 面板
                    if (imm != null) {
                        // The keyboard is hidden before the panel is shown so the two do not
                        // occupy the screen together.
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                    panel.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onFocusChanged(panel, true);
                    }
                }
            }
        });
        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP handles each tap once, instead of on every down and
                // move event.
                if (event.getAction() == MotionEvent.ACTION_UP && panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onFocusChanged(focusView, false);
                    }
                }
                // 输入框照常处理触摸（弹出键盘）
                return false;
            }
        });
    }
}
