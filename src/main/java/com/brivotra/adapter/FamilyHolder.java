/*
 * Fills one family row's name, phone and flag views, and turns a flag tap into a FamilyEvent
 * posted on the default EventBus; bindData relies on the constructor having bound the views first.
 */
package com.brivotra.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Family;

import org.greenrobot.eventbus.EventBus;

import unnamed.FamilyEvent;

public class FamilyHolder {

    @BindView(R.id.tv_item_family_name)
    TextView tv_item_family_name;
    @BindView(R.id.tv_item_family_phone)
    TextView tv_item_family_phone;
    @BindView(R.id.tv_item_family_flag)
    TextView tv_item_family_flag;

    public FamilyHolder(View view) {
        ButterKnife.bind(this, view);
    }

    public void bindData(final Family family, final boolean isLastItem) {
        tv_item_family_name.setText(family.getRelation());
        final String phone = family.getPhone();
        // The flag shows only when del is the string "1"; its label depends on whether phone is
        // null or empty.
        if ("1".equals(family.getDel())) {
            tv_item_family_flag.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(phone)) {
                tv_item_family_flag.setText("关联");
            } else {
                tv_item_family_flag.setText("取消关联");
            }
        } else {
            tv_item_family_flag.setVisibility(View.GONE);
        }
        tv_item_family_phone.setText(phone);
        // Each bind sets a new listener that replaces the old one, so a reused row view posts for
        // the family it was bound to last.
        tv_item_family_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyEvent event = new FamilyEvent();
                event.setFamily(family);
                // Empty phone gives type 1, or type 3 on the last row; a non-empty phone gives
                // type 2, whatever the position.
                if(TextUtils.isEmpty(phone)) {
                    if(isLastItem) {
                        event.setType(3);
                    } else {
                        event.setType(1);
                    }
                } else {
                    event.setType(2);
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}
