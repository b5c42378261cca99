/*
 * Connects the views of the party screen's layout to fields on a PartyActivity and sends clicks on
 * ten of those views to its onclick method. The constructor looks up each view by id under the
 * source view, casts it to the field's type and assigns it to the target. For each clickable view
 * it also keeps the raw View in a private field so unbind can detach the listener later. Call
 * unbind once, after construction, to null every field and detach every listener; a second call
 * throws.
 */
package com.example.android.dope.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class PartyActivity_ViewBinding<T extends PartyActivity> implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and unbind's guard treats that null as
   * "already cleared".
   */
  protected T target;

  /**
   * These private View fields exist only so unbind can remove each listener; they are not exposed
   * to the activity.
   */
  private View rlMemberView;

  private View moreView;

  private View inviteFriendsView;

  private View musicRelayoutView;

  private View ivPartySwitchVoiceView;

  private View ivConnectMikeView;

  private View ivPlayPushView;

  private View ivPlayNextView;

  private View tvSendView;

  private View rlPartyTitleView;

  @UiThread
  public PartyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn, so it must be saved into its
    // own field before it is overwritten by the next lookup.
    View view;
    // Each required lookup fails with an exception at bind time if the id is absent under source
    // or the view is not of the requested class, and the quoted text names the field in that
    // message.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.bgMask = Utils.findRequiredViewAsType(source, R.id.bg_mask, "field 'bgMask'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // Lookup and cast are split here, unlike the plain fields above, because the uncast View is
    // also kept for listener removal; the description names both the field and the click method so
    // a missing id reports both.
    view = Utils.findRequiredView(source, R.id.rl_member, "field 'rlMember' and method 'onclick'");
    target.rlMember = Utils.castView(view, R.id.rl_member, "field 'rlMember'", RelativeLayout.class);
    rlMemberView = view;
    // The debouncing listener ignores a second click until its re-enable is posted to the main
    // thread, so a fast double tap reaches onclick once; every clickable view shares the same
    // onclick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatRoomTitle = Utils.findRequiredViewAsType(source, R.id.chat_room_title, "field 'chatRoomTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onclick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends, "field 'inviteFriends' and method 'onclick'");
    target.inviteFriends = Utils.castView(view, R.id.invite_friends, "field 'inviteFriends'", ImageView.class);
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'tvMusicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_relayout, "field 'musicRelayout' and method 'onclick'");
    target.musicRelayout = Utils.castView(view, R.id.music_relayout, "field 'musicRelayout'", LinearLayout.class);
    musicRelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.recycleviewMember = Utils.findRequiredViewAsType(source, R.id.recycleview_member, "field 'recycleviewMember'", RecyclerView.class);
    target.recycleviewVoiceMember = Utils.findRequiredViewAsType(source, R.id.recycleview_voice_member, "field 'recycleviewVoiceMember'", RecyclerView.class);
    target.rlVoiceMember = Utils.findRequiredViewAsType(source, R.id.rl_voice_member, "field 'rlVoiceMember'", RelativeLayout.class);
    target.ivVague = Utils.findRequiredViewAsType(source, R.id.iv_vague, "field 'ivVague'", ImageView.class);
    target.leaderFinishRoomImage = Utils.findRequiredViewAsType(source, R.id.leader_finish_room, "field 'leaderFinishRoomImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_party_switch_voice, "field 'ivPartySwitchVoice' and method 'onclick'");
    target.ivPartySwitchVoice = Utils.castView(view, R.id.iv_party_switch_voice, "field 'ivPartySwitchVoice'", ImageView.class);
    ivPartySwitchVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_mike, "field 'ivConnectMike' and method 'onclick'");
    target.ivConnectMike = Utils.castView(view, R.id.connect_mike, "field 'ivConnectMike'", ImageView.class);
    ivConnectMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.ivEditName = Utils.findRequiredViewAsType(source, R.id.iv_edit_name, "field 'ivEditName'", ImageView.class);
    target.bgImageRelayout = Utils.findRequiredViewAsType(source, R.id.bg_image_relayout, "field 'bgImageRelayout'", RelativeLayout.class);
    // The message input field; its text is typically read when the send view bound below is
    // clicked, through the shared onclick.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_play_push, "field 'ivPlayPush' and method 'onclick'");
    target.ivPlayPush = Utils.castView(view, R.id.iv_play_push, "field 'ivPlayPush'", ImageView.class);
    ivPlayPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "field 'ivPlayNext' and method 'onclick'");
    target.ivPlayNext = Utils.castView(view, R.id.iv_play_next, "field 'ivPlayNext'", ImageView.class);
    ivPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    target.messageRecyclerview = Utils.findRequiredViewAsType(source, R.id.message_recyclerview, "field 'messageRecyclerview'", RecyclerView.class);
    target.llConnectMike = Utils.findRequiredViewAsType(source, R.id.ll_connect_mike, "field 'llConnectMike'", LinearLayout.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onclick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    // Only a listener is attached for this id: no activity field receives it, so unbind has
    // nothing to null on the target for it, only the listener to remove.
    view = Utils.findRequiredView(source, R.id.rl_party_title, "method 'onclick'");
    rlPartyTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the fields and listeners
   * below stay attached.
   */
  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared through it after this.target is reset at the
    // end.
    T target = this.target;
    // Guards against a second unbind: this.target is only null after a completed unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point the activity's view fields read as null, so code that touches them after
    // unbind must check for null.
    target.bgImage = null;
    target.bgMask = null;
    target.container = null;
    target.rlMember = null;
    target.toolbar = null;
    target.chatRoomTitle = null;
    target.more = null;
    target.inviteFriends = null;
    target.tvMusicName = null;
    target.musicRelayout = null;
    target.tvMemberCount = null;
    target.recycleviewMember = null;
    target.recycleviewVoiceMember = null;
    target.rlVoiceMember = null;
    target.ivVague = null;
    target.leaderFinishRoomImage = null;
    target.ivPartySwitchVoice = null;
    target.ivConnectMike = null;
    target.ivEditName = null;
    target.bgImageRelayout = null;
    target.editText = null;
    target.ivPlayPush = null;
    target.ivPlayNext = null;
    target.messageRecyclerview = null;
    target.llConnectMike = null;
    target.llInput = null;
    target.tvSend = null;

    // Each anonymous listener captures the activity, so leaving it on the view would keep the
    // activity reachable from the view tree; clearing it and the saved view breaks that link.
    rlMemberView.setOnClickListener(null);
    rlMemberView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
    musicRelayoutView.setOnClickListener(null);
    musicRelayoutView = null;
    ivPartySwitchVoiceView.setOnClickListener(null);
    ivPartySwitchVoiceView = null;
    ivConnectMikeView.setOnClickListener(null);
    ivConnectMikeView = null;
    ivPlayPushView.setOnClickListener(null);
    ivPlayPushView = null;
    ivPlayNextView.setOnClickListener(null);
    ivPlayNextView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    rlPartyTitleView.setOnClickListener(null);
    rlPartyTitleView = null;

    // Cleared last so any later unbind call hits the guard at the top instead of nulling fields
    // that are already empty.
    this.target = null;
  }
}
