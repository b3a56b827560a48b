/*
 * Holds text and layout style values for a view, plus a list of StyleItem entries and which one is
 * selected, with getters for four of the fields.
 */
package unnamed;

import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ViewStyle {

    public static final int UNSET = -1;

    public static final int DEFAULT = 0;

    int width;
    int textSize;
    boolean bold;
    @ColorInt
    int textColor;
    StyleItem typeface;
    int gravity;
    int padding;
    int margin;


    int minWidth = 0;

    int maxLines = 0;

    @ColorInt
    int[] colors = null;

    final List<StyleItem> items = new ArrayList<>();

    /**
     * UNSET (-1) means no entry in items is selected.
     */
    int selectedIndex = UNSET;

    public int getTextSize() {
        return textSize;
    }

    public int getGravity() {
        return gravity;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getMinWidth() {
        return minWidth;
    }
}
