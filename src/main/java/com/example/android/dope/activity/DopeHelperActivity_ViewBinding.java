/*
 * Fills DopeHelperActivity's nine bound view fields, from the back button to the outer
 * RelativeLayout, by looking each one up by id under the given root, and clears them all in
 * unbind. Every lookup is required and typed. A layout that lacks one of these ids, or holds a
 * view of another type under it, therefore fails while the binding is constructed rather than
 * later in the activity. unbind can run once and throws on any further call.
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

public class DopeHelperActivity_ViewBinding<T extends DopeHelperActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DopeHelperActivity_ViewBinding(T target, View source) {
    // Stored for unbind. A null value later marks the bindings as cleared, which is why unbind
    // first copies it into a local and checks it.
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // Typed as SmartRefreshLayout, so the layout must use that view under refreshLayout for the
    // activity's refresh and load-more listeners to be attached.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.feedBack = Utils.findRequiredViewAsType(source, R.id.feed_back, "field 'feedBack'", TextView.class);
    target.raiders = Utils.findRequiredViewAsType(source, R.id.raiders, "field 'raiders'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws here, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views.
    target.back = null;
    target.setting = null;
    target.toolbar = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.line = null;
    target.feedBack = null;
    target.raiders = null;
    target.relayout = null;

    // Cleared last, after the fields, so the check above catches any later call.
    this.target = null;
  }
}
