/*
 * Connects ChatRoomDetailActivity's view fields to the views in its layout, and later disconnects
 * them. The constructor runs first: it stores the target, then fills each field by id from the
 * source view. unbind then clears the same fields and finally the stored target, so a second
 * unbind call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The type parameter lets this binding serve ChatRoomDetailActivity or any subclass of it, while
 * writing only the fields that ChatRoomDetailActivity itself declares.
 */
public class ChatRoomDetailActivity_ViewBinding<T extends ChatRoomDetailActivity> implements Unbinder {
  /**
   * Set from construction until unbind and null afterwards, which is how unbind detects a repeated
   * call.
   */
  protected T target;

  @UiThread
  public ChatRoomDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // throws if the id is absent, naming the quoted field in its message, so a layout missing any
    // of these nineteen ids fails at bind time.
    target.allBackground = Utils.findRequiredViewAsType(source, R.id.all_background, "field 'allBackground'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecycleview.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.mSwitchBut = Utils.findRequiredViewAsType(source, R.id.switchBut, "field 'mSwitchBut'", Switch.class);
    // Field names and ids do not always match: mRelativeLayout is bound to circle_relayout, and
    // mSwitchBut to switchBut. Renaming a layout id therefore means editing the matching line here
    // and in unbind.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.circle_relayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mChatGroupBackgroundRelayout = Utils.findRequiredViewAsType(source, R.id.chat_group_background_relayout, "field 'mChatGroupBackgroundRelayout'", RelativeLayout.class);
    target.mChatGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_name_layout, "field 'mChatGroupNameLayout'", RelativeLayout.class);
    target.mExitChatGroup = Utils.findRequiredViewAsType(source, R.id.exit_chat_group, "field 'mExitChatGroup'", RelativeLayout.class);
    target.mMoreRelayout = Utils.findRequiredViewAsType(source, R.id.more_relayout, "field 'mMoreRelayout'", RelativeLayout.class);
    target.mExitOrDissolution = Utils.findRequiredViewAsType(source, R.id.exit_or_dissolution, "field 'mExitOrDissolution'", TextView.class);
    target.mManagementMemberText = Utils.findRequiredViewAsType(source, R.id.management_member_text, "field 'mManagementMemberText'", TextView.class);
    target.mChatGroupName = Utils.findRequiredViewAsType(source, R.id.chat_group_name, "field 'mChatGroupName'", TextView.class);
    target.mChatGroupCreateName = Utils.findRequiredViewAsType(source, R.id.chat_group_create_name, "field 'mChatGroupCreateName'", TextView.class);
    target.mCircleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'mCircleName'", TextView.class);
    target.mMemberText = Utils.findRequiredViewAsType(source, R.id.member_text, "field 'mMemberText'", TextView.class);
    target.mChatGroupBackground = Utils.findRequiredViewAsType(source, R.id.chat_group_background, "field 'mChatGroupBackground'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check and the clearing both use one local reference. After the first call has nulled the
    // field, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.allBackground = null;
    target.title = null;
    target.share = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.mSwitchBut = null;
    target.mRelativeLayout = null;
    target.mChatGroupBackgroundRelayout = null;
    target.mChatGroupNameLayout = null;
    target.mExitChatGroup = null;
    target.mMoreRelayout = null;
    target.mExitOrDissolution = null;
    target.mManagementMemberText = null;
    target.mChatGroupName = null;
    target.mChatGroupCreateName = null;
    target.mCircleName = null;
    target.mMemberText = null;
    target.mChatGroupBackground = null;

    // The target is dropped last, after its view fields, so the binding no longer holds the
    // activity once the views are released.
    this.target = null;
  }
}
