/*
 * Fills FriendFragment's viewPager and slidingTabLayout fields from the root view when the binding
 * is constructed. unbind sets both back to null and then drops target. Each lookup throws if its
 * id is missing or the view has a different type.
 */
package com.example.android.dope.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Made by ButterKnife.bind(this, rootView): fills the view fields of FriendFragment from its
 * layout. unbind() clears them and may run only once.
 */
public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  @UiThread
  public FriendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if R.id.view_pager is missing or is
    // not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.slidingTabLayout = null;

    // Cleared after the fields, so any later unbind throws at the check above.
    this.target = null;
  }
}
