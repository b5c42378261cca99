/*
 * Connects the six @BindView fields of ChatRoomRemoveMemberActivity to their views by id when
 * constructed, and clears them again in unbind.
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

public class ChatRoomRemoveMemberActivity_ViewBinding<T extends ChatRoomRemoveMemberActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; a null value marks the binding as released.
   */
  protected T target;

  @UiThread
  public ChatRoomRemoveMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'okText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.title = null;
    target.okText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
