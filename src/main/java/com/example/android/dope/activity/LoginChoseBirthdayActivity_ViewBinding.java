/*
 * Connects LoginChoseBirthdayActivity's @BindView fields to their views. The constructor finds
 * each id in the source view and assigns it to the matching field with the declared type. unbind
 * nulls all five fields and then the target, so a repeated unbind throws IllegalStateException.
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

public class LoginChoseBirthdayActivity_ViewBinding<T extends LoginChoseBirthdayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginChoseBirthdayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, with the quoted field name in the
    // error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar = null;
    target.textView = null;
    target.userBirthday = null;
    target.next = null;

    this.target = null;
  }
}
