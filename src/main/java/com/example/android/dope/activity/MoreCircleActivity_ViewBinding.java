/*
 * Connects MoreCircleActivity's view fields to the views of its layout. The constructor looks up
 * each required view by id under source, casts it to the field's type and stores it on the target.
 * unbind clears those same fields and then the target. The activity's listeners rely on these
 * fields being set, so binding has to happen before initView runs.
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

public class MoreCircleActivity_ViewBinding<T extends MoreCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreCircleActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the fields of the same activity.
    this.target = target;

    // The lookup fails when the id is missing from the layout or the view is of another type; the
    // field name in the string says which one failed.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.createCircle = Utils.findRequiredViewAsType(source, R.id.create_circle, "field 'createCircle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.noNetWork, "field 'noNetWork'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound view field is set back to null, so the activity holds no view after unbinding.
    target.back = null;
    target.createCircle = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.noNewText = null;
    target.noNetWorkBut = null;
    target.noNetWork = null;

    // Clearing the target is what makes a second unbind reach the check above.
    this.target = null;
  }
}
