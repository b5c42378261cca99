/*
 * Connects the seven view fields of a DialogBeforeJoinSmallGroupActivity to views found under a
 * root view, and later detaches them. The constructor resolves each id through ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is absent or of another type. unbind nulls
 * the same fields and then the stored target, so it may run only once per binding.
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

public class DialogBeforeJoinSmallGroupActivity_ViewBinding<T extends DialogBeforeJoinSmallGroupActivity>
    implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the binding as spent.
   */
  protected T target;

  @UiThread
  public DialogBeforeJoinSmallGroupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.finishText = Utils.findRequiredViewAsType(source, R.id.finish_text, "field 'finishText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.butJoin = Utils.findRequiredViewAsType(source, R.id.but_join, "field 'butJoin'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finishText = null;
    target.titleText = null;
    target.camera = null;
    target.text = null;
    target.editText = null;
    target.butJoin = null;
    target.relayout = null;

    this.target = null;
  }
}
