/*
 * Binds the scroll layout field of a MatchingDegreeActivity. The constructor finds the view by id
 * in source and throws if it is missing or is not a ScrollLayout. unbind nulls the field and then
 * the target, so a second unbind throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class MatchingDegreeActivity_ViewBinding<T extends MatchingDegreeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MatchingDegreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;

    this.target = null;
  }
}
