/*
 * Title-less list dialog offering the relation names from the mine_relations string array. Tapping
 * one closes the dialog and passes that name to the listener. Closing it with back or an outside
 * touch reports nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cyhc.com.ai_baby_family_android.R;

/**
 * 选择家庭成员关系弹窗
 */
public class RelationDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(String relation);
    }

    private OnSelectListener onSelectListener;

    public RelationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_relation);
        // Final so the click listener can map the tapped position back to the same array the
        // adapter shows.
        final String[] relations = context.getResources().getStringArray(R.array.mine_relations);
        ListView lv_relation = (ListView) findViewById(R.id.lv_dialog_relation);
        lv_relation.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, relations));
        lv_relation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback, so the listener can open follow-up UI
                // without it being dismissed afterwards.
                dismiss();
                if (onSelectListener != null) {
                    onSelectListener.onSelect(relations[position]);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }
}
