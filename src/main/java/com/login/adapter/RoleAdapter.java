/*
 * Turns a list of Family records into item_role rows: the base adapter is given the row layout,
 * newHolder wraps each row in a RoleHolder that shares this adapter's context, and bind passes
 * each record to showFamily.
 */
package com.login.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Family;

public class RoleAdapter extends BaseListAdapter<Family, RoleHolder> {

    /**
     * Held so each RoleHolder can load its image through GlideUtil.
     */
    private Context context;

    public RoleAdapter(Context context) {
        super(context, R.layout.item_role);
        this.context = context;
    }

    @Override
    protected RoleHolder newHolder(View convertView) {
        return new RoleHolder(convertView, context);
    }

    @Override
    protected void bind(int position, RoleHolder holder, Family data) {
        holder.showFamily(data);
    }

}
