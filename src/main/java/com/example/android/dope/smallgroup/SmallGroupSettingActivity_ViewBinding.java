/*
 * Wires SmallGroupSettingActivity's fourteen bound view fields to the inflated layout and later
 * releases them. The constructor finds each view by id in source and casts it to the field's type;
 * findRequiredViewAsType fails with the quoted field name if a view is missing or of the wrong
 * type. unbind nulls every field and then target itself, so a second unbind throws
 * IllegalStateException.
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

public class SmallGroupSettingActivity_ViewBinding<T extends SmallGroupSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads its null state to detect a repeated
   * call.
   */
  protected T target;

  @UiThread
  public SmallGroupSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup happens once, on the UI thread, so the activity can use its fields as soon as
    // binding returns.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", RoundedImageView.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.group_name_text, "field 'groupNameText'", TextView.class);
    target.groupNameSize = Utils.findRequiredViewAsType(source, R.id.group_name_size, "field 'groupNameSize'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.groupNameRelayout = Utils.findRequiredViewAsType(source, R.id.group_name_relayout, "field 'groupNameRelayout'", RelativeLayout.class);
    target.groupDescText = Utils.findRequiredViewAsType(source, R.id.group_desc_text, "field 'groupDescText'", TextView.class);
    target.groupDescSize = Utils.findRequiredViewAsType(source, R.id.group_desc_size, "field 'groupDescSize'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", EditText.class);
    target.groupDescRelayout = Utils.findRequiredViewAsType(source, R.id.group_desc_relayout, "field 'groupDescRelayout'", RelativeLayout.class);
    target.changeGroupCover = Utils.findRequiredViewAsType(source, R.id.change_group_cover, "field 'changeGroupCover'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.groupCover = null;
    target.groupNameText = null;
    target.groupNameSize = null;
    target.groupName = null;
    target.groupNameRelayout = null;
    target.groupDescText = null;
    target.groupDescSize = null;
    target.groupDesc = null;
    target.groupDescRelayout = null;
    target.changeGroupCover = null;
    target.save = null;

    this.target = null;
  }
}
