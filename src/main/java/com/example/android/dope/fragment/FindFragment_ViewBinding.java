/*
 * Connects FindFragment's annotated fields to views in the inflated layout and attaches click
 * listeners that forward to target.onClick. Each clicked view is kept so unbind can detach its
 * listener later. unbind sets the fields and listeners to null; calling it a second time throws
 * IllegalStateException.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.SlidingTabLayoutCustom;

public class FindFragment_ViewBinding<T extends com.example.android.dope.fragment.FindFragment> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View view2131231344;

  private View view2131231359;

  private View view2131231309;

  private View view2131232090;

  @UiThread
  public FindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayoutCustom.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // This view is both a field and a click source, so it is found once and then cast to the field
    // type.
    view = Utils.findRequiredView(source, R.id.iv_my_circle, "field 'ivMyCircle' and method 'onClick'");
    target.ivMyCircle = Utils.castView(view, R.id.iv_my_circle, "field 'ivMyCircle'", ImageView.class);
    view2131231344 = view;
    // The debouncing listener drops clicks that come in quick succession and passes only one of
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.llMyCircle = Utils.findRequiredViewAsType(source, R.id.ll_my_circle, "field 'llMyCircle'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_publish, "field 'ivCirclePublish' and method 'onClick'");
    target.ivCirclePublish = Utils.castView(view, R.id.iv_circle_publish, "field 'ivCirclePublish'", ImageView.class);
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = Utils.castView(view, R.id.tv_creat, "field 'tvCreat'", TextView.class);
    view2131232090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search icon has no field, only a click listener, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.ivMyCircle = null;
    target.coordinator = null;
    target.llMyCircle = null;
    target.llHead = null;
    target.ivCirclePublish = null;
    target.tvCreat = null;

    // Removing the listeners drops the views' references to the fragment; the stored view is then
    // set to null.
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131232090.setOnClickListener(null);
    view2131232090 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;

    // Clearing target marks the binding as unbound for the check above.
    this.target = null;
  }
}
