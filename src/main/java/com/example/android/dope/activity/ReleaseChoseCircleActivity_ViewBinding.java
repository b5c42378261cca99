/*
 * Connects ReleaseChoseCircleActivity's five view fields to views in its layout by resource id,
 * and nulls them again on `unbind`. `unbind` works once; after that, `target` is null and a
 * further call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class ReleaseChoseCircleActivity_ViewBinding<T extends ReleaseChoseCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseChoseCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noRelayout = Utils.findRequiredViewAsType(source, R.id.no_relayout, "field 'noRelayout'", LinearLayout.class);
    // The id is `scroll_down_layout`, but the field is `mScrollLayout`. The view found must be the
    // app's ScrollLayout class, or the lookup fails.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds `target` already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.recyclerView = null;
    target.noNewText = null;
    target.noRelayout = null;
    target.mScrollLayout = null;

    // Once `target` is cleared, the binding no longer refers to the activity.
    this.target = null;
  }
}
