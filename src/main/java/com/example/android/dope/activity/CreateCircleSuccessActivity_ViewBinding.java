/*
 * Fills the ten view fields of the create-success screen from the inflated layout and sets them
 * back to null on unbind. Each lookup is required: a missing id, or a view of another class,
 * throws during construction with the quoted field name in the message. Unbind clears every field
 * and then drops target, so a second unbind throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateCircleSuccessActivity_ViewBinding<T extends CreateCircleSuccessActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards signals that the bindings are gone.
   */
  protected T target;

  @UiThread
  public CreateCircleSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The layout must use the circular image view class for this id, or the typed lookup throws.
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.nameAndTime = Utils.findRequiredViewAsType(source, R.id.name_and_time, "field 'nameAndTime'", TextView.class);
    target.circleCover = Utils.findRequiredViewAsType(source, R.id.circle_cover, "field 'circleCover'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'circleDesc'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.inviteFriends = Utils.findRequiredViewAsType(source, R.id.invite_friends, "field 'inviteFriends'", TextView.class);
    target.enterCircle = Utils.findRequiredViewAsType(source, R.id.enter_circle, "field 'enterCircle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer references its views after unbinding.
    target.back = null;
    target.title = null;
    target.userHeader = null;
    target.nameAndTime = null;
    target.circleCover = null;
    target.circleName = null;
    target.circleDesc = null;
    target.relayout = null;
    target.inviteFriends = null;
    target.enterCircle = null;

    this.target = null;
  }
}
