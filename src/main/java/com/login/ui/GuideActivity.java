/*
 * Shows a swipeable guide made of one full-size image page per entry in splashImageIds, with a row
 * of dot indicators under it. initView builds the pages, attaches the adapter and page listener,
 * then wires the dots through initDots. Swiping calls onPageSelected, which moves the highlighted
 * dot and shows the login button only on the last page. Tapping a dot goes through onClick, which
 * highlights that dot and scrolls the pager to it. The login button opens MainActivity or
 * LoginActivity, depending on the "isLogin" intent extra, and closes this screen.
 */
package com.login.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.home.ui.MainActivity;
import com.login.adapter.ViewPagerAdapter;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseEBActivity implements ViewPager.OnPageChangeListener
        , View.OnClickListener {
    @BindView(R.id.vp_splash) ViewPager mVpSplash;
    @BindView(R.id.Ll_dot) LinearLayout mLlDot;
    @BindView(R.id.tv_login) TextView tvLogin;

    /**
     * One ImageView per splash image, in the same order as splashImageIds, handed to the pager
     * adapter.
     */
    private List<View> pageViews;
    private ImageView[] dotViews;//3个小圆点数组
    private int currentPosition;//第几个小圆点需要跟随改变
    /**
     * Decides where the login button leads; it stays false unless the launching intent carries an
     * "isLogin" extra.
     */
    private boolean isLoggedIn;

    /**
     * The length of this array sets the number of pages and dots, and the last index, here 2, is
     * the page that reveals the login button.
     */
    private static final int[] splashImageIds = new int[]{
            R.drawable.img_splash_three,
            R.drawable.img_splash_two,
            R.drawable.img_splash_one
    };

    @Override protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override protected void initView() {
        pageViews = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("isLogin")) {
            isLoggedIn = intent.getBooleanExtra("isLogin", false);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Glide keeps both the source and the decoded images in its disk cache, so reloading the
        // pages skips decoding.
        RequestOptions options = new RequestOptions().diskCacheStrategy(
                DiskCacheStrategy.ALL);

        for (int i = 0; i < splashImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            // Glide loads each image asynchronously, so a page can appear blank until its image
            // arrives.
            Glide.with(this).load(splashImageIds[i])
                    .apply(options)
                    .into(imageView);
            pageViews.add(imageView);//将直接将几个ImageView组合到ViewPager
        }

        //初始化PagerAdapter
        pagerAdapter = new ViewPagerAdapter(pageViews);
        mVpSplash.setAdapter(pagerAdapter);
        mVpSplash.setOnPageChangeListener(this);//页面变化时的监听器

        // Runs after the adapter is set; it takes the dot views from the layout rather than
        // creating them.
        initDots();//初始化容纳小圆点的容器

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if(isLoggedIn){
                    intent.setClass(GuideActivity.this, MainActivity.class);
                }else {
                    intent.setClass(GuideActivity.this, LoginActivity.class);
                }
                startActivity(intent);
                // Finishing here keeps the back button from returning to the guide.
                GuideActivity.this.finish();
            }
        });
    }

    @Override protected void initData() {

    }

    /**
     * 初始化小圆点容器
     */
    private void initDots() {
        LinearLayout layout = findViewById(R.id.Ll_dot);
        // Sized by the image count, not by the number of children in the container.
        dotViews = new ImageView[splashImageIds.length];
        //循环取得小点图片，添加到小圆点容器
        for (int i = 0; i < splashImageIds.length; i++) {
            // Relies on the dot container already holding at least one ImageView child per splash
            // image; a missing child throws a NullPointerException on the next line.
            dotViews[i] = (ImageView) layout.getChildAt(i);
            dotViews[i].setImageResource(R.drawable.ic_circle_dot);
            dotViews[i].setOnClickListener(this);
            // The tag stores the dot's index, which onClick reads back to know which page to open.
            dotViews[i].setTag(i);//将每一个小圆点设置上一个标签-第几个小红点
        }

        currentPosition = 0;
        // Dot 0 starts highlighted, matching the pager's first page.
        dotViews[currentPosition].setImageResource(R.drawable.img_splash_select);//设置引导页默认选中的页
    }

    /**
     * 选中具体的一个页面
     */
    private void goToPage(int position) {
        if (position >= 0 && position < splashImageIds.length) {
            //点击小圆点时切换到对应页面
            mVpSplash.setCurrentItem(position);
        }
    }

    /**
     * 选中具体的一个小圆点(图标)
     */
    private void selectDot(int position) {
        // Moving from page 0 to page 2 highlights dot 2, resets dot 0 and sets currentPosition to
        // 2; a repeated call for the current position changes nothing.
        if (position >= 0 && position <= splashImageIds.length - 1 && currentPosition != position) {
            dotViews[position].setImageResource(R.drawable.img_splash_select);
            dotViews[currentPosition].setImageResource(R.drawable.ic_circle_dot);
            currentPosition = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override //当新页面被触发的时候，选中相应位置的小圆点
    public void onPageSelected(int position) {
        selectDot(position);
        // Until a page is selected, the login button's visibility comes from the layout.
        if (position == splashImageIds.length - 1) {
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();//读取点击的小圆点对应的标签
        selectDot(position);//选中相应位置的小圆点
        // setCurrentItem fires onPageSelected for a new page, so selectDot runs again, but its
        // equality check makes that second call do nothing.
        goToPage(position);//切换到相应的页面
    }

    /**
     * Created in initView from pageViews.
     */
    private ViewPagerAdapter pagerAdapter;//ViewPager页面容器适配器

}
