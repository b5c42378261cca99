/*
 * Finds HomeCircleFragment's views inside a source view, stores them in the fragment's fields, and
 * hooks clicks on four views to the fragment's onclick method. The constructor does all the
 * binding. It keeps a reference to each clickable view so that unbind can detach its listener.
 * unbind then clears the fragment's fields and those references. Call unbind exactly once after
 * construction, because a second call finds target already null and throws IllegalStateException.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class HomeCircleFragment_ViewBinding<T extends HomeCircleFragment> implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, which nulls it as the
   * marker that bindings are cleared.
   */
  protected T target;

  /**
   * This field and the three like it hold the clickable views only so unbind can remove their
   * listeners. The listeners capture target, so clearing them lets go of the fragment.
   */
  private View view2131232145;

  private View view2131231792;

  private View view2131231791;

  private View view2131232176;

  @UiThread
  public HomeCircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups: Butter Knife throws if the id is missing from source or the view has a
    // different type, so a layout change fails here rather than later with a null field.
    target.joinRecycleview = Utils.findRequiredViewAsType(source, R.id.join_recycleview, "field 'joinRecycleview'", RecyclerView.class);
    target.recommendRecycleview = Utils.findRequiredViewAsType(source, R.id.recommend_recycleview, "field 'recommendRecycleview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.rlMyCircle = Utils.findRequiredViewAsType(source, R.id.rl_my_circle, "field 'rlMyCircle'", RelativeLayout.class);
    // tv_join_see_more is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_join_see_more, "field 'tvJoinSeeMore' and method 'onclick'");
    target.tvJoinSeeMore = Utils.castView(view, R.id.tv_join_see_more, "field 'tvJoinSeeMore'", TextView.class);
    view2131232145 = view;
    // The debouncing listener passes the first click on to doClick and ignores taps that arrive
    // right after it. That keeps a double tap from calling onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.nestedscroll = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'nestedscroll'", NestedScrollView.class);
    target.joinCount = Utils.findRequiredViewAsType(source, R.id.join_count, "field 'joinCount'", TextView.class);
    // rl_circle_find, rl_circle_create and tv_refresh have no fragment field, so the local
    // reference is the only handle kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rl_circle_find, "method 'onclick'");
    view2131231792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_circle_create, "method 'onclick'");
    view2131231791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onclick'");
    view2131232176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.joinRecycleview = null;
    target.recommendRecycleview = null;
    target.swipeRefresh = null;
    target.rlMyCircle = null;
    target.tvJoinSeeMore = null;
    target.llNoContent = null;
    target.ivEmpty = null;
    target.nestedscroll = null;
    target.joinCount = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // pointing at the fragment through the anonymous listeners.
    view2131232145.setOnClickListener(null);
    view2131232145 = null;
    view2131231792.setOnClickListener(null);
    view2131231792 = null;
    view2131231791.setOnClickListener(null);
    view2131231791 = null;
    view2131232176.setOnClickListener(null);
    view2131232176 = null;

    this.target = null;
  }
}
