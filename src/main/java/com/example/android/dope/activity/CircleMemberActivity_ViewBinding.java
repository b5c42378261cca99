/*
 * ButterKnife binder for CircleMemberActivity. Its constructor finds each bound id in the given
 * root view and assigns the cast view to the matching activity field, and unbind clears those
 * fields again.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleMemberActivity_ViewBinding<T extends CircleMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
    // view has another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarCircleName = Utils.findRequiredViewAsType(source, R.id.toolbar_circle_name, "field 'toolbarCircleName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbarCircleName = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
