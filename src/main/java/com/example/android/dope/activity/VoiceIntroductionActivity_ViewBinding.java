/*
 * Connects VoiceIntroductionActivity's @BindView fields to views in an inflated layout,
 * ButterKnife style. The constructor looks up each id in the source view, casts it to the field's
 * type and assigns it directly to the activity's package-visible field. A missing view or a wrong
 * type makes ButterKnife's lookup throw, and the description string names the field in that error.
 * unbind reverses the work by setting every bound field back to null, and it accepts only one call
 * per binding.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class VoiceIntroductionActivity_ViewBinding<T extends VoiceIntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Binding needs the layout already in place, so it must run after setContentView. The activity's
   * onCreate calls setContentView before ButterKnife.bind.
   */
  @UiThread
  public VoiceIntroductionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar7 = Utils.findRequiredViewAsType(source, R.id.toolbar7, "field 'toolbar7'", Toolbar.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", ImageView.class);
    target.playSound = Utils.findRequiredViewAsType(source, R.id.play_sound, "field 'playSound'", ImageView.class);
    target.cardSoundRecordingSubmit = Utils.findRequiredViewAsType(source, R.id.card_sound_recording_submit, "field 'cardSoundRecordingSubmit'", ImageView.class);
    target.cardSoundRecordingAgain = Utils.findRequiredViewAsType(source, R.id.card_sound_recording_again, "field 'cardSoundRecordingAgain'", ImageView.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'completeLayout'", RelativeLayout.class);
    target.rlRecore = Utils.findRequiredViewAsType(source, R.id.rl_recore, "field 'rlRecore'", RelativeLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields are nulled, so this binding no longer
    // points at the activity.
    this.target = null;

    target.back = null;
    target.title = null;
    target.toolbar7 = null;
    target.chronometer = null;
    target.startRecording = null;
    target.playSound = null;
    target.cardSoundRecordingSubmit = null;
    target.cardSoundRecordingAgain = null;
    target.completeLayout = null;
    target.rlRecore = null;
    target.text = null;
  }
}
