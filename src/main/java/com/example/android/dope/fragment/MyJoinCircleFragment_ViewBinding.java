/*
 * Binds MyJoinCircleFragment's four view fields by id from the inflated layout and clears them on
 * unbind. It is built by ButterKnife.bind in onCreateView and released by the fragment's
 * onDestroyView.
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

public class MyJoinCircleFragment_ViewBinding<T extends MyJoinCircleFragment> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as released.
   */
  protected T target;

  @UiThread
  public MyJoinCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // quoted field in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.layoutNoContent = Utils.findRequiredViewAsType(source, R.id.layout_no_content, "field 'layoutNoContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls are what the fragment's callbacks test to tell that the view is gone.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noNewText = null;
    target.layoutNoContent = null;

    this.target = null;
  }
}
