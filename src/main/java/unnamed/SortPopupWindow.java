/*
 * Shows a two-item drop-down that reports the chosen sort direction. The constructor inflates the
 * layout and makes this window the click listener of both items. setSortAscending marks exactly
 * one item as selected, and show places the window below a view. A tap dismisses the window before
 * calling back, so the listener must be set before the user taps to be told.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 相册排序菜单：升序 / 降序，当前顺序显示为选中
 */
public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface OnSortSelectedListener {
        void onAscending();

        void onDescending();
    }

    private final TextView tvAscending;
    private final TextView tvDescending;
    private OnSortSelectedListener listener;

    public SortPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_sort, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside-touchable lets a tap outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        tvAscending = (TextView) getContentView().findViewById(R.id.tv_sort_ascending);
        tvDescending = (TextView) getContentView().findViewById(R.id.tv_sort_descending);
        tvAscending.setOnClickListener(this);
        tvDescending.setOnClickListener(this);
    }

    public void setSortAscending(boolean ascending) {
        tvAscending.setSelected(ascending);
        tvDescending.setSelected(!ascending);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setOnSortSelectedListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two items route here, so any id other than ascending means descending.
        if (v.getId() == R.id.tv_sort_ascending) {
            listener.onAscending();
        } else {
            listener.onDescending();
        }
    }
}
