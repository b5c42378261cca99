/*
 * Connects SearchGroupFragment's fields to views in its inflated layout. The constructor finds
 * each view by id, casts it and assigns it, and sends clicks on the no-results button to the
 * fragment's onClick through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the listener. A second unbind call throws IllegalStateException, and the fragment makes
 * its single call from onDestroyView.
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

public class SearchGroupFragment_ViewBinding<T extends SearchGroupFragment> implements Unbinder {
  protected T target;

  private View tvNoButtonView;

  @UiThread
  public SearchGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    View view;
    // One view fills both the tvNoButton field and the onClick binding, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_no_button, "field 'tvNoButton' and method 'onClick'");
    target.tvNoButton = Utils.castView(view, R.id.tv_no_button, "field 'tvNoButton'", TextView.class);
    // Kept so unbind can detach the click listener after the fragment's field has been cleared.
    tvNoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and the call fails instead of doing the work
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noNewText = null;
    target.tvNoButton = null;
    target.noNetWork = null;
    target.swipeRefresh = null;

    tvNoButtonView.setOnClickListener(null);
    tvNoButtonView = null;

    this.target = null;
  }
}
