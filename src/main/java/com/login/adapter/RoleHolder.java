/*
 * Holds the views of one role row and fills them from a Family: the relation as text, an image
 * loaded from the record's URL, and a background chosen from the display flag and, for display
 * "0", the selection state.
 */
package com.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Family;

import unnamed.GlideUtil;

public class RoleHolder {
    @BindView(R.id.rl_role)
    RelativeLayout rl_role;
    @BindView(R.id.iv_role_image)
    ImageView iv_role_image;
    @BindView(R.id.tv_role_name)
    TextView tv_role_name;

    private Context context;


    /**
     * ButterKnife.bind fills the three annotated fields from convertView; the Unbinder it returns
     * is not kept.
     */
    public RoleHolder(View convertView, final Context context) {
        this.context = context;
        // 使用注解框架
        ButterKnife.bind(this, convertView);
    }

    public void showFamily(Family family) {
        String relation = family.getRelation();
        tv_role_name.setText(relation);
        String url = family.getUrl();
        GlideUtil.load(context, url, iv_role_image);
        String display = family.getDisplay();
        // Display "1" always shows has_role_bg whatever the selection; "0" shows img_role_p when
        // selected, otherwise role_bg; any other value, null included, leaves the background as it
        // was.
        if("1".equals(display)) {

            rl_role.setBackgroundResource(R.drawable.has_role_bg);

        }
        else if("0".equals(display)) {

            rl_role.setBackgroundResource(0); //没有分配才有选择一说
            if(family.isSelect()){
                rl_role.setBackgroundResource(R.drawable.img_role_p);
            }else{
                rl_role.setBackgroundResource(R.drawable.role_bg);
            }
        }
    }


}
