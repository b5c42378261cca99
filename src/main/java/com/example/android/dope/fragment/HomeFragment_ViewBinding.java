/*
 * Connects HomeFragment's annotated fields and click method to its inflated layout. The
 * constructor finds each required view, assigns it to the fragment's field and routes clicks on
 * the add and search views to onclick through DebouncingOnClickListener. It keeps the two
 * clickable views so unbind can detach their listeners. unbind nulls every field and the target,
 * and a second call throws IllegalStateException.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View view2131231365;

  private View view2131231213;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView-style lookups throw if an id is missing from source, so the layout must
    // contain all six ids.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvSquareTitle = Utils.findRequiredViewAsType(source, R.id.tv_square_title, "field 'tvSquareTitle'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // iv_square_add is both a field and a click target, so it is looked up once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_square_add, "field 'ivSquareAdd' and method 'onclick'");
    target.ivSquareAdd = Utils.castView(view, R.id.iv_square_add, "field 'ivSquareAdd'", ImageView.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onclick'");
    view2131231213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.tvSquareTitle = null;
    target.appBarLayout = null;
    target.ivSquareAdd = null;

    // Clearing the listeners keeps the views from holding the fragment after unbind.
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131231213.setOnClickListener(null);
    view2131231213 = null;

    this.target = null;
  }
}
