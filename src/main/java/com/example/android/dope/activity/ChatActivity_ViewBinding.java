/*
 * Constructor looks up both views in source and assigns them to target's package-visible fields;
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls those fields
 * and the target reference.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

/**
 * Made by ButterKnife.bind(this): fills the view fields of ChatActivity from its layout. unbind()
 * clears them and may run only once.
 */
public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view cannot be found.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.backGround = null;

    this.target = null;
  }
}
