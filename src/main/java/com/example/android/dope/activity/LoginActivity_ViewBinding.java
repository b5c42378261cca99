/*
 * Connects LoginActivity's @BindView fields to their views. The constructor looks up each view id
 * in the given source view and assigns it, typed, to the matching field. unbind sets every one of
 * those fields back to null and drops the target reference. A second unbind therefore throws,
 * because the target is already gone.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. It being null is how unbind detects a repeat
   * call.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which fails with the quoted field name
    // in its message if the id is not found or has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", Toolbar.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", EditText.class);
    target.textView23 = Utils.findRequiredViewAsType(source, R.id.textView23, "field 'textView23'", LinearLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", EditText.class);
    target.sendVCode = Utils.findRequiredViewAsType(source, R.id.send_vCode, "field 'sendVCode'", TextView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first call nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the views lets the activity drop its references to the layout.
    target.back = null;
    target.toolbar3 = null;
    target.textView11 = null;
    target.userPhone = null;
    target.textView23 = null;
    target.next = null;
    target.vCode = null;
    target.sendVCode = null;
    target.relativeLayout3 = null;

    this.target = null;
  }
}
