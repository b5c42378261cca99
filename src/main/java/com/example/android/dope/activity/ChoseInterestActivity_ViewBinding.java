/*
 * Binds five views of ChoseInterestActivity's layout to its fields and later clears them. The
 * constructor looks each id up under the given source view and writes it straight into the
 * target's field, so those fields cannot be private; unbind() undoes this once and then refuses a
 * second call.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ChoseInterestActivity_ViewBinding<T extends ChoseInterestActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseInterestActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the quoted field name,
    // and fields assigned before it stay set.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar4 = Utils.findRequiredViewAsType(source, R.id.toolbar4, "field 'toolbar4'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar4 = null;
    target.recyclerView = null;
    target.go = null;
    target.title = null;

    this.target = null;
  }
}
