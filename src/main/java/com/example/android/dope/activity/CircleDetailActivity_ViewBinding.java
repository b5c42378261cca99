/*
 * Connects CircleDetailActivity's @BindView fields to real views. The constructor, given the
 * activity and its root view, looks up each field's id in that view, casts the result, and stores
 * it in the activity's field. unbind later sets those same fields to null. The target reference
 * set in the constructor is the only state the two methods share, and clearing it makes unbind
 * work just once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * field name appears in that error, so a layout mismatch fails here and not later in the
   * activity.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'circleImage'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.memberImage = Utils.findRequiredViewAsType(source, R.id.member_image, "field 'memberImage'", ImageView.class);
    target.onlinePerson = Utils.findRequiredViewAsType(source, R.id.online_person, "field 'onlinePerson'", TextView.class);
    target.heatImage = Utils.findRequiredViewAsType(source, R.id.heat_image, "field 'heatImage'", ImageView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'circleDesc'", TextView.class);
    target.leaderText = Utils.findRequiredViewAsType(source, R.id.leader_text, "field 'leaderText'", TextView.class);
    target.leaderHeader = Utils.findRequiredViewAsType(source, R.id.leader_header, "field 'leaderHeader'", CircleImageView.class);
    target.leaderName = Utils.findRequiredViewAsType(source, R.id.leader_name, "field 'leaderName'", TextView.class);
    target.createTimeText = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'createTimeText'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.exitCircle = Utils.findRequiredViewAsType(source, R.id.exitCircle, "field 'exitCircle'", TextView.class);
    target.editCircle = Utils.findRequiredViewAsType(source, R.id.edit_circle, "field 'editCircle'", TextView.class);
    target.bgCircleImage = Utils.findRequiredViewAsType(source, R.id.bg_circle_image, "field 'bgCircleImage'", ImageView.class);
    target.circleHot = Utils.findRequiredViewAsType(source, R.id.circle_hot, "field 'circleHot'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. Nulling the fields releases the activity's
   * references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.circleImage = null;
    target.circleName = null;
    target.memberImage = null;
    target.onlinePerson = null;
    target.heatImage = null;
    target.descText = null;
    target.circleDesc = null;
    target.leaderText = null;
    target.leaderHeader = null;
    target.leaderName = null;
    target.createTimeText = null;
    target.createTime = null;
    target.share = null;
    target.exitCircle = null;
    target.editCircle = null;
    target.bgCircleImage = null;
    target.circleHot = null;

    // Clearing target last is what makes a repeated unbind fail.
    this.target = null;
  }
}
