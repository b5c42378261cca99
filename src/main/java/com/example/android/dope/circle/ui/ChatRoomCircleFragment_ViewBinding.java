/*
 * ButterKnife binding for ChatRoomCircleFragment: the constructor looks up the refresh layout, the
 * recycler view and the create button by id in the inflated view, stores them in the fragment's
 * fields and routes taps on the button to target.onClick through a debouncing listener. unbind
 * reverses this by clearing the fields, detaching the listener and dropping the target; a second
 * unbind throws IllegalStateException.
 */
package com.example.android.dope.circle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class ChatRoomCircleFragment_ViewBinding<T extends ChatRoomCircleFragment> implements Unbinder {
  protected T target;

  private View tvCreatView;

  @UiThread
  public ChatRoomCircleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has the wrong
    // type, so a layout change fails here on bind rather than later on use.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_creat, "field 'tvCreat' and method 'onClick'");
    target.tvCreat = Utils.castView(view, R.id.tv_creat, "field 'tvCreat'", TextView.class);
    // A separate reference to the button is kept so unbind can still remove its listener after the
    // fragment's field has been nulled.
    tvCreatView = view;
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

    target.swipeRefresh = null;
    target.groupRecyclerView = null;
    target.tvCreat = null;

    tvCreatView.setOnClickListener(null);
    tvCreatView = null;

    this.target = null;
  }
}
