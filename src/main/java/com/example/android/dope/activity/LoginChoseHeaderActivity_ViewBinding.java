/*
 * Connects the header activity's ten annotated view fields to views in an inflated layout and
 * releases them again. The constructor looks up each id under source and casts it to the field's
 * declared type, a CircleImageView for the avatar and an EditText for the name. The ButterKnife
 * helper throws if a required view is missing or has another type. unbind nulls every field, then
 * the target, so a second call fails.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginChoseHeaderActivity_ViewBinding<T extends LoginChoseHeaderActivity> implements Unbinder {
  /**
   * Null once unbind has run, and used as the marker that bindings are already cleared.
   */
  protected T target;

  @UiThread
  public LoginChoseHeaderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing id reports which field failed.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The avatar must be a CircleImageView in the layout, or the cast check fails here.
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    // The name field must be an EditText, because the activity attaches a text watcher to it.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
    target.genderMan = Utils.findRequiredViewAsType(source, R.id.gender_man, "field 'genderMan'", ImageView.class);
    target.genderWoman = Utils.findRequiredViewAsType(source, R.id.gender_woman, "field 'genderWoman'", ImageView.class);
    target.genderLinearLayout = Utils.findRequiredViewAsType(source, R.id.gender_linear_layout, "field 'genderLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar3 = null;
    target.textView = null;
    target.userHeader = null;
    target.next = null;
    target.userName = null;
    target.userBirthday = null;
    target.genderMan = null;
    target.genderWoman = null;
    target.genderLinearLayout = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
