/*
 * ButterKnife binder that fills the back, toolbar and text fields of CircleNoticeActivity from the
 * root view and clears them in unbind; a second unbind throws IllegalStateException.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class CircleNoticeActivity_ViewBinding<T extends CircleNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the expected view type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar = null;
    target.text = null;

    this.target = null;
  }
}
