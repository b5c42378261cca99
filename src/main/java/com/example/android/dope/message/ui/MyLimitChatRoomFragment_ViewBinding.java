/*
 * Connects MyLimitChatRoomFragment to its layout: the constructor finds the two required views in
 * the inflated source and assigns them to the fragment's fields, and unbind sets those fields back
 * to null.
 */
package com.example.android.dope.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class MyLimitChatRoomFragment_ViewBinding<T extends MyLimitChatRoomFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyLimitChatRoomFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.swipeRefresh = null;
  }
}
