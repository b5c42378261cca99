/*
 * Connects TopicDetailsActivity to its layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it in the activity, then routes clicks on the back, share and
 * publish views to the activity's onClick. The three clickable views are also kept here so that
 * unbind can detach their listeners. unbind then nulls every bound field and drops the target, and
 * a second call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.flyco.tablayout.SlidingTabLayout;

public class TopicDetailsActivity_ViewBinding<T extends TopicDetailsActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; this one is the back
     * button.
     */
    private View view2131230810;

    /**
     * The share view.
     */
    private View view2131231049;

    /**
     * The publish view, which has no matching field on the activity.
     */
    private View view2131231486;

    @UiThread
    public TopicDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing from
        // the layout or the view has a different type. Layout mismatches therefore show up at bind
        // time instead of as null pointers later on.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
        target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'circleDesc'", TextView.class);
        target.topRelayout = Utils.findRequiredViewAsType(source, R.id.top_relayout, "field 'topRelayout'", RelativeLayout.class);
        // Looked up once, then cast for the field and given a click listener, because this view
        // serves both a field and the onClick method.
        view2131230810 = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view2131230810, R.id.back, "field 'back'", ImageView.class);
        // DebouncingOnClickListener drops a click that arrives before the previous one is handled,
        // so a double tap cannot start two screens. The view is passed through so onClick can
        // switch on its id.
        view2131230810.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolbarCircleName = Utils.findRequiredViewAsType(source, R.id.toolbar_circle_name, "field 'toolbarCircleName'", TextView.class);
        view2131231049 = Utils.findRequiredView(source, R.id.detail, "field 'detail' and method 'onClick'");
        target.detail = Utils.castView(view2131231049, R.id.detail, "field 'detail'", ImageView.class);
        view2131231049.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // Looked up without a cast because only the click handler uses it.
        view2131231486 = Utils.findRequiredView(source, R.id.ll_publish, "method 'onClick'");
        view2131231486.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, which would otherwise try to clear views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.image = null;
        target.circleName = null;
        target.circleDesc = null;
        target.topRelayout = null;
        target.back = null;
        target.toolbarCircleName = null;
        target.detail = null;
        target.rlToolbar = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.pager = null;

        // Removing the listeners drops their references to the target activity, so the activity
        // can be garbage collected.
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
        view2131231049.setOnClickListener(null);
        view2131231049 = null;
        view2131231486.setOnClickListener(null);
        view2131231486 = null;

        this.target = null;
    }
}
