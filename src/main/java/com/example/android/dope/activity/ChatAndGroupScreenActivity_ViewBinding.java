/*
 * Connects ChatAndGroupScreenActivity's five @BindView fields to views looked up by id in the
 * given source view and clears them again on unbind. Each lookup is a required one, so a missing
 * id or a view of the wrong type fails during construction rather than later.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class ChatAndGroupScreenActivity_ViewBinding<T extends ChatAndGroupScreenActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; being null afterwards is how unbind tells that the bindings
   * were already cleared.
   */
  protected T target;

  @UiThread
  public ChatAndGroupScreenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screen_title, "field 'screenTitle'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.recyclerView = null;
    target.screenTitle = null;
    target.complete = null;
    target.mScrollLayout = null;

    // The reference is dropped only after all fields are nulled, so that a repeated call reaches
    // the check above.
    this.target = null;
  }
}
