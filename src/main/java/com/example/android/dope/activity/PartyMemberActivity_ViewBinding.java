/*
 * Links PartyMemberActivity's seven view fields, including its RecyclerView and
 * SmartRefreshLayout, to the views with matching ids under a root view, and clears them again. The
 * constructor resolves each id with findRequiredViewAsType, which throws if a view is missing or
 * has a different type than the field. unbind drops the target reference and nulls every field. A
 * second call fails the guard.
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

public class PartyMemberActivity_ViewBinding<T extends PartyMemberActivity> implements Unbinder {
  /**
   * The activity whose fields were set; null after unbind, which is what the guard checks.
   */
  protected T target;

  @UiThread
  public PartyMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The expected class follows each field's type, so a layout view of another class fails here
    // with the quoted field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.titleRelayout = Utils.findRequiredViewAsType(source, R.id.title_relayout, "field 'titleRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bgImage = null;
    target.title2 = null;
    target.titleRelayout = null;
  }
}
