/*
 * Binds the invite-friends screen's views into the activity's fields and clears them all on
 * unbind. The constructor looks up each view by id under the given root view and casts it to the
 * field's type. unbind nulls each field and then the target, so it can run only once.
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

public class PartyInviteFriendsActivity_ViewBinding<T extends PartyInviteFriendsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartyInviteFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required; an absent id, or a view of the wrong type, makes ButterKnife fail
    // with the quoted field name in its message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.imageMask = Utils.findRequiredViewAsType(source, R.id.image_mask, "field 'imageMask'", TextView.class);
    // title2 is bound alongside title because the activity toggles between the two while the list
    // scrolls.
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.titleRelayout = Utils.findRequiredViewAsType(source, R.id.title_relayout, "field 'titleRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bgImage = null;
    target.image = null;
    target.imageMask = null;
    target.title2 = null;
    target.titleRelayout = null;

    // Clearing target last is what the null check above uses to catch a second call.
    this.target = null;
  }
}
