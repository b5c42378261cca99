/*
 * Finds AllChannelActivity's ChannelView, toolbar and title view in the root view, each of which
 * must exist with the right type. unbind sets them back to null, and no listeners are set here
 * because initView wires them.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ChannelView;

public class AllChannelActivity_ViewBinding<T extends AllChannelActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllChannelActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mChannelView = Utils.findRequiredViewAsType(source, R.id.channelView, "field 'mChannelView'", ChannelView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChannelView = null;
    target.toolbar = null;
    target.tvTitle = null;

    this.target = null;
  }
}
