/*
 * Detects the soft keyboard from global layout changes of the activity's content view, and reports
 * each show or hide to a listener. When the keyboard appears, the given panel is resized to the
 * keyboard's height, so swapping the keyboard for the panel keeps the layout steady. A weak map
 * keeps one layout listener per panel, so calling observe again replaces the listener instead of
 * stacking another.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.rallavo.keybord.widget.KPSwitchPanelLinearLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 监听软键盘的显示与隐藏；键盘弹出时记下其高度，表情面板取同样高度
 */
public class KeyboardStateUtil {

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean isShowing);
    }

    /** 每个面板只留一个监听，重复调用时替换旧的 */
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    public static void observe(Activity activity, final KPSwitchPanelLinearLayout panel, final KeyboardStateListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener old = LISTENERS.remove(panel);
        if (old != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing = false;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                // Keyboard height is what the visible frame loses at the bottom. A root of 1920 px
                // with a visible bottom of 1100 px gives 820 px.
                int keyboardHeight = content.getRootView().getHeight() - r.bottom;
                // A 100dp threshold (300 px at density 3) ignores small gaps such as a navigation
                // bar, so 820 px counts as showing.
                boolean isShowing = keyboardHeight > DisplayUtil.dp2px(content.getContext(), 100);
                // Layout passes fire often, so only a change of state goes further, and the
                // listener hears each show or hide once.
                if (isShowing == showing) {
                    return;
                }
                showing = isShowing;
                // The height is captured only on show. On hide, the panel keeps the last keyboard
                // height.
                if (isShowing) {
                    ViewGroup.LayoutParams params = panel.getLayoutParams();
                    if (params != null && params.height != keyboardHeight) {
                        params.height = keyboardHeight;
                        panel.setLayoutParams(params);
                    }
                }
                if (listener != null) {
                    listener.onKeyboardStateChanged(isShowing);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        LISTENERS.put(panel, layoutListener);
    }
}
