/*
 * Binds the delete sheet's four views (scroll layout, container, delete and cancel) to the
 * activity's fields and clears them on unbind. A missing id or a mismatched view class throws
 * during construction, and a second unbind throws because target is already null.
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
import com.example.android.dope.view.ScrollBottomLayout;

public class DeleteDynamicActivity_ViewBinding<T extends DeleteDynamicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeleteDynamicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The scroll layout must be this custom class, since the activity attaches its scroll listener
    // to it.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollBottomLayout.class);
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;
    target.rlDown = null;
    target.delete = null;
    target.cancel = null;

    // Clearing target is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
