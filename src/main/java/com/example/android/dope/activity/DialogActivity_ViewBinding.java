/*
 * Fills DialogActivity's seven bound view fields from a root view by id, and unbind sets them back
 * to null. Each lookup is required and typed, so a layout that lacks one of these ids, or holds
 * another view type under it, fails while the binding is constructed. unbind works once and throws
 * on any later call.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class DialogActivity_ViewBinding<T extends DialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DialogActivity_ViewBinding(T target, View source) {
    // Kept so unbind clears the same object. A null value marks the bindings as already cleared.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.wordMember = Utils.findRequiredViewAsType(source, R.id.word_member, "field 'wordMember'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends up here, because the first call finishes by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the references stops this activity object from holding on to its views.
    target.title = null;
    target.confirm = null;
    target.etComment = null;
    target.wordMember = null;
    target.linearlayout = null;
    target.constraintLayout = null;
    target.cancel = null;

    this.target = null;
  }
}
