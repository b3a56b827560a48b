/*
 * Builds a tab strip over a ViewPager. Each title becomes a TextView in a horizontal scroll
 * container, and each fragment is a page served by the inner TabAdapter. When the tab count is at
 * most maxTitle, the tabs share containerWidth evenly; beyond that, each tab is containerWidth /
 * maxTitle wide and the strip scrolls. As pages scroll, the slider image's left margin follows the
 * scroll position and the strip is scrolled to keep the slider in view. Selecting a page recolors
 * the tabs and notifies the listener, and tapping a tab selects its page. setTabs creates the
 * adapter that addTab and removeTab then update, so it has to be called first.
 */
package com.share.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:viewpager滑动页面
 */

public class TabPagerView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Number of tabs that fit without scrolling; the two-argument constructor sets it to 4, and it
     * is the divisor for fixedTabWidth.
     */
    private int maxTitle;
    /**
     * Computed only when measureTabs first fills containerWidth, so a later setMaxTitle does not
     * change it.
     */
    private int fixedTabWidth;
    /**
     * Width currently given to each tab and to the slider; onPageScrolled multiplies the page
     * position by it.
     */
    private int tabWidth;
    /**
     * Zero until the first measureTabs, which then sets it to the screen width in pixels and never
     * again.
     */
    private int containerWidth;

    private ImageView slideImage;
    private HorizontalScrollView tabScrollView;
    private LinearLayout tabTextContainer;

    private ViewPager viewPager;
    private TabAdapter pagerAdapter;

    /**
     * Inset of the slider on each side; every assignment in this class sets it to 0.
     */
    private int sliderOffset;

    private FragmentActivity activity;
    private List<Fragment> fragments;
    /**
     * Matches fragments index for index; onClick and highlightTab rely on that pairing.
     */
    public List<TextView> tabViews;

    /**
     * 28 dp converted to pixels, for example 84 at density 3.
     */
    private int tabHeight;

    /**
     * May be null; onPageSelected checks before calling it.
     */
    OnTabChangeListener tabChangeListener;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public interface OnTabChangeListener {
        public void onTabSelected(int position);
    }

    public void setOnTabPagerChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public TabPagerView(Context context) {
        super(context);
    }

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTitle = 4;
        sliderOffset = 0;
        tabHeight = (int) (28 * getResources().getDisplayMetrics().density);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tab_pager_layout, this);
        viewPager = (ViewPager) findViewById(R.id.table_page);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
        fragments = new ArrayList<Fragment>();
        tabViews = new ArrayList<TextView>();
        tabScrollView = (HorizontalScrollView) findViewById(R.id.table_button_scroll);
        slideImage = (ImageView) findViewById(R.id.table_slide);
        tabTextContainer = (LinearLayout) findViewById(R.id.table_button_text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // add a single tab
    public void addTab(Fragment newFragment, String title) {
        fragments.add(newFragment);
        TextView newTab = new TextView(activity);
        newTab.setTextSize(14);
        newTab.setTextColor(getResources().getColor(R.color.tab_txt_n));
        newTab.setGravity(Gravity.CENTER);
        newTab.setText(title);
        newTab.setOnClickListener(this);
        tabViews.add(newTab);
        // Rebuilds the whole container, so the new tab appears at the end with recalculated
        // widths.
        measureTabs();
        // The adapter does not read the list size itself, so its count is set here before the
        // pager is notified.
        pagerAdapter.count = fragments.size();
        pagerAdapter.notifyDataSetChanged();
    }

    // setup the tabs
    public void setTabs(FragmentActivity hostActivity, List<String> titles, List<Fragment> fragmentList) {
        fragments.clear();
        tabViews.clear();
        // Iterates over titles, so fragmentList needs at least that many entries; any extra
        // fragments are ignored.
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(fragmentList.get(i));
            TextView newTab = new TextView(activity);
            newTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            newTab.setTextColor(getResources().getColor(R.color.tab_txt_n));
            newTab.setGravity(Gravity.CENTER);
            newTab.setText(titles.get(i));
            newTab.setOnClickListener(this);
            tabViews.add(newTab);
            // Rebuilding inside the loop repeats the layout work for each tab, but only the final
            // pass, with every tab present, remains.
            measureTabs();
        }
        // Matches the pager, which starts on page 0.
        highlightTab(0);
        // Keeps up to four pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
        // The page count starts at titles.size(); addTab and removeTab set it to the new size.
        pagerAdapter = new TabAdapter(hostActivity.getSupportFragmentManager(),
                titles.size());
        viewPager.setAdapter(pagerAdapter);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest integer: 100 px at density 3 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    // set the max title count
    public void setMaxTitle(int maxTitle) {
        // Takes effect at the next measureTabs, and only in the choice between the two layout
        // branches.
        this.maxTitle = maxTitle;
    }

    // remove a tab
    public void removeTab(int index){
        // Indexes at or past the current size are ignored.
        if(index < fragments.size()){
            fragments.remove(index);
            tabViews.remove(index);
            measureTabs();
            pagerAdapter.count = fragments.size();
            pagerAdapter.notifyDataSetChanged();
        }
    }


    private void updateTabLayout() {
        // Each TextView must be detached before it can be re-added, so the container is emptied
        // first.
        tabTextContainer.removeAllViews();
        if(fragments.size()==0){

            // With no tabs, the slider is hidden and tabWidth keeps its previous value.
            slideImage.setVisibility(INVISIBLE);

        } else if (fragments.size() <= maxTitle) {
            // show all titles
            tabWidth = containerWidth / fragments.size();
            sliderOffset = 0;
            RelativeLayout.LayoutParams sliderparams = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();
            sliderparams.leftMargin = sliderOffset;
            sliderparams.width = tabWidth - sliderOffset * 2;
            sliderparams.height = tabHeight;
            slideImage.setVisibility(VISIBLE);
            slideImage.setLayoutParams(sliderparams);

            // One params instance is shared by every tab, so all tabs get the same width.
            LinearLayout.LayoutParams tabitemparams = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            for (TextView tabitem : tabViews) {
                tabTextContainer.addView(tabitem, tabitemparams);
            }
        } else {
            // show only max titles
            tabWidth = fixedTabWidth;
            sliderOffset = 0;
            RelativeLayout.LayoutParams sliderparams = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();
            slideImage.setVisibility(VISIBLE);
            sliderparams.leftMargin = sliderOffset;
            sliderparams.width = tabWidth - sliderOffset * 2;
            sliderparams.height = tabHeight;
            slideImage.setLayoutParams(sliderparams);

            LinearLayout.LayoutParams tabitemparams = new LinearLayout.LayoutParams(fixedTabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            for (TextView tabitem : tabViews) {
                tabTextContainer.addView(tabitem, tabitemparams);
            }
        }
    }

    // calculate the tab widths
    private void measureTabs() {
        if (containerWidth <= 0) {
            // use the screen width as the container width
            containerWidth = getResources().getDisplayMetrics().widthPixels;
            // Integer division drops the remainder, for example 1080 / 7 = 154.
            fixedTabWidth = containerWidth / maxTitle;
            updateTabLayout();
        } else {
            updateTabLayout();
        }
    }

    // //////////////////////////////////////////////////////////////
    // //////////// implements OnPageChangeListener
    // //////////////////////////////////////////////////////////////

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();
        // set translate x
        params.leftMargin = (int) ((position + positionOffset) * tabWidth);

        // If the slider starts left of the visible part of the strip, the strip scrolls so its
        // left edge lines up with the slider.
        if (tabScrollView.getScrollX() > params.leftMargin) {
            tabScrollView.scrollTo(params.leftMargin, 0);
        }
        // check if it's to scroll right
        if (params.leftMargin + tabWidth > containerWidth + tabScrollView.getScrollX()) {
            tabScrollView.scrollTo(params.leftMargin + tabWidth - containerWidth, 0);
        }

        // The offset is added after the scroll checks, so those checks use the unshifted position.
        params.leftMargin += sliderOffset;
        slideImage.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(position);
        }
    }

    // highlight a tab
    private void highlightTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.tab_txt_p));
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.tab_txt_n));
            }
        }
    }

    // pager adapter over the tab fragments
    public class TabAdapter extends FragmentStatePagerAdapter {

        /**
         * Page count reported to the pager; callers keep it equal to fragments.size().
         */
        int count;

        public TabAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance rather than a new one; the state adapter calls this
            // whenever it needs a page it does not hold.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by identity; moving the pager to a different page triggers
        // onPageSelected, which recolors the tabs.
        for (int i = 0; i < tabViews.size(); i++) {
            if(v == tabViews.get(i)){
                viewPager.setCurrentItem(i);
            }
        }
    }

}
