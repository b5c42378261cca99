/*
 * Binds seven views of MoreToAllCircleActivity by looking each id up in the given source view: the
 * back button and title, the no-network views, the empty text, the refresh layout and the list.
 * The constructor keeps target so that unbind() can later clear the same fields on the same
 * object. unbind() then drops target, and that is what makes a second call fail.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Made by ButterKnife.bind(this): fills the view fields of MoreToAllCircleActivity from its layout.
 * unbind() clears them and may run only once.
 */
public class MoreToAllCircleActivity_ViewBinding<T extends MoreToAllCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreToAllCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted field text names the field in that error. Fields assigned before the failing
    // lookup keep their views.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.noNetWork, "field 'noNetWork'", RelativeLayout.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.noNetWork = null;
    target.noNetWorkBut = null;
    target.noNewText = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
