/*
 * Assigns each @BindView field of CircleNoticeUserActivity from the source view and releases them
 * on unbind. Every lookup is required, so a missing id or a view of another type throws an
 * exception naming the field. unbind nulls all five fields and the target, and a second call
 * throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.ScrollLayout;

public class CircleNoticeUserActivity_ViewBinding<T extends CircleNoticeUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleNoticeUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup order here differs from the field order, but each assignment stands alone.
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecycleview.class);
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlDown = null;
    target.clear = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.scrollDownLayout = null;

    this.target = null;
  }
}
