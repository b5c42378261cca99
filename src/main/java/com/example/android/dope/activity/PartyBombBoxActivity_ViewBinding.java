/*
 * Binds the views of a party profile screen into an activity's fields and clears them again. The
 * constructor looks up each view by id under the given root view and casts it to the field's type.
 * unbind must come after construction and may run only once; after it, the activity no longer
 * holds any of these views.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PartyBombBoxActivity_ViewBinding<T extends PartyBombBoxActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartyBombBoxActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, ButterKnife fails
    // and names the quoted field in its message.
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.send_message, "field 'sendMessage'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exit = null;
    target.userHeader = null;
    target.userName = null;
    target.gender = null;
    target.location = null;
    target.linearLayout = null;
    target.sendMessage = null;

    // Clearing the target last is what lets the null check above catch a repeated call.
    this.target = null;
  }
}
