/*
 * Fills the sixteen view fields of CardModifyActivity by resource id when ButterKnife.bind runs,
 * and sets them back to null on unbind.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Keeps the target only so that unbind can clear its fields.
 */
public class CardModifyActivity_ViewBinding<T extends CardModifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardModifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.introductionText = Utils.findRequiredViewAsType(source, R.id.introduction_text, "field 'introductionText'", EditText.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.userBackGround = Utils.findRequiredViewAsType(source, R.id.user_back_ground, "field 'userBackGround'", RoundedImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.cardVoiceMike = Utils.findRequiredViewAsType(source, R.id.card_voice_mike, "field 'cardVoiceMike'", ImageView.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    target.ripper = Utils.findRequiredViewAsType(source, R.id.ripper, "field 'ripper'", ImageView.class);
    target.soundRecording = Utils.findRequiredViewAsType(source, R.id.sound_recording, "field 'soundRecording'", TextView.class);
    target.descSize = Utils.findRequiredViewAsType(source, R.id.desc_size, "field 'descSize'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.voiceRelayout = Utils.findRequiredViewAsType(source, R.id.voice_relayout, "field 'voiceRelayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set in the constructor, so no view reference stays on the activity.
    target.back = null;
    target.title = null;
    target.cardTitle = null;
    target.introductionText = null;
    target.line = null;
    target.text = null;
    target.userBackGround = null;
    target.text2 = null;
    target.cardVoiceMike = null;
    target.voiceTime = null;
    target.ripper = null;
    target.soundRecording = null;
    target.descSize = null;
    target.relayout = null;
    target.sure = null;
    target.voiceRelayout = null;

    // Dropping the target marks the binding as cleared.
    this.target = null;
  }
}
