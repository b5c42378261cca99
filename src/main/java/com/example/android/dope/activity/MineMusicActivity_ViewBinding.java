/*
 * Connects MineMusicActivity's view fields to the views of its layout. The constructor looks up
 * each required view by id under source, casts it to the field's type and stores it on the target.
 * unbind then clears every one of those fields and drops the target. The two calls must come in
 * that order, and a second unbind throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineMusicActivity_ViewBinding<T extends MineMusicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MineMusicActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same object's fields later.
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the field name in the string is there to identify which one.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it a second time is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field is set back to null, so the activity no longer holds any view reference
    // after unbinding.
    target.title = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.noNewText = null;
    target.noNetWorkBut = null;
    target.noNetWork = null;
    target.refreshLayout = null;

    // Clearing the target is what makes the check above reject a repeated call.
    this.target = null;
  }
}
