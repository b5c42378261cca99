/*
 * Connects MessageNotificationActivity's annotated view fields to the views of its layout and
 * disconnects them again. The constructor looks up each id in source with findRequiredViewAsType
 * and assigns the result to target. That call throws IllegalStateException naming the field if the
 * view is missing or of another type. unbind nulls the same fields and then drops the target, so a
 * second unbind fails.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class MessageNotificationActivity_ViewBinding<T extends MessageNotificationActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and cleared by unbind, which
   * uses null here to detect a repeated call.
   */
  protected T target;

  @UiThread
  public MessageNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Toolbar views: the back arrow, the title text and the toolbar itself.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Dope row: icon, label, latest content, time and the clickable container, in the same order
    // that the other rows use.
    target.dopeImage = Utils.findRequiredViewAsType(source, R.id.dope_image, "field 'dopeImage'", ImageView.class);
    target.dopeText = Utils.findRequiredViewAsType(source, R.id.dope_text, "field 'dopeText'", TextView.class);
    target.dopeDesc = Utils.findRequiredViewAsType(source, R.id.dope_desc, "field 'dopeDesc'", TextView.class);
    target.dopeTime = Utils.findRequiredViewAsType(source, R.id.dope_time, "field 'dopeTime'", TextView.class);
    target.dopeRelayout = Utils.findRequiredViewAsType(source, R.id.dope_relayout, "field 'dopeRelayout'", RelativeLayout.class);
    // The friends row follows the same five-view pattern, and each of its ids must exist in the
    // layout or binding fails.
    target.friendsImage = Utils.findRequiredViewAsType(source, R.id.friends_image, "field 'friendsImage'", ImageView.class);
    target.friendsText = Utils.findRequiredViewAsType(source, R.id.friends_text, "field 'friendsText'", TextView.class);
    target.friendsDesc = Utils.findRequiredViewAsType(source, R.id.friends_desc, "field 'friendsDesc'", TextView.class);
    target.friendsTime = Utils.findRequiredViewAsType(source, R.id.friends_time, "field 'friendsTime'", TextView.class);
    target.friendsRelayout = Utils.findRequiredViewAsType(source, R.id.friends_relayout, "field 'friendsRelayout'", RelativeLayout.class);
    // Chat group row, with the same five views.
    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", ImageView.class);
    target.groupText = Utils.findRequiredViewAsType(source, R.id.group_text, "field 'groupText'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", TextView.class);
    target.groupTime = Utils.findRequiredViewAsType(source, R.id.group_time, "field 'groupTime'", TextView.class);
    target.groupRelayout = Utils.findRequiredViewAsType(source, R.id.group_relayout, "field 'groupRelayout'", RelativeLayout.class);
    // Interaction row, with the same five views.
    target.interactionImage = Utils.findRequiredViewAsType(source, R.id.interaction_image, "field 'interactionImage'", ImageView.class);
    target.interactionText = Utils.findRequiredViewAsType(source, R.id.interaction_text, "field 'interactionText'", TextView.class);
    target.interactionDesc = Utils.findRequiredViewAsType(source, R.id.interaction_desc, "field 'interactionDesc'", TextView.class);
    target.interactionTime = Utils.findRequiredViewAsType(source, R.id.interaction_time, "field 'interactionTime'", TextView.class);
    target.interactionRelayout = Utils.findRequiredViewAsType(source, R.id.interaction_relayout, "field 'interactionRelayout'", RelativeLayout.class);
    // One unread badge per row, bound after the rows. The friends badge id is friend_count,
    // without the friends_ prefix its row uses.
    target.dopeCount = Utils.findRequiredViewAsType(source, R.id.dope_count, "field 'dopeCount'", TextView.class);
    target.friendCount = Utils.findRequiredViewAsType(source, R.id.friend_count, "field 'friendCount'", TextView.class);
    target.groupCount = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'groupCount'", TextView.class);
    target.interactionCount = Utils.findRequiredViewAsType(source, R.id.interaction_count, "field 'interactionCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or any call after target was cleared, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields releases the views from the activity. The list must match the
    // constructor's assignments one for one, or a view reference is left behind.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.dopeImage = null;
    target.dopeText = null;
    target.dopeDesc = null;
    target.dopeTime = null;
    target.dopeRelayout = null;
    target.friendsImage = null;
    target.friendsText = null;
    target.friendsDesc = null;
    target.friendsTime = null;
    target.friendsRelayout = null;
    target.groupImage = null;
    target.groupText = null;
    target.groupDesc = null;
    target.groupTime = null;
    target.groupRelayout = null;
    target.interactionImage = null;
    target.interactionText = null;
    target.interactionDesc = null;
    target.interactionTime = null;
    target.interactionRelayout = null;
    target.dopeCount = null;
    target.friendCount = null;
    target.groupCount = null;
    target.interactionCount = null;

    // Dropping the target last is what arms the check above for any later call.
    this.target = null;
  }
}
