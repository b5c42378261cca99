/*
 * Binds the five view fields of EditMakeFriendsPurposeActivity from a root view by id and expected
 * type, and clears them again in unbind. The constructor is marked for the UI thread and writes
 * straight into the target's fields.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class EditMakeFriendsPurposeActivity_ViewBinding<T extends EditMakeFriendsPurposeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditMakeFriendsPurposeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail here, with the quoted field
    // name in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editTextSize = Utils.findRequiredViewAsType(source, R.id.edit_text_size, "field 'editTextSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.finish = null;
    target.toolbar = null;
    target.editText = null;
    target.editTextSize = null;

    this.target = null;
  }
}
