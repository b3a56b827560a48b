package com.brivotra.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;

import unnamed.ActivityNavigator;
import unnamed.TimeUtils;

/**
 * @description: 关于
 */
public class AboutActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_appVersion)
    TextView tvAppVersion;
    @BindView(R.id.tv_main_info)
    TextView tv_main_info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        tv_title.setText("关于爱拾光");
        tvAppVersion.setText("version " + ActivityNavigator.getVersionName(getApplicationContext()));
        long currentTime = System.currentTimeMillis();
        tv_main_info.setText("Copyright © 2018-" + TimeUtils.format(currentTime,"yyyy"));
    }

    @Override
    protected void initListener() {

    }

    /**
     * Only ll_back is bound; the default branch ignores any other view.
     */
    @OnClick({
            R.id.ll_back
    })
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

}
