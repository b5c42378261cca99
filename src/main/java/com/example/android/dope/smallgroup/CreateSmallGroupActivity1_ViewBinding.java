/*
 * Copies view references from an inflated layout into the eighteen view fields of a
 * CreateSmallGroupActivity1 and clears them again through ButterKnife's Unbinder contract. The
 * constructor must run on the UI thread once the layout exists under source. unbind may be called
 * once; after it, target is null and any further call throws.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Generic over T so the same binding also serves subclasses of the activity; the fields it assigns
 * directly cannot be private in the activity.
 */
public class CreateSmallGroupActivity1_ViewBinding<T extends CreateSmallGroupActivity1> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public CreateSmallGroupActivity1_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class. ButterKnife throws, quoting
    // the field description, when the id is absent or the view has another type, so every one of
    // these ids must exist in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupNameText = Utils.findRequiredViewAsType(source, R.id.group_name_text, "field 'groupNameText'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.groupDescText = Utils.findRequiredViewAsType(source, R.id.group_desc_text, "field 'groupDescText'", TextView.class);
    target.groupDescSize = Utils.findRequiredViewAsType(source, R.id.group_desc_size, "field 'groupDescSize'", TextView.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", EditText.class);
    target.groupDescRelayout = Utils.findRequiredViewAsType(source, R.id.group_desc_relayout, "field 'groupDescRelayout'", RelativeLayout.class);
    target.countLimit = Utils.findRequiredViewAsType(source, R.id.count_limit, "field 'countLimit'", TextView.class);
    target.addRemoveRelayout = Utils.findRequiredViewAsType(source, R.id.add_remove_relayout, "field 'addRemoveRelayout'", LinearLayout.class);
    target.choseCircle = Utils.findRequiredViewAsType(source, R.id.chose_circle, "field 'choseCircle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.limitCount = Utils.findRequiredViewAsType(source, R.id.limit_count, "field 'limitCount'", TextView.class);
    target.randomBut = Utils.findRequiredViewAsType(source, R.id.random_but, "field 'randomBut'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    // The danmaku view is looked up through its interface type, so any layout view implementing
    // IDanmakuView passes the cast.
    target.svDanmaku = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'svDanmaku'", IDanmakuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this guard, a second unbind would fail on the next line with a NullPointerException
    // instead of this clearer message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views; the list matches the
    // constructor's assignments one for one.
    target.tvTitle = null;
    target.toolbar = null;
    target.groupNameText = null;
    target.groupName = null;
    target.groupDescText = null;
    target.groupDescSize = null;
    target.groupDesc = null;
    target.groupDescRelayout = null;
    target.countLimit = null;
    target.addRemoveRelayout = null;
    target.choseCircle = null;
    target.next = null;
    target.back = null;
    target.remove = null;
    target.limitCount = null;
    target.randomBut = null;
    target.add = null;
    target.svDanmaku = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
