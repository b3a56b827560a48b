/*
 * Adapter for the Psychology list: the base class inflates item_psychology for each row, newHolder
 * wraps the row in a PsychologyHolder that also keeps the context, and bind passes each position's
 * entry to bindPsychology.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Psychology;

public class PsychologyAdapter extends BaseListAdapter<Psychology, PsychologyHolder> {

    private Context context;

    public PsychologyAdapter(Context context) {
        super(context, R.layout.item_psychology);
        this.context = context;
    }

    @Override
    protected PsychologyHolder newHolder(View view) {
        return new PsychologyHolder(view,context);
    }

    @Override
    protected void bind(int position, PsychologyHolder holder, Psychology psychology) {
        holder.bindPsychology(psychology);
    }
}
