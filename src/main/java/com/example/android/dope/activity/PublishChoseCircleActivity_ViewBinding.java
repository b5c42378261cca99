/*
 * Links each view field of PublishChoseCircleActivity to its view under a given root, and can
 * clear those links again.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.ScrollLayout;

public class PublishChoseCircleActivity_ViewBinding<T extends PublishChoseCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishChoseCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecycleview.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noRelayout = Utils.findRequiredViewAsType(source, R.id.no_relayout, "field 'noRelayout'", LinearLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.recyclerView = null;
    target.noNewText = null;
    target.noRelayout = null;
    target.mScrollLayout = null;

    // Dropping the target, after nulling its view fields, keeps this binding from holding the
    // activity.
    this.target = null;
  }
}
