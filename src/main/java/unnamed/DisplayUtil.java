/*
 * Converts dp to whole pixels using the screen density.
 */
package unnamed;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values, so 3dp at density 1.5 gives 4.5
        // + 0.5 = 5, not 4.
        return (int) (dp * density + 0.5f);
    }
}
