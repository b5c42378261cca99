/*
 * Binds SearchCircleFragment's five views by resource id and routes clicks on tv_no_button to the
 * fragment's onClick. The constructor stores each view in the fragment's fields. It also keeps
 * tvNoButtonView so that unbind can detach the click listener as well as nulling the fields and
 * target. A second unbind throws because target is already null.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class SearchCircleFragment_ViewBinding<T extends SearchCircleFragment> implements Unbinder {
  private View tvNoButtonView;

  protected T target;

  @UiThread
  public SearchCircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    View view;
    // The lookup and the cast are split so one view can be stored as tvNoButton and also receive
    // the listener. A missing id fails with a message that names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.tv_no_button, "field 'tvNoButton' and method 'onClick'");
    target.tvNoButton = Utils.castView(view, R.id.tv_no_button, "field 'tvNoButton'", TextView.class);
    tvNoButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noNewText = null;
    target.tvNoButton = null;
    target.noNetWork = null;
    target.swipeRefresh = null;

    // Detaching the listener drops its reference to target, which the anonymous listener captured
    // through the final constructor parameter.
    tvNoButtonView.setOnClickListener(null);
    tvNoButtonView = null;

    this.target = null;
  }
}
