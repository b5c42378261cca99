/*
 * Connects the gender activity's annotated view fields to views in an inflated layout and clears
 * them again. The constructor looks up each id under source and casts it to the field's type; the
 * ButterKnife helper throws if a required view is missing. unbind nulls every field and then the
 * target, so a second call fails.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class LoginChoseGenderActivity_ViewBinding<T extends LoginChoseGenderActivity> implements Unbinder {
  /**
   * Null once unbind has run, and used as the marker that bindings are already cleared.
   */
  protected T target;

  @UiThread
  public LoginChoseGenderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", ImageView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", ImageView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    // Each lookup names the field in its message, so a missing id or wrong type reports which
    // field failed.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar = null;
    target.textView = null;
    target.male = null;
    target.female = null;
    target.relayout = null;
    target.next = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
