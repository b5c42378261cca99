/*
 * Looks up seven views by id in an inflated layout and stores them in a CreateCircleActivity's
 * fields. unbind nulls those fields and its own activity reference, so it can run only once.
 */
package com.example.android.dope.activity;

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

public class CreateCircleActivity_ViewBinding<T extends CreateCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CreateCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.coverRelayout = Utils.findRequiredViewAsType(source, R.id.cover_relayout, "field 'coverRelayout'", RelativeLayout.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", EditText.class);
    target.createNow = Utils.findRequiredViewAsType(source, R.id.create_now, "field 'createNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the seven bound fields are cleared; the activity's other state is left as it is.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.coverImage = null;
    target.coverRelayout = null;
    target.circleName = null;
    target.createNow = null;

    // Cleared last, so the check above catches a repeated call.
    this.target = null;
  }
}
