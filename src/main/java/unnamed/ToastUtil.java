/*
 * Shows a message as a long toast, built from the application context rather than the caller's
 * context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示框
 */
public final class ToastUtil {

    /**
     * 显示Toast
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
