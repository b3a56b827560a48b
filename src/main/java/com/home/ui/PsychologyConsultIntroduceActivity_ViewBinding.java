/*
 * Connects PsychologyConsultIntroduceActivity's eight view fields and two click targets to a
 * layout, and later undoes that link. The single-argument constructor uses the activity's window
 * decor view as the root. The two-argument constructor looks up each required id and assigns it to
 * the activity's package-visible field. Clicks on ll_back and tv_consult_call go through
 * DebouncingOnClickListener to onViewClick, which tells them apart by view id. unbind clears
 * fields and listeners once and throws if called again.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PsychologyConsultIntroduceActivity_ViewBinding implements Unbinder {

    private PsychologyConsultIntroduceActivity target;

    private View backView;
    private View callView;

    @UiThread
    public PsychologyConsultIntroduceActivity_ViewBinding(PsychologyConsultIntroduceActivity target) {
        // The decor view is only a usable root after the activity has set its content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PsychologyConsultIntroduceActivity_ViewBinding(final PsychologyConsultIntroduceActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Each findRequiredViewAsType looks up the id under source and casts the view to the given
        // class. The string names the field in the error raised if the view is missing or of
        // another type.
        target.tv_consult_head = Utils.findRequiredViewAsType(source, R.id.tv_consult_head, "field 'tv_consult_head'", CircleImageView.class);
        target.tv_consult_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_name, "field 'tv_consult_name'", TextView.class);
        target.tv_consult_level = Utils.findRequiredViewAsType(source, R.id.tv_consult_level, "field 'tv_consult_level'", TextView.class);
        target.tv_consult_introduce = Utils.findRequiredViewAsType(source, R.id.tv_consult_introduce, "field 'tv_consult_introduce'", TextView.class);
        target.tv_consult_territory = Utils.findRequiredViewAsType(source, R.id.tv_consult_territory, "field 'tv_consult_territory'", TextView.class);
        target.tv_consult_way = Utils.findRequiredViewAsType(source, R.id.tv_consult_way, "field 'tv_consult_way'", TextView.class);
        target.tv_consult_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_consult_pay_way, "field 'tv_consult_pay_way'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Both click views share onViewClick, so that handler must switch on the view id to tell
        // back from call.
        callView = Utils.findRequiredView(source, R.id.tv_consult_call, "method 'onViewClick'");
        callView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PsychologyConsultIntroduceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind hit the check above and throw.
        this.target = null;

        target.tv_title = null;
        target.tv_consult_head = null;
        target.tv_consult_name = null;
        target.tv_consult_level = null;
        target.tv_consult_introduce = null;
        target.tv_consult_territory = null;
        target.tv_consult_way = null;
        target.tv_consult_pay_way = null;

        // Listeners are removed before the references are dropped, so neither view keeps calling
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        callView.setOnClickListener(null);
        callView = null;
    }
}
