/*
 * Builds a fresh scrolling list of student names on each show call and drops it below the anchor.
 * currentName is read while the rows are built, so set it before show. The listener is read only
 * when a row is tapped, so it may be set later and still be called. Each row dismisses the window
 * and hands back its own StudentInfo.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.util.ArrayList;

/**
 * 选择宝贝弹窗，当前宝贝的名字高亮
 */
public class StudentSelectPopup {

    private Context context;
    private String currentName;
    private OnStudentSelectListener listener;

    public StudentSelectPopup(Context context) {
        this.context = context;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setOnStudentSelectListener(OnStudentSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, ArrayList<StudentInfo> students) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        final PopupWindow popup = new PopupWindow(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Padding is 12 dp converted to pixels: at density 2.0 that is 24 px top and bottom and 48
        // px at the sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // An empty list still shows the window, with no rows.
        for (int i = 0; i < students.size(); i++) {
            final StudentInfo info = students.get(i);
            TextView item = new TextView(context);
            item.setText(info.getStudentName());
            item.setTextSize(16);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            // Names are compared with equals, so only an exact match is highlighted, and a null
            // student name never matches, even when currentName is null.
            item.setTextColor(info.getStudentName() != null && info.getStudentName().equals(currentName)
                    ? Color.parseColor("#28d19d") : Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    if (listener != null) {
                        listener.onStudentSelected(info);
                    }
                }
            });
            layout.addView(item);
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public interface OnStudentSelectListener {
        void onStudentSelected(StudentInfo info);
    }
}
