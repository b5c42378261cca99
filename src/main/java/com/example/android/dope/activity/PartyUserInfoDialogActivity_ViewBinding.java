/*
 * Binds the sixteen annotated view fields of PartyUserInfoDialogActivity to views found under a
 * source view, and clears them later. The constructor looks up each id and checks it against the
 * field's declared type before assigning it. unbind nulls the same sixteen fields and then target,
 * so each binding can be unbound only once.
 */
package com.example.android.dope.activity;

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

public class PartyUserInfoDialogActivity_ViewBinding<T extends PartyUserInfoDialogActivity>
    implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its being null is the signal that the binding is
   * already released.
   */
  protected T target;

  @UiThread
  public PartyUserInfoDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is not found
    // under source, so a missing row fails at bind time.
    target.closeText = Utils.findRequiredViewAsType(source, R.id.close_text, "field 'closeText'", TextView.class);
    // user_header is checked as a CircleImageView, not a plain ImageView, so the layout must use
    // that class for this id.
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.toHomePage = Utils.findRequiredViewAsType(source, R.id.to_home_page, "field 'toHomePage'", TextView.class);
    target.userInfoRelayout = Utils.findRequiredViewAsType(source, R.id.user_info_relayout, "field 'userInfoRelayout'", RelativeLayout.class);
    target.invitationMike = Utils.findRequiredViewAsType(source, R.id.invitation_mike, "field 'invitationMike'", TextView.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
    target.sendMessageRelayout = Utils.findRequiredViewAsType(source, R.id.send_message_relayout, "field 'sendMessageRelayout'", RelativeLayout.class);
    target.reportImage = Utils.findRequiredViewAsType(source, R.id.report_image, "field 'reportImage'", ImageView.class);
    target.reportRelayout = Utils.findRequiredViewAsType(source, R.id.report_relayout, "field 'reportRelayout'", RelativeLayout.class);
    target.rlUpmic = Utils.findRequiredViewAsType(source, R.id.rl_upmic, "field 'rlUpmic'", RelativeLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.outImage = Utils.findRequiredViewAsType(source, R.id.out_image, "field 'outImage'", ImageView.class);
    // out_relayout and rl_upmic are bound as RelativeLayout because the activity changes their
    // visibility and listens for taps on the whole row.
    target.outRelayout = Utils.findRequiredViewAsType(source, R.id.out_relayout, "field 'outRelayout'", RelativeLayout.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.reportAndOut = Utils.findRequiredViewAsType(source, R.id.report_and_out, "field 'reportAndOut'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, any access to these fields from the activity sees null, so unbind must come
    // after the last use of a view.
    target.closeText = null;
    target.userHeader = null;
    target.userName = null;
    target.toHomePage = null;
    target.userInfoRelayout = null;
    target.invitationMike = null;
    target.sendMessage = null;
    target.sendMessageRelayout = null;
    target.reportImage = null;
    target.reportRelayout = null;
    target.rlUpmic = null;
    target.line = null;
    target.outImage = null;
    target.outRelayout = null;
    target.userInfo = null;
    target.reportAndOut = null;

    this.target = null;
  }
}
