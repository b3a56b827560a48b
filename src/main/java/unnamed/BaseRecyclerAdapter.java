/*
 * Adapter base that holds a mutable item list. getData returns that live list, and addData and
 * clear change only the list, so callers must still trigger notify calls for the view to update.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类，数据保存在 items 中
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    public List<T> getData() {
        return items;
    }

    /**
     * 追加数据，null 忽略
     */
    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    public void clear() {
        items.clear();
    }
}
