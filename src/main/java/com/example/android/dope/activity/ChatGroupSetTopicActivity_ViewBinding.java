/*
 * Binds the seven views of the topic screen to the activity's fields by resource id. The
 * constructor looks up each view in source and assigns it to the matching field on target;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls every
 * bound field and drops the target. A second unbind call then throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ChatGroupSetTopicActivity_ViewBinding<T extends ChatGroupSetTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatGroupSetTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.randomText = Utils.findRequiredViewAsType(source, R.id.random_text, "field 'randomText'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.randomText = null;
    target.line = null;
    target.etComment = null;
    target.textSize = null;
    target.sure = null;

    // Clearing target is what makes any later unbind call hit the check above.
    this.target = null;
  }
}
