/*
 * Binds the twelve views of SmallGroupApplyActivity's layout to its fields and clears them again.
 * The constructor looks up each id under the given root with Utils.findRequiredViewAsType, which
 * throws if a view is missing or not of the expected type, so every field the activity reads in
 * initView is set once ButterKnife.bind returns. unbind sets the same fields and then the target
 * to null.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SmallGroupApplyActivity_ViewBinding<T extends SmallGroupApplyActivity>
    implements Unbinder {
  /**
   * Activity whose fields are written; null once unbound.
   */
  protected T target;

  @UiThread
  public SmallGroupApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The group cover is bound as RoundedImageView and the toolbar as the support Toolbar,
    // matching the field types declared in the activity.
    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", RoundedImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", EditText.class);
    target.applyGroup = Utils.findRequiredViewAsType(source, R.id.apply_group, "field 'applyGroup'", TextView.class);
    target.currentMember = Utils.findRequiredViewAsType(source, R.id.current_member, "field 'currentMember'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here rather than touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backGround = null;
    target.back = null;
    target.toolbar = null;
    target.groupCover = null;
    target.groupName = null;
    target.groupDesc = null;
    target.text = null;
    target.question = null;
    target.answer = null;
    target.applyGroup = null;
    target.currentMember = null;
    target.relayout = null;

    // Dropping the reference lets the activity be collected and makes any later unbind fail at the
    // check above.
    this.target = null;
  }
}
