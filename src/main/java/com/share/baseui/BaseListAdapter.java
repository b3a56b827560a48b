/*
 * Base ListView adapter over an internal list. getView inflates the row layout only for a new row,
 * keeps the holder from newHolder in the view's tag, and calls bind for each position. addAll and
 * clear change the list and notify the view. Item ids are simply the positions.
 */
package com.share.baseui;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：每行一个布局，ViewHolder 保存在 tag 中
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {
    protected Context context;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public BaseListAdapter(Context context, @LayoutRes int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Called once per inflated row; the holder is then reused by every later getView on that
     * recycled view.
     */
    protected abstract H newHolder(View convertView);

    protected abstract void bind(int position, H holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder stored when it was inflated, so this cast yields
            // an H.
            holder = (H) convertView.getTag();
        }
        bind(position, holder, data.get(position));
        return convertView;
    }

    /**
     * Returns the live list; direct edits need notifyDataSetChanged before the view shows them.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 追加数据（分页加载），null 忽略
     */
    public void setData(List<T> list) {
        // Adds to the existing rows rather than replacing them; call clear first to replace.
        addAll(list);
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Notifies even when the list was null and nothing changed.
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
