/*
 * Supplies family rows to a list, creating a FamilyHolder per row view and telling each holder
 * whether it is binding the final row.
 */
package com.brivotra.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Family;

public class FamilyAdapter extends BaseListAdapter<Family, FamilyHolder> {

    /**
     * Recomputed on every bind before use, so it only reflects the row bound most recently.
     */
    private boolean isLastItem = false;

    public FamilyAdapter(Context context) {
        super(context, R.layout.item_family);
    }

    @Override
    protected FamilyHolder newHolder(View convertView) {
        return new FamilyHolder(convertView);
    }

    @Override
    protected void bind(int position, FamilyHolder holder, Family data) {
        // With 3 items, position 2 gives 2 + 1 == 3, so only that row counts as last.
        if(getCount() == position + 1){
            isLastItem = true;
        } else {
            isLastItem = false;
        }
        holder.bindData(data, isLastItem);
    }
}
