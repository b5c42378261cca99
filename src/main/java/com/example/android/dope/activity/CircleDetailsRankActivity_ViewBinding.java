/*
 * Connects the activity's @BindView fields to views found in a given view tree, and later clears
 * them. The constructor looks up each id under source and casts the view to its field's type.
 * unbind nulls those same fields and then drops target, so a second unbind throws instead of
 * passing silently. The layout must already be inflated when the constructor runs, because every
 * lookup is required.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleDetailsRankActivity_ViewBinding<T extends CircleDetailsRankActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null afterwards, and unbind checks that to detect a
     * repeated call.
     */
    protected T target;

    @UiThread
    public CircleDetailsRankActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails, naming the field in its message, if the id is absent from
        // source or the view is not of the given class. One bad id therefore stops the binding of
        // every field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        // The three podium avatars are bound as plain ImageView. Their layout views must be
        // ImageView or a subclass of it.
        target.circleImageView1 = Utils.findRequiredViewAsType(source, R.id.in_rank1, "field 'circleImageView1'", ImageView.class);
        target.circleImageView2 = Utils.findRequiredViewAsType(source, R.id.in_rank2, "field 'circleImageView2'", ImageView.class);
        target.circleImageView3 = Utils.findRequiredViewAsType(source, R.id.in_rank3, "field 'circleImageView3'", ImageView.class);
        target.tvCircleName1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name1, "field 'tvCircleName1'", TextView.class);
        target.tvCircleName2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name2, "field 'tvCircleName2'", TextView.class);
        target.tvCircleName3 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name3, "field 'tvCircleName3'", TextView.class);
        target.tvCircleValue1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value1, "field 'tvCircleValue1'", TextView.class);
        target.tvCircleValue2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value2, "field 'tvCircleValue2'", TextView.class);
        target.tvCircleValue3 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value3, "field 'tvCircleValue3'", TextView.class);
        target.rlRank3 = Utils.findRequiredViewAsType(source, R.id.rl_rank3, "field 'rlRank3'", RelativeLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
        // This view is cast to CircleImageView, so the layout must declare that exact widget type
        // or a subclass of it.
        target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.rlSelfRank = Utils.findRequiredViewAsType(source, R.id.rl_self_rank, "field 'rlSelfRank'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against double unbinding: target is null only after a previous call finished.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field stops the activity from holding views after unbind. Code that runs
        // later must not use these fields.
        target.toolbar = null;
        target.recyclerView = null;
        target.title = null;
        target.appBar = null;
        target.circleImageView1 = null;
        target.circleImageView2 = null;
        target.circleImageView3 = null;
        target.tvCircleName1 = null;
        target.tvCircleName2 = null;
        target.tvCircleName3 = null;
        target.tvCircleValue1 = null;
        target.tvCircleValue2 = null;
        target.tvCircleValue3 = null;
        target.rlRank3 = null;
        target.toolbarLayout = null;
        target.tvImage = null;
        target.tvName = null;
        target.tvValue = null;
        target.tvRank = null;
        target.rlSelfRank = null;

        // Done last, so a repeated unbind fails at the guard above.
        this.target = null;
    }
}
