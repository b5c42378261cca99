/*
 * Connects and disconnects the four view fields of HomePageDynamicFragment. The constructor looks
 * up each view by id in the inflated layout and assigns it straight into the fragment's
 * package-visible field. unbind sets those fields back to null and drops the target.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageDynamicFragment_ViewBinding<T extends HomePageDynamicFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; its state marks whether this binding is still
   * active.
   */
  protected T target;

  @UiThread
  public HomePageDynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given type; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so unbind may be called only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the fragment no longer refers to the destroyed view tree.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noNewText = null;
    target.noNetWork = null;

    this.target = null;
  }
}
