/*
 * Fills one psychology-test row from a PsychologyTest: name and introduction as text, a price tag
 * that switches between a price and a free label with its own colour, a tested-count line and a
 * cover image loaded by GlideUtil. Views are bound once in the constructor, and each bindTest call
 * rewrites all five.
 */
package com.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.PsychologyTest;

import unnamed.GlideUtil;

public class PsychologyTestHolder {

    @BindView(R.id.tv_item_test_title)
    TextView tv_item_test_title;
    @BindView(R.id.tv_item_test_content)
    TextView tv_item_test_content;
    @BindView(R.id.tv_item_test_flag)
    TextView tv_item_test_flag;
    @BindView(R.id.tv_item_test_look_num)
    TextView tv_item_test_look_num;
    @BindView(R.id.iv_item_test_image)
    ImageView iv_item_test_image;

    private Context context;

    public PsychologyTestHolder(View convertView, Context context) {
        ButterKnife.bind(this, convertView);
        this.context = context;
    }

    public void bindTest(PsychologyTest psychologyTest) {

        String testName = psychologyTest.getTestName();
        tv_item_test_title.setText(testName);

        String testIntroduction = psychologyTest.getTestIntroduction();
        tv_item_test_content.setText(testIntroduction);

        String testPrice = psychologyTest.getTestPrice();
        // Only a non-empty price other than the exact string "0" counts as paid; for example "9.9"
        // shows ￥9.9, while "", null or "0" show the free label in the other colour.
        if(!TextUtils.isEmpty(testPrice) && !"0".equals(testPrice)) {
            tv_item_test_flag.setText("￥" + testPrice);
            tv_item_test_flag.setTextColor(Color.parseColor("#f94242"));
        }else{
            tv_item_test_flag.setText("免费");
            tv_item_test_flag.setTextColor(Color.parseColor("#28d19d"));
        }

        String count = psychologyTest.getCount();
        // An empty or missing count becomes "0", so the line reads "0人测过" instead of starting with
        // nothing.
        if(TextUtils.isEmpty(count)) {
            count = "0";
        }

        tv_item_test_look_num.setText(count + "人测过");

        String testUrl = psychologyTest.getTestUrl();

        GlideUtil.load(context, testUrl, iv_item_test_image);

    }

}
