/*
 * Binds the background picker's seven view fields to views found by id inside the source view, and
 * clears them on unbind. Each id must exist with the field's declared type or construction throws,
 * naming the field. unbind() nulls every field and then the target reference, so a second call
 * throws "Bindings already cleared." rather than running twice.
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

public class PartyBackGroundActivity_ViewBinding<T extends PartyBackGroundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartyBackGroundActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent, so the order of these assignments has no effect. All seven ids
    // must be in activity_chat_room_back_ground.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    // A null target means these bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bgImage = null;
    target.title2 = null;
    target.titleRelayout = null;

    // Dropping the reference lets the activity be collected and arms the guard above.
    this.target = null;
  }
}
