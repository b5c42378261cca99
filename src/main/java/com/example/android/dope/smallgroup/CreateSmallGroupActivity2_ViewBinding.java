/*
 * Binds the fifteen views of the second group-creation screen onto CreateSmallGroupActivity2's
 * fields and clears them on unbind, following ButterKnife's Unbinder contract. Construction must
 * happen on the UI thread once the layout is inflated into source. unbind works only once; after
 * it, target is null and a repeat call throws.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreateSmallGroupActivity2_ViewBinding<T extends CreateSmallGroupActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public CreateSmallGroupActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must be present in the layout with the stated type; otherwise ButterKnife throws,
    // naming the quoted field.
    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The cover is cast to the library's RoundedImageView, so the layout element must be that
    // class or a subclass.
    target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", RoundedImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", TextView.class);
    target.syncSquareSwitch = Utils.findRequiredViewAsType(source, R.id.sync_square_switch, "field 'syncSquareSwitch'", Switch.class);
    target.relayout1 = Utils.findRequiredViewAsType(source, R.id.relayout1, "field 'relayout1'", RelativeLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.joinGroupVerSwitch = Utils.findRequiredViewAsType(source, R.id.join_group_ver_switch, "field 'joinGroupVerSwitch'", Switch.class);
    target.relayout2 = Utils.findRequiredViewAsType(source, R.id.relayout2, "field 'relayout2'", RelativeLayout.class);
    // question is the only EditText bound here; the activity attaches a TextWatcher to it and
    // reads its text on submit.
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Prevents a second unbind; without it, the next lines would throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity no longer points at
    // its views.
    target.backGround = null;
    target.back = null;
    target.toolbar = null;
    target.groupCover = null;
    target.groupName = null;
    target.groupDesc = null;
    target.syncSquareSwitch = null;
    target.relayout1 = null;
    target.line1 = null;
    target.joinGroupVerSwitch = null;
    target.relayout2 = null;
    target.question = null;
    target.line2 = null;
    target.complete = null;
    target.memberCount = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
