/*
 * Binds and releases the two @BindView fields of MyChatRoomFragment. The constructor looks up
 * recyclerview and swipe_refresh in the inflated view and assigns them, failing if either id is
 * missing or of the wrong type. unbind sets them back to null.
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

public class MyChatRoomFragment_ViewBinding<T extends MyChatRoomFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyChatRoomFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'groupRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupRecyclerView = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
