/*
 * Binds the profile screen's views and clicks for Butter Knife. The constructor looks up four
 * views by id and stores them in the activity's fields. It then puts debouncing click listeners on
 * the back, avatar, phone and name rows, each forwarding the clicked view to onViewClick. unbind
 * reverses this so the views no longer refer to the activity.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class InfoActivity_ViewBinding implements Unbinder {
	private InfoActivity target;

	/**
	 * The row views are kept so unbind can remove their listeners.
	 */
	private View viewBack;
	private View viewHead;
	private View viewPhone;
	private View viewName;


	@UiThread
	public InfoActivity_ViewBinding(InfoActivity target) {
		// Uses the window's decor view as the root for every id lookup, so the layout must already
		// be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InfoActivity_ViewBinding(final InfoActivity target, View source) {
		this.target = target;

		// Each lookup fails if the view is missing or has the wrong type; the quoted text names
		// the field in that error.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		target.iv_info_head = Utils.findRequiredViewAsType(source, R.id.iv_info_head, "field 'iv_info_head'", ImageView.class);
		target.tv_info_name = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tv_info_name'", TextView.class);
		target.tv_info_phone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tv_info_phone'", TextView.class);


		View view;


		view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
		viewBack = view;
		// The debouncing listener drops extra clicks that arrive while one is still being handled,
		// so a double tap does not open two dialogs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_info_head, "method 'onViewClick'");
		viewHead = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_info_phone, "method 'onViewClick'");
		viewPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_info_name, "method 'onViewClick'");
		viewName = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});

	}

	@Override
	@CallSuper
	public void unbind() {
		InfoActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.iv_info_head = null;
		target.tv_info_name = null;
		target.tv_info_phone = null;


		// Clearing each listener removes the anonymous class's hold on the activity.
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewHead.setOnClickListener(null);
		viewHead = null;

		viewPhone.setOnClickListener(null);
		viewPhone = null;

		viewName.setOnClickListener(null);
		viewName = null;


	}
}
