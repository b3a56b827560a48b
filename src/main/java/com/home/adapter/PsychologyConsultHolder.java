/*
 * Binds one consultant row: a circular avatar loaded through GlideUtil plus three text views for
 * name, title and introduction, all read from a PsychologyConsult. The constructor resolves the
 * four views with ButterKnife, so bindConsult can be called repeatedly on a reused row to
 * overwrite each field.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.PsychologyConsult;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.GlideUtil;

public class PsychologyConsultHolder {

    @BindView(R.id.iv_item_head)
    CircleImageView iv_item_head;
    @BindView(R.id.tv_item_name)
    TextView tv_item_name;
    @BindView(R.id.tv_item_level)
    TextView tv_item_level;
    @BindView(R.id.tv_item_introduce)
    TextView tv_item_introduce;

    private Context context;

    public PsychologyConsultHolder(View convertView, Context context) {
        ButterKnife.bind(this, convertView);
        this.context = context;
    }

    /**
     * Each call sets all four views, so no value from a previously shown consultant stays on a
     * reused row.
     */
    public void bindConsult(PsychologyConsult psychologyConsult) {

        String consultUrl = psychologyConsult.getConsultUrl();
        GlideUtil.load(context, consultUrl, iv_item_head);

        String consultName = psychologyConsult.getConsultName();
        tv_item_name.setText(consultName);

        String consultTitle = psychologyConsult.getConsultTitle();
        tv_item_level.setText(consultTitle);

        String consultIntroduction = psychologyConsult.getConsultIntroduction();

        tv_item_introduce.setText(consultIntroduction);

    }

}
