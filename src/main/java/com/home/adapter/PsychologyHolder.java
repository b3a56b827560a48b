/*
 * Shows one psychology article row: an image from the advisory link via GlideUtil, then the title,
 * a content excerpt and the browse count as text. The views are bound once in the constructor, and
 * bindPsychology overwrites them for each item it is given.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Psychology;

import unnamed.GlideUtil;

public class PsychologyHolder {

    @BindView(R.id.iv_item_image)
    ImageView iv_item_image;
    @BindView(R.id.tv_item_title)
    TextView tv_item_title;
    @BindView(R.id.tv_item_content)
    TextView tv_item_content;
    @BindView(R.id.tv_look_num)
    TextView tv_look_num;

    private Context context;

    public PsychologyHolder(View convertView, Context context) {
        ButterKnife.bind(this, convertView);
        this.context = context;
    }

    public void bindPsychology(Psychology psychology) {

        String advisoryUrl = psychology.getAdvisoryUrl();
        GlideUtil.load(context, advisoryUrl, iv_item_image);

        String advisoryName = psychology.getAdvisoryName();
        tv_item_title.setText(advisoryName);

        String advisoryContext = psychology.getAdvisoryContext();
        tv_item_content.setText(advisoryContext);

        // The browse count arrives as a string and is shown as it is, with no default when it is
        // empty.
        String browse = psychology.getBrowse();
        tv_look_num.setText(browse);

    }

}
