/*
 * Connects CircleOnlineFragment's two annotated view fields to its layout. The constructor finds
 * chat_recycler_view and swipe_refresh in the source view and assigns them to the target. unbind
 * clears both fields and drops the target, so the fragment stops holding those views.
 */
package com.example.android.dope.circle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class CircleOnlineFragment_ViewBinding<T extends CircleOnlineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatRecyclerView = null;
    target.swipeRefresh = null;
  }
}
