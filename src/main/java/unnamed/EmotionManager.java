/*
 * Fills an emotion panel found in the input field's window with tappable keys, and feeds those
 * taps into the bound EditText. A single shared instance keeps the most recently bound field, and
 * the panel's key listeners all route through it. A panel that already has children is left as it
 * is, so later bind calls only change the target field. Each key replaces the current selection
 * with its string, and the trailing delete key sends a backspace press.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 表情：把表情面板（R.id.ll_emotion）里的表情键接到输入框
 */
public class EmotionManager {

    /**
     * Fifteen key strings; appending the delete key makes sixteen keys, laid out COLUMNS to a row.
     */
    private static final String[] EMOTIONS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0A", "\uD83D\uDE09", "\uD83D\uDE0E", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\u2764", "\uD83C\uDF89"
    };
    private static final int COLUMNS = 8;

    /**
     * Created lazily on the first getInstance call under the class lock, and never replaced after
     * that.
     */
    private static EmotionManager instance;

    /**
     * Target for every key tap. It is set on each bindEditText call, including calls that return
     * before building the panel.
     */
    private EditText editText;

    private EmotionManager() {
    }

    public static synchronized EmotionManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }

    public void bindEditText(EditText editText) {
        this.editText = editText;
        // The panel is looked up from the field's root view, so the field must already be attached
        // to the window that holds R.id.ll_emotion. If the view is absent or not a LinearLayout,
        // only the target field changes.
        View found = editText.getRootView().findViewById(R.id.ll_emotion);
        if (!(found instanceof LinearLayout)) {
            return;
        }
        LinearLayout panel = (LinearLayout) found;
        // Children mean an earlier call already built the keys, and building again would add a
        // second set.
        if (panel.getChildCount() > 0) {
            // 已经铺好表情键
            return;
        }
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        // Runs one step past the array so the last index yields the delete key. With 15 strings
        // and 8 columns, indices 0 and 8 open new rows, which gives two full rows of eight.
        for (int i = 0; i <= EMOTIONS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(panel.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // 最后一个是删除键
            final String key = i < EMOTIONS.length ? EMOTIONS[i] : null;
            TextView keyView = new TextView(panel.getContext());
            keyView.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dp2px(panel.getContext(), 8);
            keyView.setPadding(0, padding, 0, padding);
            if (key != null) {
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                keyView.setText(key);
            } else {
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                keyView.setText(R.string.feeds_emotion_delete);
            }
            // Each listener captures its own key value, which is null for the delete key.
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            // Zero width with weight 1 splits each row's width equally among its keys.
            row.addView(keyView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void onKey(String key) {
        if (editText == null) {
            return;
        }
        // Delete is sent as a full down/up key pair so the field handles it like a hardware
        // backspace, removing the selection or the character before the cursor.
        if (key == null) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable text = editText.getText();
        // Selection ends are -1 when the field has no cursor. Clamping them to 0 and ordering them
        // lets replace insert at the cursor, or overwrite a selection made in either direction.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), key);
    }
}
