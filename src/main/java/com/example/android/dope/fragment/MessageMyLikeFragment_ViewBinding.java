/*
 * Finds the recycler view and the swipe refresh layout by id at construction and stores them in
 * the fragment's fields, requiring each to exist with the matching type. unbind clears both fields
 * and the target, and it throws IllegalStateException if it runs a second time.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class MessageMyLikeFragment_ViewBinding<T extends MessageMyLikeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageMyLikeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefresh = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
