/*
 * Connects fifteen view fields of MyOrOtherHomePageActivity to views found by id in source. They
 * cover the header buttons, the message, add-friend and release buttons, the list, the
 * myHomePageLayout and otherPage layouts, the agree and refuse views inside llHandleFriend, the
 * toolbar and the swipe-refresh layout. The constructor stores target first so that unbind() can
 * reach the same object later. unbind() nulls the fields in the order they were set and then drops
 * target.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

/**
 * Made by ButterKnife.bind(this): fills the view fields of MyOrOtherHomePageActivity from its
 * layout. unbind() clears them and may run only once.
 */
public class MyOrOtherHomePageActivity_ViewBinding<T extends MyOrOtherHomePageActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the main thread, since it touches views. Every id must exist in source with a
   * matching class, or findRequiredViewAsType throws, leaving the fields before it set and those
   * after it null.
   */
  @UiThread
  public MyOrOtherHomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.myShare = Utils.findRequiredViewAsType(source, R.id.my_share, "field 'myShare'", ImageView.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
    target.addFriend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'addFriend'", TextView.class);
    target.releaseBut = Utils.findRequiredViewAsType(source, R.id.release_but, "field 'releaseBut'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editData = Utils.findRequiredViewAsType(source, R.id.edit_data, "field 'editData'", TextView.class);
    target.myHomePageLayout = Utils.findRequiredViewAsType(source, R.id.my_home_page_layout, "field 'myHomePageLayout'", LinearLayout.class);
    target.otherPage = Utils.findRequiredViewAsType(source, R.id.other_page, "field 'otherPage'", LinearLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.llHandleFriend = Utils.findRequiredViewAsType(source, R.id.ll_handle_friend, "field 'llHandleFriend'", LinearLayout.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references once it is torn down. Any
    // later use of them by the activity gets null.
    target.backImage = null;
    target.myShare = null;
    target.sendMessage = null;
    target.addFriend = null;
    target.releaseBut = null;
    target.recyclerView = null;
    target.editData = null;
    target.myHomePageLayout = null;
    target.otherPage = null;
    target.line = null;
    target.llHandleFriend = null;
    target.tvAgree = null;
    target.tvRefuse = null;
    target.toolbar = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
