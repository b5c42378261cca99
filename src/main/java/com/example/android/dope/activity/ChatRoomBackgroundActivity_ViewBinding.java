/*
 * Binds five views from a layout to the target activity's fields. The constructor looks each view
 * up in source by id and expected type, and unbind sets those fields back to null. The binding
 * holds on to the target until unbind, so a second unbind call throws.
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

public class ChatRoomBackgroundActivity_ViewBinding<T extends ChatRoomBackgroundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomBackgroundActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails here, and the quoted field name appears in
    // the error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.okText = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'okText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the "still bound" marker. It is cleared last, so a repeated unbind
    // fails at this check instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.okText = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
