/*
 * Connects MainActivity's annotated view fields and its tab click handler to views found under a
 * given root view, and undoes that on unbind. The constructor fills the five icon, five label and
 * five layout fields by id. It also keeps a separate reference to each layout and gives each one a
 * click listener that forwards to onViewClicked. unbind may run only once; afterwards the
 * activity's bound fields are null.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Kept separate from the activity's layout fields, so unbind can still detach the listeners
   * after those fields have been nulled.
   */
  private View layout1View;
  private View layout2View;
  private View layout3View;
  private View layout4View;
  private View layout5View;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view has another type. The quoted
    // text names the field in that error message.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
    target.iv_5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv_5'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv_4'", TextView.class);
    target.tv_5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv_5'", TextView.class);
    // The layout is found once, then cast, stored and given a listener. The same steps repeat for
    // all five rows.
    view = Utils.findRequiredView(source, R.id.layout_1, "field 'layout_1' and method 'onViewClicked'");
    target.layout_1 = Utils.castView(view, R.id.layout_1, "field 'layout_1'", LinearLayout.class);
    layout1View = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable step has
    // run after the previous click. The clicked view is passed to onViewClicked, which picks the
    // tab by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "field 'layout_2' and method 'onViewClicked'");
    target.layout_2 = Utils.castView(view, R.id.layout_2, "field 'layout_2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_3, "field 'layout_3' and method 'onViewClicked'");
    target.layout_3 = Utils.castView(view, R.id.layout_3, "field 'layout_3'", LinearLayout.class);
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_4, "field 'layout_4' and method 'onViewClicked'");
    target.layout_4 = Utils.castView(view, R.id.layout_4, "field 'layout_4'", LinearLayout.class);
    layout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_5, "field 'layout_5' and method 'onViewClicked'");
    target.layout_5 = Utils.castView(view, R.id.layout_5, "field 'layout_5'", LinearLayout.class);
    layout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is read and then set to null before anything else, so a second call finds null and
    // throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.iv_5 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
    target.layout_1 = null;
    target.layout_2 = null;
    target.layout_3 = null;
    target.layout_4 = null;
    target.layout_5 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;
    layout4View.setOnClickListener(null);
    layout4View = null;
    layout5View.setOnClickListener(null);
    layout5View = null;
  }
}
