/*
 * Binds the chat room's background image, content container, and joining-user avatar, name and row
 * to the activity's fields by resource id. The constructor looks up each of the five views in
 * source and assigns it to the matching field on target; it fails if a view is missing or has the
 * wrong type. unbind nulls the five fields and the target, so a second call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomActivity_ViewBinding<T extends ChatRoomActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.userHeadJoin = Utils.findRequiredViewAsType(source, R.id.user_head_join, "field 'userHeadJoin'", CircleImageView.class);
    target.userNameJoin = Utils.findRequiredViewAsType(source, R.id.user_name_join, "field 'userNameJoin'", TextView.class);
    target.relayoutJoin = Utils.findRequiredViewAsType(source, R.id.relayout_join, "field 'relayoutJoin'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backGround = null;
    target.container = null;
    target.userHeadJoin = null;
    target.userNameJoin = null;
    target.relayoutJoin = null;

    this.target = null;
  }
}
