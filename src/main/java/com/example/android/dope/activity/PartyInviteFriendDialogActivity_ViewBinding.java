/*
 * Binds the six text views of the invite confirmation dialog into its fields and clears them on
 * unbind. Construction must come first. unbind nulls every field and then the target reference, so
 * a second call throws IllegalStateException.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class PartyInviteFriendDialogActivity_ViewBinding<T extends PartyInviteFriendDialogActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartyInviteFriendDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required; a missing id, or a view that is not a TextView, makes ButterKnife
    // fail with the quoted field name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.content = null;
    target.line1 = null;
    target.line2 = null;
    target.cancel = null;
    target.sure = null;

    // Nulling target after the fields is what the check above relies on to detect a repeated
    // unbind.
    this.target = null;
  }
}
