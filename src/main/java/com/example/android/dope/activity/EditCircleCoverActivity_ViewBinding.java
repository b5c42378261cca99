/*
 * Connects an EditCircleCoverActivity to five views of its layout, storing each in the activity's
 * package-private field of the same role, and clears those fields again in unbind, which can run
 * only once per instance.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EditCircleCoverActivity_ViewBinding<T extends EditCircleCoverActivity> implements Unbinder {
  /**
   * Null only after unbind has run.
   */
  protected T target;

  @UiThread
  public EditCircleCoverActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if an id is missing or bound to another view class, so the
    // layout must contain all five ids.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the last line of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.cancelText = null;
    target.relayout = null;

    this.target = null;
  }
}
