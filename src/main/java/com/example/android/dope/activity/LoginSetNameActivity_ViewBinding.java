/*
 * Assigns the five view fields of LoginSetNameActivity by id from the source view and clears them
 * on unbind. Each view is required and cast to its declared class, so a layout without one of
 * these ids fails during binding.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class LoginSetNameActivity_ViewBinding<T extends LoginSetNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginSetNameActivity_ViewBinding(T target, View source) {
    // Kept so that unbind can null the same activity's fields later.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind; otherwise the five fields and then the target are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar = null;
    target.textView = null;
    target.userName = null;
    target.next = null;

    this.target = null;
  }
}
