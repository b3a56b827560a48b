/*
 * Turns a list of PsychologyConsult entries into rows of item_psychology_consult: each new row
 * view becomes a PsychologyConsultHolder carrying the stored context, and each bind hands that
 * position's entry to its bindConsult to fill the row.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.PsychologyConsult;

public class PsychologyConsultAdapter extends BaseListAdapter<PsychologyConsult, PsychologyConsultHolder> {

    private Context context;

    public PsychologyConsultAdapter(Context context) {
        super(context, R.layout.item_psychology_consult);
        this.context = context;
    }

    @Override
    protected PsychologyConsultHolder newHolder(View view) {
        return new PsychologyConsultHolder(view,context);
    }

    @Override
    protected void bind(int position, PsychologyConsultHolder holder, PsychologyConsult consult) {
        holder.bindConsult(consult);
    }
}
