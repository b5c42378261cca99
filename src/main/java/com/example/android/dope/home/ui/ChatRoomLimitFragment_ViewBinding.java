/*
 * Connects ChatRoomLimitFragment's annotated fields to the views in its inflated layout, and sends
 * clicks on the friend bar to the fragment's onClick. Each required view is looked up by id and
 * cast to the field's type, and the friend bar also gets a debouncing click listener. unbind nulls
 * those fields and removes the listener, and it may run only once.
 */
package com.example.android.dope.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.baselibrary.view.FlowLayout;

public class ChatRoomLimitFragment_ViewBinding<T extends ChatRoomLimitFragment> implements Unbinder {
  protected T target;

  private View llDFriendView;

  @UiThread
  public ChatRoomLimitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", FlowLayout.class);
    target.tvDFriend = Utils.findRequiredViewAsType(source, R.id.tv_d_friend, "field 'tvDFriend'", TextView.class);
    // The friend bar is kept in llDFriendView so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.ll_d_friend, "field 'llDFriend' and method 'onClick'");
    target.llDFriend = Utils.castView(view, R.id.ll_d_friend, "field 'llDFriend'", LinearLayout.class);
    llDFriendView = view;
    // The debouncing listener drops taps that come right after one it has just handled, so one tap
    // cannot open the friend screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefresh = null;
    target.groupRecyclerView = null;
    target.flowLayout = null;
    target.tvDFriend = null;
    target.llDFriend = null;

    llDFriendView.setOnClickListener(null);
    llDFriendView = null;

    this.target = null;
  }
}
