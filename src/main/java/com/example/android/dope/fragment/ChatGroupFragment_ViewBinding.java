/*
 * Binds ChatGroupFragment's swipe refresh layout and recycler view by their layout ids when
 * constructed, and sets both fields back to null in unbind. The target reference is cleared last,
 * so a second unbind call throws IllegalStateException.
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

public class ChatGroupFragment_ViewBinding<T extends ChatGroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up each view by id and casts it to the field's type; the quoted name is used in the
    // error if the view is missing.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefresh = null;
    target.groupRecyclerView = null;

    this.target = null;
  }
}
