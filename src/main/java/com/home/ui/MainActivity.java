/*
 * Hosts a five-tab bottom bar. Clicking a tab row changes which of five fragments is visible in
 * the content container and recolors the tab icons and labels to match. Fragments are created
 * once, kept in the fragment manager under fixed tags, and after that only hidden and shown. On
 * start the activity may open a photo screen, depending on static fields of the application class.
 * It also reacts to account-state events from the event bus, and it offers the back key first to
 * the class-work or campus fragment before applying a press-twice-to-exit rule.
 */
package com.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.campus.fragment.CampusFragment;
import com.rallavo.fragment.ClassWorkFragment;
import com.home.fragment.HomeFragment;
import com.login.ui.LoginActivity;
import com.brivotra.fragment.MineFragment;
import com.bramerel.fragment.PhotoFragment;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.PrefsHelper;
import unnamed.AccountStateEvent;

public class MainActivity extends BaseEBActivity {
    /**
     * Fragment tags. switchFragment looks each fragment up by these and adds new ones under them,
     * so they must stay distinct.
     */
    private static final String TAG_ONE = "one";
    private static final String TAG_TWO = "two";
    private static final String TAG_THREE = "three";
    private static final String TAG_FOUR = "four";
    private static final String TAG_FIVE = "five";
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;
    @BindView(R.id.iv_5)
    ImageView iv_5;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.tv_5)
    TextView tv_5;
    @BindView(R.id.layout_1)
    LinearLayout layout_1;
    @BindView(R.id.layout_2)
    LinearLayout layout_2;
    @BindView(R.id.layout_3)
    LinearLayout layout_3;
    @BindView(R.id.layout_4)
    LinearLayout layout_4;
    @BindView(R.id.layout_5)
    LinearLayout layout_5;
    /**
     * Drawable ids indexed by tab position 0 to 4, in the same order as tabIcons. updateTabs reads
     * both arrays with the same index.
     */
    private int[] pressedIcons;
    private int[] normalIcons;
    private TextView[] tabLabels;
    private ImageView[] tabIcons;
    private LinearLayout[] tabLayouts;
    private int unselectedColor = Color.parseColor("#999999");
    private int selectedColor = Color.parseColor("#28d19d");
    private int titleColor = Color.parseColor("#0e0e0e");
    private int dividerColor = Color.parseColor("#080808");
    private FragmentManager fragmentManager;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Its starting value
     * of 0 makes the first press always show the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * The fragment made visible by the last switchFragment call. The key handlers check its
     * runtime type to decide which fragment is offered the back key.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        fragmentManager = getSupportFragmentManager();

        // All three view arrays are built in tab order, so index i refers to the same tab in each
        // array.
        tabIcons = new ImageView[]{iv_1, iv_2, iv_3, iv_4, iv_5};
        tabLabels = new TextView[]{tv_1, tv_2, tv_3, tv_4, tv_5};
        tabLayouts = new LinearLayout[]{layout_1, layout_2, layout_3, layout_4, layout_5};

        pressedIcons = new int[]{R.drawable.ic_tab_1_p, R.drawable.ic_tab_2_p,
                R.drawable.ic_tab_3_p, R.drawable.ic_tab_4_p, R.drawable.ic_tab_5_p};

        normalIcons = new int[]{R.drawable.ic_tab_1_n, R.drawable.ic_tab_2_n,
                R.drawable.ic_tab_3_n, R.drawable.ic_tab_4_n, R.drawable.ic_tab_5_n};

        // Starts on the first tab. A new home fragment is created only if no fragment with that
        // tag is already in the fragment manager.
        switchFragment(TAG_ONE);
        // An empty contentType skips the redirect. A contentType of "1" opens BabyPhotoActivity and
        // passes along the current studentId; any other contentType opens nothing.
        if (!TextUtils.isEmpty(AiBabyFamily.contentType)) {
            Intent intent = new Intent();
            if ("1".equals(AiBabyFamily.contentType)) {
                intent.setClass(MainActivity.this, BabyPhotoActivity.class);
                intent.putExtra("studentId", AiBabyFamily.studentId);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        // Marks the app as in the foreground. In this class the flag is reset only in onDestroy,
        // not on pause.
        AiBabyFamily.isForeground = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AiBabyFamily.isForeground = false;
        // Clearing contentType means a later creation of this activity repeats the photo-screen
        // redirect only if something sets contentType again.
        AiBabyFamily.contentType = "";
        AiBabyFamily.studentId = "";
        AiBabyFamily.userId = "";
        super.onDestroy();
    }

    @OnClick({R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5})
    public void onViewClicked(View view) {
        // Each tab row id maps to its tag. Any other id is ignored.
        switch (view.getId()) {
            case R.id.layout_1:
                switchFragment(TAG_ONE);
                break;
            case R.id.layout_2:
                switchFragment(TAG_TWO);
                break;
            case R.id.layout_3:
                switchFragment(TAG_THREE);
                break;
            case R.id.layout_4:
                switchFragment(TAG_FOUR);
                break;
            case R.id.layout_5:
                switchFragment(TAG_FIVE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the fragment for tag and hides the others in one transaction. All five fragments are
     * looked up by tag and every existing one is hidden first. The target is then added to the
     * content container on first use, or shown again otherwise, so at most one fragment is visible
     * after the commit. A tag other than the first four falls through to the fifth tab. For
     * example, switching from tab one to tab three for the first time hides the home fragment and
     * adds a new class-work fragment tagged three.
     */
    private void switchFragment(String tag) {
        Fragment f1 = fragmentManager.findFragmentByTag(TAG_ONE);
        Fragment f2 = fragmentManager.findFragmentByTag(TAG_TWO);
        Fragment f3 = fragmentManager.findFragmentByTag(TAG_THREE);
        Fragment f4 = fragmentManager.findFragmentByTag(TAG_FOUR);
        Fragment f5 = fragmentManager.findFragmentByTag(TAG_FIVE);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (f1 != null) {
            ft.hide(f1);
        }
        if (f2 != null) {
            ft.hide(f2);
        }
        if (f3 != null) {
            ft.hide(f3);
        }
        if (f4 != null) {
            ft.hide(f4);
        }
        if (f5 != null) {
            ft.hide(f5);
        }
        if (TAG_ONE.equals(tag)) {
            if (f1 == null) {
                f1 = new HomeFragment();
                ft.add(R.id.fl_content, f1, tag);
            } else {
                ft.show(f1);
            }
            currentFragment = f1;
            updateTabs(0);
        } else if (TAG_TWO.equals(tag)) {
            if (f2 == null) {
                f2 = new PhotoFragment();
                ft.add(R.id.fl_content, f2, tag);
            } else {
                ft.show(f2);
            }
            // refreshData runs on every switch to this tab. That includes the switch right after
            // the fragment is created, before the transaction is committed.
            currentFragment = f2;
            ((PhotoFragment) f2).refreshData();
            updateTabs(1);
        } else if (TAG_THREE.equals(tag)) {
            if (f3 == null) {
                f3 = new ClassWorkFragment();
                ft.add(R.id.fl_content, f3, tag);
            } else {
                ft.show(f3);
            }
            currentFragment = f3;
            ((ClassWorkFragment) f3).refreshData();
            updateTabs(2);
        } else if (TAG_FOUR.equals(tag)) {
            if (f4 == null) {
                f4 = new CampusFragment();
                ft.add(R.id.fl_content, f4, tag);
            } else {
                ft.show(f4);
            }
            currentFragment = f4;
            ((CampusFragment) f4).refreshData();
            updateTabs(3);
        } else {
            if (f5 == null) {
                f5 = new MineFragment();
                ft.add(R.id.fl_content, f5, tag);
            } else {
                ft.show(f5);
            }
            currentFragment = f5;
            updateTabs(4);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved. In that case the change may not be restored later.
        ft.commitAllowingStateLoss();
    }

    /**
     * Highlights the tab at pos with the pressed icon and selected color, and resets the other
     * four. A pos outside 0 to 4 leaves every tab unselected.
     */
    private void updateTabs(int pos) {
        for (int i = 0; i < 5; i++) {
            if (pos == i) {
                tabIcons[i].setImageResource(pressedIcons[i]);
                tabLabels[i].setTextColor(selectedColor);
            } else {
                tabLabels[i].setTextColor(unselectedColor);
                tabIcons[i].setImageResource(normalIcons[i]);
            }
        }
    }

    /**
     * 根据事件更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountStateEvent(AccountStateEvent event) {
        // Runs on the main thread. On expired login it opens the login screen with
        // FLAG_ACTIVITY_CLEAR_TOP, clears the saved login, removes the push alias and finishes
        // this activity. On no relevance it only opens the hint screen on top. Other modes do
        // nothing.
        switch (event.getMode()) {
            case AccountStateEvent.MODE_LOGIN_EXPIRED:
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                PrefsHelper.saveLogin(MainActivity.this, null);
                JPushInterface.deleteAlias(MainActivity.this,AiBabyFamily.ALIAS_SEQUENCE);
                finish();
                break;
            case AccountStateEvent.MODE_NO_RELEVANCE:
                ActivityNavigator.open(MainActivity.this, NoRelevanceHintActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 捕获系统级别的按键事件，
     * 如果fragment中未处理此事件，则走activity的逻辑
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the class-work and campus fragments are offered the event. Each one returns true
        // when it handled the key itself.
        boolean isConsume = false;
        if (currentFragment != null) {
            if (currentFragment instanceof ClassWorkFragment) {
                isConsume = ((ClassWorkFragment) currentFragment).handleBackKey(event);
            } else if (currentFragment instanceof CampusFragment) {
                isConsume = ((CampusFragment) currentFragment).onKeyBack(event);
            }
        }
        // A consumed event is not passed to super.dispatchKeyEvent, so the default dispatch never
        // reaches onKeyDown for it.
        if (isConsume) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isFragmentConsume = false;
            if (currentFragment != null) {
                if (currentFragment instanceof ClassWorkFragment) {
                    isFragmentConsume = ((ClassWorkFragment) currentFragment).onBackPressed();
                } else if (currentFragment instanceof CampusFragment) {
                    isFragmentConsume = ((CampusFragment) currentFragment).onBackPressed();
                }
            }
            if (isFragmentConsume) {
                return false;
            } else {
                // Press-twice-to-exit rule. A press more than 2000 ms after the recorded time
                // shows a toast and records the new time, and a press within 2000 ms finishes. For
                // example, with presses at 10000 and 11500: 10000 minus 0 is over 2000, so the
                // first press shows the toast, and 11500 minus 10000 is 1500, so the second press
                // finishes the activity.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    showToast("再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                    return false;
                } else {
                    finish();
                }
                // Every back-key branch returns false, including the one that finishes.
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
