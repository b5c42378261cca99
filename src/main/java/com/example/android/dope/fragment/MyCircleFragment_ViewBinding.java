/*
 * Binds MyCircleFragment's five view fields by id from the inflated layout and clears them again
 * on unbind. ButterKnife.bind builds it in the fragment's onCreateView, and the fragment calls
 * unbind in onDestroyView.
 */
package com.example.android.dope.fragment;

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

public class MyCircleFragment_ViewBinding<T extends MyCircleFragment> implements Unbinder {
  /**
   * Set to null on unbind, so a null value marks the binding as released.
   */
  protected T target;

  @UiThread
  public MyCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.createCircle = Utils.findRequiredViewAsType(source, R.id.create_circle, "field 'createCircle'", TextView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.layoutNoContent = Utils.findRequiredViewAsType(source, R.id.layout_no_content, "field 'layoutNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields is what lets the fragment's network callbacks tell that the view has
    // gone.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.createCircle = null;
    target.noNewText = null;
    target.layoutNoContent = null;

    this.target = null;
  }
}
