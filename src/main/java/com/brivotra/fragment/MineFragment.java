/*
 * Shows the signed-in user's name and head photo on the profile tab, keeps them current from
 * UserUpdateEvent posts, and routes row taps to other screens or to logout. Initial values come
 * from the saved Login in initView. Later changes arrive through the main-thread subscriber, which
 * updates only the field that the event type names. Logout needs confirmation, then clears stored
 * credentials, the push alias and in-memory session data before returning to the login screen.
 */
package com.brivotra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.login.ui.LoginActivity;
import com.brivotra.ui.AboutActivity;
import com.brivotra.ui.BabyInfoActivity;
import com.brivotra.ui.ChangePwdActivity;
import com.brivotra.ui.FamilyActivity;
import com.brivotra.ui.InfoActivity;
import com.brivotra.ui.SettingActivity;
import com.share.baseui.BaseEBFragment;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Login;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.ConfirmDialog;
import unnamed.GlideUtil;
import unnamed.PrefsHelper;
import unnamed.UserUpdateEvent;

/**
 * 我的Fragment
 */

public class MineFragment extends BaseEBFragment {

    @BindView(R.id.iv_mine_head)
    ImageView iv_mine_head;
    @BindView(R.id.tv_mine_name)
    TextView tv_mine_name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadUserInfo();
    }

    /**
     * When no Login is saved, the name and photo keep whatever the layout shows.
     */
    private void loadUserInfo() {
        Login login = PrefsHelper.getLogin(getActivity());
        if (login != null) {
            String name = login.getUserInfo().getRealname();
            tv_mine_name.setText(name);
            String photo = login.getUserInfo().getPhoto();
            GlideUtil.load(getActivity(), photo, iv_mine_head);
        }
    }

    /**
     * ThreadMode.MAIN lets the handler touch views directly, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateEvent(UserUpdateEvent event) {
        // Type 1 carries a new photo and type 2 a new name; any other type is ignored.
        int type = event.getType();
        if(1 == type) {
            String photo = event.getPhoto();
            GlideUtil.load(getActivity(), photo, iv_mine_head);
        } else if(2 == type) {
            String name = event.getName();
            tv_mine_name.setText(name);
        }
    }

    /**
     * These ids must match the views that MineFragment_ViewBinding routes to this method, or taps
     * on them never arrive here.
     */
    @OnClick({R.id.rl_info, R.id.rl_child_info, R.id.rl_change_pwd, R.id.rl_family, R.id.rl_set,
            R.id.rl_about, R.id.tv_exitLogin})
    public void onViewClick(View view) {
        // Each row id opens its own screen through ActivityNavigator; only the logout id does work
        // beyond navigation.
        switch (view.getId()) {
            case R.id.rl_info: // 个人信息
                ActivityNavigator.open(getActivity(), InfoActivity.class);
                break;
            case R.id.rl_child_info: // 宝宝信息
                ActivityNavigator.open(getActivity(), BabyInfoActivity.class);
                break;
            case R.id.rl_change_pwd: // 修改密码
                ActivityNavigator.open(getActivity(), ChangePwdActivity.class);
                break;
            case R.id.rl_family: // 家庭成员
                ActivityNavigator.open(getActivity(), FamilyActivity.class);
                break;
            case R.id.rl_set: // 系统设置
                ActivityNavigator.open(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_about: // 关于软件
                ActivityNavigator.open(getActivity(), AboutActivity.class);
                break;
            case R.id.tv_exitLogin: // 退出登录
                // The dialog is shown first and the listener attached afterwards; the logout steps
                // run only from onConfirm.
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.show();
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 清除缓存的密码
                        PrefsHelper.savePassword(getActivity(), "");
                        // 清除保存的Login实体
                        PrefsHelper.saveLogin(getActivity(), null);
                        // 清除设备的别名
                        JPushInterface.deleteAlias(getActivity(), AiBabyFamily.ALIAS_SEQUENCE);
                        // The login screen is started first, then the token, user id and
                        // AiBabyFamily caches are emptied, and the hosting activity is finished so
                        // it leaves the back stack.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        // 清除缓存数据
                        AppConstants.token = "";
                        AppConstants.userId = "";
                        AiBabyFamily.clear();
                        getActivity().finish();
                    }
                });
                break;
        }
    }
}
