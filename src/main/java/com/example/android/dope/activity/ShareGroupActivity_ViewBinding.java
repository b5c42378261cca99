/*
 * Connects the three @BindView fields of ShareGroupActivity to views looked up by id in the given
 * root view, and sets them back to null in unbind.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class ShareGroupActivity_ViewBinding<T extends ShareGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShareGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This throws if the id is absent or the view is not a ScrollLayout. The quoted text names the
    // field in that error.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
