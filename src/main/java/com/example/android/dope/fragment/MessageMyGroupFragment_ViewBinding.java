/*
 * Looks up the fragment's three views by id when it is constructed and stores each one in the
 * target's fields; unbind sets those fields to null and drops the target. findRequiredViewAsType
 * fails if a view is missing or has a different type.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class MessageMyGroupFragment_ViewBinding<T extends MessageMyGroupFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageMyGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.expandableView = Utils.findRequiredViewAsType(source, R.id.expandable_view, "field 'expandableView'", ExpandableListView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Since target is cleared at the end of unbind, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableView = null;
    target.noNewText = null;
    target.noNetWork = null;

    this.target = null;
  }
}
