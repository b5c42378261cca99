/*
 * Binds ChatRoomFragment's party recycler view and swipe refresh layout by their layout ids when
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

public class ChatRoomFragment_ViewBinding<T extends ChatRoomFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up each view by id and casts it to the field's type; the quoted name is used in the
    // error if the view is missing.
    target.partyRecyclerView = Utils.findRequiredViewAsType(source, R.id.party_recycler_view, "field 'partyRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.partyRecyclerView = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
