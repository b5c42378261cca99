/*
 * Binds MyVoiceActivity's toolbar and recyclerview fields from the given view at construction and
 * sets them to null in unbind. Each lookup fails fast with an exception naming the field if the
 * view is missing or of another type. target is read and then dropped by unbind.
 */
package com.example.android.dope.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

/**
 * Made by ButterKnife.bind(this): fills the view fields of MyVoiceActivity from its layout.
 * unbind() clears them and may run only once.
 */
public class MyVoiceActivity_ViewBinding<T extends MyVoiceActivity> implements Unbinder {
  /**
   * Null only after unbind; unbind tests it before touching the activity.
   */
  protected T target;

  @UiThread
  public MyVoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id and the field name are both recyclerview, all lower case, and the quoted name
    // must match the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerview = null;

    // Dropping target last makes a repeated unbind fail the null check.
    this.target = null;
  }
}
