/*
 * Binds HomeClassifyFragment's recycler view, swipe-refresh layout and publish button from the
 * source view into the fragment's fields. ButterKnife.bind in the fragment's init creates it, and
 * onDestroyView calls unbind.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class HomeClassifyFragment_ViewBinding<T extends HomeClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.ivCirclePublish = Utils.findRequiredViewAsType(source, R.id.iv_circle_publish, "field 'ivCirclePublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target. Nulling the fields stops the
    // fragment holding views after its view is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.swipeRefresh = null;
    target.ivCirclePublish = null;

    this.target = null;
  }
}
