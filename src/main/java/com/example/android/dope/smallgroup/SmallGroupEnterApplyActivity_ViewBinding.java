/*
 * Binds each view field of SmallGroupEnterApplyActivity to its layout view by id and clears those
 * fields on unbind. The constructor looks up all 17 ids in the given root view; a missing view or
 * one of another type throws. unbind nulls the same 17 fields and then its own target, so it works
 * once, and a second call throws IllegalStateException.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmallGroupEnterApplyActivity_ViewBinding<T extends SmallGroupEnterApplyActivity> implements Unbinder {
  /**
   * Null after unbind; that null is what the check in unbind uses to reject a repeat call.
   */
  protected T target;

  /**
   * Runs on the UI thread with source already holding the inflated activity layout.
   */
  @UiThread
  public SmallGroupEnterApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout must declare a CircleImageView under this id, since the lookup checks and casts
    // to that class.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.questionImage = Utils.findRequiredViewAsType(source, R.id.question_image, "field 'questionImage'", ImageView.class);
    target.questionText = Utils.findRequiredViewAsType(source, R.id.question_text, "field 'questionText'", TextView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", TextView.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'resultText'", TextView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", TextView.class);
    // The last field bound here matches the last one cleared in unbind; a new field needs both.
    target.refuseAgreeRelayout = Utils.findRequiredViewAsType(source, R.id.refuse_agree_relayout, "field 'refuseAgreeRelayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double release; the first unbind leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.userHead = null;
    target.userName = null;
    target.userInfo = null;
    target.line = null;
    target.time = null;
    target.groupName = null;
    target.questionImage = null;
    target.questionText = null;
    target.answerImage = null;
    target.answerText = null;
    target.resultText = null;
    target.refuse = null;
    target.agree = null;
    target.refuseAgreeRelayout = null;

    // Dropping target frees the activity and arms the guard above.
    this.target = null;
  }
}
