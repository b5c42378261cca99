/*
 * Fills eight view fields of a SmallChatGroupActivity from a root view and empties them again on
 * unbind. Each lookup goes through Utils.findRequiredViewAsType, so a layout lacking one of these
 * ids, or holding it as another widget type, fails in the constructor rather than at first use.
 * The join avatar is bound as a CircleImageView. unbind clears every field it set and then the
 * target, so calling it twice throws.
 */
package com.example.android.dope.smallgroup;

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

public class SmallChatGroupActivity_ViewBinding<T extends SmallChatGroupActivity>
    implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public SmallChatGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.userHeadJoin = Utils.findRequiredViewAsType(source, R.id.user_head_join, "field 'userHeadJoin'", CircleImageView.class);
    target.userNameJoin = Utils.findRequiredViewAsType(source, R.id.user_name_join, "field 'userNameJoin'", TextView.class);
    target.relayoutJoin = Utils.findRequiredViewAsType(source, R.id.relayout_join, "field 'relayoutJoin'", RelativeLayout.class);
    target.guideText = Utils.findRequiredViewAsType(source, R.id.guide_text, "field 'guideText'", TextView.class);
    target.guideCancel = Utils.findRequiredViewAsType(source, R.id.guide_cancel, "field 'guideCancel'", TextView.class);
    target.guideRelayout = Utils.findRequiredViewAsType(source, R.id.guide_relayout, "field 'guideRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise write nulls into an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backGround = null;
    target.container = null;
    target.userHeadJoin = null;
    target.userNameJoin = null;
    target.relayoutJoin = null;
    target.guideText = null;
    target.guideCancel = null;
    target.guideRelayout = null;

    this.target = null;
  }
}
