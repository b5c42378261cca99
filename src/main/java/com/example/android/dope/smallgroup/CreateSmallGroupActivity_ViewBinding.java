/*
 * Wires nine views of the first group-creation layout, including the interest tag flow layout,
 * into CreateSmallGroupActivity and releases them on unbind. The constructor expects an inflated
 * source and the UI thread; unbind may run only once.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CreateSmallGroupActivity_ViewBinding<T extends CreateSmallGroupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateSmallGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once through ButterKnife if an id is missing or its view has another
    // type.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    // The interest tags use the zhy flow layout library, so this id must refer to a TagFlowLayout.
    target.interestFlowLayout = Utils.findRequiredViewAsType(source, R.id.interest_flow_layout, "field 'interestFlowLayout'", TagFlowLayout.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.randomBut = Utils.findRequiredViewAsType(source, R.id.random_but, "field 'randomBut'", ImageView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.switchBut = Utils.findRequiredViewAsType(source, R.id.switchBut, "field 'switchBut'", ImageView.class);
    target.textFinish = Utils.findRequiredViewAsType(source, R.id.text_finish, "field 'textFinish'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.next = null;
    target.interestFlowLayout = null;
    target.groupName = null;
    target.randomBut = null;
    target.relayout = null;
    target.switchBut = null;
    target.textFinish = null;
    target.rlRoot = null;

    // Cleared last so later unbind calls hit the guard.
    this.target = null;
  }
}
