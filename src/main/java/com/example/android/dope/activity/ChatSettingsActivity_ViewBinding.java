/*
 * Binds the ChatSettingsActivity view fields to their views in the layout and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field on target.
 * unbind sets the same fields to null and drops target, so one instance can be unbound only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

/**
 * The generic T lets a subclass of ChatSettingsActivity reuse this binding.
 */
public class ChatSettingsActivity_ViewBinding<T extends ChatSettingsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatSettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or its view has a different
    // class. The quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pullTheBlackImage = Utils.findRequiredViewAsType(source, R.id.pull_the_black_image, "field 'pullTheBlackImage'", ImageView.class);
    target.pullTheBlack = Utils.findRequiredViewAsType(source, R.id.pull_the_black, "field 'pullTheBlack'", TextView.class);
    target.switchPullTheBlack = Utils.findRequiredViewAsType(source, R.id.switch_pull_the_black, "field 'switchPullTheBlack'", Switch.class);
    target.pullTheBlackRelayout = Utils.findRequiredViewAsType(source, R.id.pull_the_black_relayout, "field 'pullTheBlackRelayout'", RelativeLayout.class);
    target.chatRoomClearImage = Utils.findRequiredViewAsType(source, R.id.chat_room_clear_image, "field 'chatRoomClearImage'", ImageView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.clearRelayout = Utils.findRequiredViewAsType(source, R.id.clear_relayout, "field 'clearRelayout'", RelativeLayout.class);
    target.chatRoomReportImage = Utils.findRequiredViewAsType(source, R.id.chat_room_report_image, "field 'chatRoomReportImage'", ImageView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.reportRelayout = Utils.findRequiredViewAsType(source, R.id.report_relayout, "field 'reportRelayout'", RelativeLayout.class);
    target.chatRoomRemoveImage = Utils.findRequiredViewAsType(source, R.id.chat_room_remove_image, "field 'chatRoomRemoveImage'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", TextView.class);
    target.removeRelayout = Utils.findRequiredViewAsType(source, R.id.remove_relayout, "field 'removeRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After the fields are nulled, the views can be released even while the activity object lives
    // on. Any code that touches them after unbind sees null.
    target.back = null;
    target.title = null;
    target.pullTheBlackImage = null;
    target.pullTheBlack = null;
    target.switchPullTheBlack = null;
    target.pullTheBlackRelayout = null;
    target.chatRoomClearImage = null;
    target.clear = null;
    target.clearRelayout = null;
    target.chatRoomReportImage = null;
    target.report = null;
    target.reportRelayout = null;
    target.chatRoomRemoveImage = null;
    target.remove = null;
    target.removeRelayout = null;

    // Dropping target marks this binding as used up and stops it holding the activity.
    this.target = null;
  }
}
