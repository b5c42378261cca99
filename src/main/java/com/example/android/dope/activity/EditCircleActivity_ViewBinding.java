/*
 * Connects an EditCircleActivity to fifteen views of its inflated layout. The constructor looks up
 * each view by resource id and stores it in the activity field of the same role, and unbind sets
 * those fields back to null. The constructor must run before any of those fields is used, and
 * unbind works only once per instance because its last step drops the reference to the activity.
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

public class EditCircleActivity_ViewBinding<T extends EditCircleActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it stays non-null until unbind, which then uses its null
   * value as the already-cleared flag.
   */
  protected T target;

  @UiThread
  public EditCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or belongs to a
    // different view class, with the quoted field name in the message, so one missing view stops
    // the whole constructor.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.circleNameText = Utils.findRequiredViewAsType(source, R.id.circle_name_text, "field 'circleNameText'", TextView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", EditText.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.circleDescText = Utils.findRequiredViewAsType(source, R.id.circle_desc_text, "field 'circleDescText'", TextView.class);
    target.wordMember = Utils.findRequiredViewAsType(source, R.id.word_member, "field 'wordMember'", TextView.class);
    target.circleComment = Utils.findRequiredViewAsType(source, R.id.circle_comment, "field 'circleComment'", EditText.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", TextView.class);
    target.relayout1 = Utils.findRequiredViewAsType(source, R.id.relayout1, "field 'relayout1'", RelativeLayout.class);
    target.circleCoverText = Utils.findRequiredViewAsType(source, R.id.circle_cover_text, "field 'circleCoverText'", TextView.class);
    target.circleCover = Utils.findRequiredViewAsType(source, R.id.circle_cover, "field 'circleCover'", ImageView.class);
    target.circleCoverLayout = Utils.findRequiredViewAsType(source, R.id.circle_cover_layout, "field 'circleCoverLayout'", RelativeLayout.class);
    target.circleNameSize = Utils.findRequiredViewAsType(source, R.id.circle_name_size, "field 'circleNameSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind gets here with target already null and fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object itself lives on.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.circleNameText = null;
    target.circleName = null;
    target.relayout = null;
    target.circleDescText = null;
    target.wordMember = null;
    target.circleComment = null;
    target.change = null;
    target.relayout1 = null;
    target.circleCoverText = null;
    target.circleCover = null;
    target.circleCoverLayout = null;
    target.circleNameSize = null;

    this.target = null;
  }
}
