/*
 * Connects SearchPartyFragment's fields to views in its inflated layout. The constructor looks
 * each view up by id, casts it and assigns it, and forwards taps on the no-results button to
 * onClick through a debouncing listener. unbind nulls those fields, removes the listener and drops
 * the target, so any further unbind call throws IllegalStateException.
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

public class SearchPartyFragment_ViewBinding<T extends SearchPartyFragment> implements Unbinder {
  protected T target;

  private View tvNoButtonView;

  @UiThread
  public SearchPartyFragment_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // The button is found once and serves both as the tvNoButton field and as the source of
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_no_button, "field 'tvNoButton' and method 'onClick'");
    target.tvNoButton = Utils.castView(view, R.id.tv_no_button, "field 'tvNoButton'", TextView.class);
    // Held so unbind can remove the listener.
    tvNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.party_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoButton = null;
    target.noNetWork = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    tvNoButtonView.setOnClickListener(null);
    tvNoButtonView = null;

    this.target = null;
  }
}
