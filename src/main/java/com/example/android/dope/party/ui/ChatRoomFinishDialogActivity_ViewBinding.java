/*
 * Connects ChatRoomFinishDialogActivity's @BindView fields to the views with those ids under the
 * given root view. ButterKnife.bind(this) in the activity builds one of these. The constructor
 * fills all nine fields and unbind sets them back to null, so no bound field may be used after
 * unbind.
 */
package com.example.android.dope.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomFinishDialogActivity_ViewBinding<T extends ChatRoomFinishDialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomFinishDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // the given class, and the quoted field text names the culprit. A mismatched layout therefore
    // fails at bind time rather than as a later null.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", RelativeLayout.class);
    target.bgChatRoom = Utils.findRequiredViewAsType(source, R.id.bg_chat_room, "field 'bgChatRoom'", ImageView.class);
    target.rlAnimation = Utils.findRequiredViewAsType(source, R.id.rl_animation, "field 'rlAnimation'", RelativeLayout.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.name = null;
    target.time = null;
    target.memberCount = null;
    target.infoLayout = null;
    target.bgChatRoom = null;
    target.rlAnimation = null;
    target.finish = null;
    target.userHeader = null;

    // Clearing the reference lets the activity be garbage-collected and marks this binding as used
    // up.
    this.target = null;
  }
}
