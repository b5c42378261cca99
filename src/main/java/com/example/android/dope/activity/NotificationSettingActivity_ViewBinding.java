/*
 * Binds the notification sheet's six annotated view fields to views found by id, and nulls them
 * again on unbind. Each lookup requires the id to exist with the declared type, otherwise
 * construction throws. unbind() clears every field and then the target reference, so a second call
 * throws instead of running again.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollBottomLayout;

public class NotificationSettingActivity_ViewBinding<T extends NotificationSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotificationSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookup order does not matter here, because each field is filled from its own id. Every id
    // must be present in activity_notification_setting for binding to succeed.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollBottomLayout.class);
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    target.closeNotice = Utils.findRequiredViewAsType(source, R.id.close_notice, "field 'closeNotice'", TextView.class);
    target.clearNotice = Utils.findRequiredViewAsType(source, R.id.clear_notice, "field 'clearNotice'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows that the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mScrollLayout = null;
    target.rlDown = null;
    target.closeNotice = null;
    target.clearNotice = null;
    target.cancel = null;
    target.linearLayout = null;

    // Clearing the reference releases the activity and makes any later unbind call fail.
    this.target = null;
  }
}
