/*
 * Binds a CircleRankActivity's views to its fields and sends clicks on the rule text to its
 * onclick method, then releases them all in unbind. The constructor finds each view in the source
 * by id and fails with the quoted field description if a view is missing or has the wrong type.
 * unbind nulls every field, removes the click listener and drops the target, so a second unbind
 * throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class CircleRankActivity_ViewBinding<T extends CircleRankActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set on the rule view.
   */
  private View view2131232181;

  @UiThread
  public CircleRankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    // Looked up uncast first because the same view both fills the field and gets the listener; the
    // description names both, so an error points at each use.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onclick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view2131232181 = view;
    // The debouncing listener drops rapid repeat clicks before calling onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.circleImageView1 = Utils.findRequiredViewAsType(source, R.id.in_rank1, "field 'circleImageView1'", ImageView.class);
    target.circleImageView2 = Utils.findRequiredViewAsType(source, R.id.in_rank2, "field 'circleImageView2'", ImageView.class);
    target.circleImageView3 = Utils.findRequiredViewAsType(source, R.id.in_rank3, "field 'circleImageView3'", ImageView.class);
    target.tvCircleName1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name1, "field 'tvCircleName1'", TextView.class);
    target.tvCircleName2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name2, "field 'tvCircleName2'", TextView.class);
    target.tvCircleName3 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name3, "field 'tvCircleName3'", TextView.class);
    target.tvCircleValue1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value1, "field 'tvCircleValue1'", TextView.class);
    target.tvCircleValue2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value2, "field 'tvCircleValue2'", TextView.class);
    target.tvCircleValue3 = Utils.findRequiredViewAsType(source, R.id.tv_circle_value3, "field 'tvCircleValue3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice, or after the target is gone, fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.tvRule = null;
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

    // Removing the listener breaks the view's reference to the target through the anonymous class.
    view2131232181.setOnClickListener(null);
    view2131232181 = null;

    this.target = null;
  }
}
