/*
 * Connects ChatGroupDetailActivity's @BindView fields to its views for ButterKnife.bind, which
 * finds this class by the _ViewBinding suffix on the activity's class name. The constructor looks
 * up each view by id in the given root view and assigns it to the matching field of the target.
 * unbind sets all of those fields back to null and drops the target, so a second unbind call
 * throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Generic over T so that a subclass of the activity can be bound with its own binding class that
 * extends this one.
 */
public class ChatGroupDetailActivity_ViewBinding<T extends ChatGroupDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how unbind detects a second
   * call.
   */
  protected T target;

  /**
   * Must run on the UI thread, after the content view is set; otherwise the ids cannot be found in
   * source.
   */
  @UiThread
  public ChatGroupDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not of the given class. The "field '…'" text names the field in that error
    // message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chatGroupName = Utils.findRequiredViewAsType(source, R.id.chat_group_name, "field 'chatGroupName'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.chatGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_name_layout, "field 'chatGroupNameLayout'", RelativeLayout.class);
    target.switchButText = Utils.findRequiredViewAsType(source, R.id.switchBut_text, "field 'switchButText'", TextView.class);
    target.switchBut = Utils.findRequiredViewAsType(source, R.id.switchBut, "field 'switchBut'", Switch.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", TextView.class);
    target.switchButLayout = Utils.findRequiredViewAsType(source, R.id.switch_but_layout, "field 'switchButLayout'", RelativeLayout.class);
    target.chatGroupCreateName = Utils.findRequiredViewAsType(source, R.id.chat_group_create_name, "field 'chatGroupCreateName'", TextView.class);
    target.line7 = Utils.findRequiredViewAsType(source, R.id.line7, "field 'line7'", TextView.class);
    target.chatGroupCreateNameRelayout = Utils.findRequiredViewAsType(source, R.id.chat_group_create_name_relayout, "field 'chatGroupCreateNameRelayout'", RelativeLayout.class);
    target.chatGroupBackground = Utils.findRequiredViewAsType(source, R.id.chat_group_background, "field 'chatGroupBackground'", RoundedImageView.class);
    target.line8 = Utils.findRequiredViewAsType(source, R.id.line8, "field 'line8'", TextView.class);
    target.chatGroupBackgroundRelayout = Utils.findRequiredViewAsType(source, R.id.chat_group_background_relayout, "field 'chatGroupBackgroundRelayout'", RelativeLayout.class);
    target.circleNameText = Utils.findRequiredViewAsType(source, R.id.circle_name_text, "field 'circleNameText'", TextView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", TextView.class);
    target.circleRelayout = Utils.findRequiredViewAsType(source, R.id.circle_relayout, "field 'circleRelayout'", RelativeLayout.class);
    target.switchButMikeText = Utils.findRequiredViewAsType(source, R.id.switch_but_mike_text, "field 'switchButMikeText'", TextView.class);
    target.switchButMike = Utils.findRequiredViewAsType(source, R.id.switch_but_mike, "field 'switchButMike'", Switch.class);
    target.line9 = Utils.findRequiredViewAsType(source, R.id.line9, "field 'line9'", TextView.class);
    target.switchButMikeLayout = Utils.findRequiredViewAsType(source, R.id.switch_but_mike_layout, "field 'switchButMikeLayout'", RelativeLayout.class);
    target.exitOrDissolution = Utils.findRequiredViewAsType(source, R.id.exit_or_dissolution, "field 'exitOrDissolution'", TextView.class);
    target.line10 = Utils.findRequiredViewAsType(source, R.id.line10, "field 'line10'", TextView.class);
    target.exitChatGroup = Utils.findRequiredViewAsType(source, R.id.exit_chat_group, "field 'exitChatGroup'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.moreRelayout = Utils.findRequiredViewAsType(source, R.id.more_relayout, "field 'moreRelayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once; the second call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field keeps the activity from holding views after unbinding. Any use of
    // these fields afterwards gets null.
    target.back = null;
    target.title = null;
    target.share = null;
    target.toolbar = null;
    target.chatGroupName = null;
    target.line2 = null;
    target.chatGroupNameLayout = null;
    target.switchButText = null;
    target.switchBut = null;
    target.line5 = null;
    target.switchButLayout = null;
    target.chatGroupCreateName = null;
    target.line7 = null;
    target.chatGroupCreateNameRelayout = null;
    target.chatGroupBackground = null;
    target.line8 = null;
    target.chatGroupBackgroundRelayout = null;
    target.circleNameText = null;
    target.circleName = null;
    target.line6 = null;
    target.circleRelayout = null;
    target.switchButMikeText = null;
    target.switchButMike = null;
    target.line9 = null;
    target.switchButMikeLayout = null;
    target.exitOrDissolution = null;
    target.line10 = null;
    target.exitChatGroup = null;
    target.text = null;
    target.moreRelayout = null;
    target.recyclerView = null;
    target.scrollView = null;

    // Cleared last, after all fields are nulled; this is what makes the check above reject a
    // repeated call.
    this.target = null;
  }
}
