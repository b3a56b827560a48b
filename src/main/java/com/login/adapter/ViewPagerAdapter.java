/*
 * Pages through a fixed list of ready-made views. The object for each page is the View itself, so
 * instantiateItem adds it to the pager and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. A null list gives zero pages; the state and update hooks
 * do nothing.
 */
package com.login.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	
	public ViewPagerAdapter(List<View> views)
	{
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// The view is looked up by position in the list; it is the same object instantiateItem
		// returned for that position.
		container.removeView(views.get(position));
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		
	}

	@Override
	public int getCount() {
		
		return views != null ? views.size() : 0;
	}

	/**
	 * container is cast to ViewPager, so passing any other view type throws ClassCastException.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}

}
