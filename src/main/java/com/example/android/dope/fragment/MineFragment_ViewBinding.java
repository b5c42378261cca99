/*
 * Connects MineFragment's annotated fields to the views of its inflated layout and later clears
 * them. The constructor finds each id inside the given source view and casts it to the field's
 * type. ButterKnife.bind in MineFragment gets this object and returns it as the Unbinder that the
 * fragment keeps. unbind sets the same fields back to null and drops the target, so calling it a
 * second time throws.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type bound lets one binding serve MineFragment or a subclass; target is held only until
 * unbind.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or
   * the view has another type, and the message names the field from the description string. So
   * removing or retyping any of these ids in the layout fails at bind time, not at first use.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.editImage = Utils.findRequiredViewAsType(source, R.id.edit_image, "field 'editImage'", ImageView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.interest1 = Utils.findRequiredViewAsType(source, R.id.interest1, "field 'interest1'", TextView.class);
    target.interest2 = Utils.findRequiredViewAsType(source, R.id.interest2, "field 'interest2'", TextView.class);
    target.interest3 = Utils.findRequiredViewAsType(source, R.id.interest3, "field 'interest3'", TextView.class);
    target.interestRelayout = Utils.findRequiredViewAsType(source, R.id.interest_relayout, "field 'interestRelayout'", RelativeLayout.class);
    target.makingFriendsText = Utils.findRequiredViewAsType(source, R.id.making_friends_text, "field 'makingFriendsText'", TextView.class);
    target.editMakingFriends = Utils.findRequiredViewAsType(source, R.id.edit_making_friends, "field 'editMakingFriends'", ImageView.class);
    target.userStatusText = Utils.findRequiredViewAsType(source, R.id.user_status_text, "field 'userStatusText'", TextView.class);
    target.statusOnline = Utils.findRequiredViewAsType(source, R.id.status_online, "field 'statusOnline'", TextView.class);
    target.statusTalkToMe = Utils.findRequiredViewAsType(source, R.id.status_talk_to_me, "field 'statusTalkToMe'", TextView.class);
    target.userStatusRelayout = Utils.findRequiredViewAsType(source, R.id.user_status_relayout, "field 'userStatusRelayout'", LinearLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.myFriendImage = Utils.findRequiredViewAsType(source, R.id.my_friend_image, "field 'myFriendImage'", ImageView.class);
    target.myFriendRelayout = Utils.findRequiredViewAsType(source, R.id.my_friend_relayout, "field 'myFriendRelayout'", RelativeLayout.class);
    target.inviteFriendsImage = Utils.findRequiredViewAsType(source, R.id.invite_friends_image, "field 'inviteFriendsImage'", ImageView.class);
    target.inviteFriendsRelayout = Utils.findRequiredViewAsType(source, R.id.invite_friends_relayout, "field 'inviteFriendsRelayout'", RelativeLayout.class);
    target.feedbackRelayoutImage = Utils.findRequiredViewAsType(source, R.id.feedback_relayout_image, "field 'feedbackRelayoutImage'", ImageView.class);
    target.feedbackRelayout = Utils.findRequiredViewAsType(source, R.id.feedback_relayout, "field 'feedbackRelayout'", RelativeLayout.class);
    target.settingRelayoutImage = Utils.findRequiredViewAsType(source, R.id.setting_relayout_image, "field 'settingRelayoutImage'", ImageView.class);
    target.settingRelayout = Utils.findRequiredViewAsType(source, R.id.setting_relayout, "field 'settingRelayout'", RelativeLayout.class);
    target.tvNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_tips, "field 'tvNoTips'", TextView.class);
    target.tvToPerfect = Utils.findRequiredViewAsType(source, R.id.tv_to_perfect, "field 'tvToPerfect'", TextView.class);
    target.llCardPerfect = Utils.findRequiredViewAsType(source, R.id.ll_card_perfect, "field 'llCardPerfect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared before this.target itself is nulled at the
    // end.
    T target = this.target;
    // Because target is nulled at the end, this check makes a repeated unbind throw instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the views be garbage-collected when the fragment's view is
    // destroyed but the fragment lives on; MineFragment's callbacks depend on userName and
    // llCardPerfect becoming null here.
    target.userName = null;
    target.editImage = null;
    target.userInfo = null;
    target.interest1 = null;
    target.interest2 = null;
    target.interest3 = null;
    target.interestRelayout = null;
    target.makingFriendsText = null;
    target.editMakingFriends = null;
    target.userStatusText = null;
    target.statusOnline = null;
    target.statusTalkToMe = null;
    target.userStatusRelayout = null;
    target.userHead = null;
    target.myFriendImage = null;
    target.myFriendRelayout = null;
    target.inviteFriendsImage = null;
    target.inviteFriendsRelayout = null;
    target.feedbackRelayoutImage = null;
    target.feedbackRelayout = null;
    target.settingRelayoutImage = null;
    target.settingRelayout = null;
    target.tvNoTips = null;
    target.tvToPerfect = null;
    target.llCardPerfect = null;

    // Marks these bindings as cleared for the check at the top of this method.
    this.target = null;
  }
}
