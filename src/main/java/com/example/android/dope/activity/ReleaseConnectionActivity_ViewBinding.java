/*
 * Connects ReleaseConnectionActivity's five view fields to views in its layout by id and clears
 * them on `unbind`. `unbind` can run once per binding; a second call throws IllegalStateException.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ReleaseConnectionActivity_ViewBinding<T extends ReleaseConnectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReleaseConnectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with the quoted field name in the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    // Both text inputs must be EditText views, because the activity attaches text watchers to
    // them.
    target.connectionTitle = Utils.findRequiredViewAsType(source, R.id.connection_title, "field 'connectionTitle'", EditText.class);
    target.connectionUrl = Utils.findRequiredViewAsType(source, R.id.connection_url, "field 'connectionUrl'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.add = null;
    target.line = null;
    target.connectionTitle = null;
    target.connectionUrl = null;

    // Clearing `target` marks the binding as spent.
    this.target = null;
  }
}
