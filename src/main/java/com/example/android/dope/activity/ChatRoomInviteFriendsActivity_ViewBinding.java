/*
 * Connects the activity's six view fields to the views with matching IDs under a given root view,
 * and clears them again on unbind. The constructor looks up each ID as a required view of the
 * expected type, so a missing or differently typed view fails when binding rather than on first
 * use. unbind then nulls every field and drops the target.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class ChatRoomInviteFriendsActivity_ViewBinding<T extends ChatRoomInviteFriendsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomInviteFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.complete = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Dropping the target reference marks this binding as used and stops it from holding on to the
    // activity.
    this.target = null;
  }
}
