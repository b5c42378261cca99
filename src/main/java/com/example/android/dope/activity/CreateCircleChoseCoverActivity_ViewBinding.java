/*
 * Generated by ButterKnife: the constructor finds each @BindView view of
 * CreateCircleChoseCoverActivity in the inflated layout, and unbind clears the fields again.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class CreateCircleChoseCoverActivity_ViewBinding<T extends CreateCircleChoseCoverActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateCircleChoseCoverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or is bound to another view type. A
    // layout without any of these six views therefore fails when the activity binds.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The refresh layout is looked up as the app's BaseSwipeRefreshLayout, so a plain
    // SwipeRefreshLayout in the layout would fail the type check.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.complete = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Clearing target lets the activity be released after unbind and marks this binding as used
    // up.
    this.target = null;
  }
}
