/*
 * Links PartyInviteToMikeDialogActivity's six TextView fields to the views with matching ids under
 * a root view, and clears them again. The constructor resolves each id with
 * findRequiredViewAsType, which throws if a view is missing or is not a TextView. unbind drops the
 * target reference and nulls every field. A second unbind call fails the guard.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class PartyInviteToMikeDialogActivity_ViewBinding<T extends PartyInviteToMikeDialogActivity> implements Unbinder {
  /**
   * The activity whose fields were set; null after unbind, which is what the guard in unbind
   * checks.
   */
  protected T target;

  @UiThread
  public PartyInviteToMikeDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the id is missing or has the
    // wrong view type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call throws instead of clearing
    // twice.
    this.target = null;

    target.title = null;
    target.content = null;
    target.line1 = null;
    target.line2 = null;
    target.cancel = null;
    target.sure = null;
  }
}
