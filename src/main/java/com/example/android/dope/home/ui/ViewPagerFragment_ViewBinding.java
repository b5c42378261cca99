/*
 * Connects ViewPagerFragment's annotated fields and its onClick method to views in a given layout.
 * The constructor looks up each required view by id and casts it into the matching field. For the
 * five clickable ids it also installs a DebouncingOnClickListener that forwards to target.onClick,
 * and it keeps the view so the listener can be removed later. unbind nulls every field and
 * listener, and it can run only once: a second call throws IllegalStateException.
 */
package com.example.android.dope.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.SlidingTabLayoutCustom;

public class ViewPagerFragment_ViewBinding<T extends ViewPagerFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these holds a clickable view so unbind can remove its listener.
   */
  private View view2131231309;

  private View view2131231338;

  private View view2131232092;

  private View view2131231359;

  private View view2131231324;

  @UiThread
  public ViewPagerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayoutCustom.class);
    // Views that are both fields and click targets are looked up once, then cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_circle_publish, "field 'ivCirclePublish' and method 'onClick'");
    target.ivCirclePublish = Utils.castView(view, R.id.iv_circle_publish, "field 'ivCirclePublish'", ImageView.class);
    view2131231309 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // does not start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_make_money, "field 'ivMakeMoney' and method 'onClick'");
    target.ivMakeMoney = Utils.castView(view, R.id.iv_make_money, "field 'ivMakeMoney'", ImageView.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    view2131232092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131231359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.messageMenu = Utils.findRequiredViewAsType(source, R.id.message_menu, "field 'messageMenu'", LinearLayout.class);
    // iv_friend is only a click target with no field on the fragment, so the stored view is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_friend, "method 'onClick'");
    view2131231324 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.slidingTabLayout = null;
    target.ivCirclePublish = null;
    target.ivMakeMoney = null;
    target.tvCreate = null;
    target.ivSearch = null;
    target.rlTop = null;
    target.messageMenu = null;

    // Removing the listeners releases the anonymous listeners, which hold target, from views that
    // may outlive the binding.
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131232092.setOnClickListener(null);
    view2131232092 = null;
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
