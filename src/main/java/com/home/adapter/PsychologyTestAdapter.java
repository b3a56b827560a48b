/*
 * Renders PsychologyTest entries with the item_psychology_test row layout; the base adapter
 * creates rows through newHolder, which wraps each one in a PsychologyTestHolder with the context,
 * and bind forwards every position's test to bindTest.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.PsychologyTest;

public class PsychologyTestAdapter extends BaseListAdapter<PsychologyTest, PsychologyTestHolder> {

    private Context context;

    public PsychologyTestAdapter(Context context) {
        super(context, R.layout.item_psychology_test);
        this.context = context;
    }

    @Override
    protected PsychologyTestHolder newHolder(View view) {
        return new PsychologyTestHolder(view,context);
    }

    @Override
    protected void bind(int position, PsychologyTestHolder holder, PsychologyTest test) {
        holder.bindTest(test);
    }


}
