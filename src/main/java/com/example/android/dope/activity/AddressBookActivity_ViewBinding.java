/*
 * Finds the six views AddressBookActivity declares with @BindView in the given root view and
 * stores them in its fields, and unbind sets them back to null. No click listeners are set here,
 * because the activity wires back and new_friend itself in initFragment.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.flyco.tablayout.SlidingTabLayout;

public class AddressBookActivity_ViewBinding<T extends AddressBookActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type, so
    // all six views must exist.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.newFriend = Utils.findRequiredViewAsType(source, R.id.new_friend, "field 'newFriend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.redPoint = null;
    target.toolbar = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.newFriend = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
