/*
 * Wires the nine @BindView fields of SoundRecordingActivity to views found by id in the given
 * root, and unbind sets each one back to null so the activity no longer holds them. The
 * constructor must run before any field is read, and unbind works only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class SoundRecordingActivity_ViewBinding<T extends SoundRecordingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SoundRecordingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or the view has a different class,
    // so every one of these views must exist in the inflated layout. The quoted text names the
    // field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.startRecording = Utils.findRequiredViewAsType(source, R.id.start_recording, "field 'startRecording'", ImageView.class);
    target.playSound = Utils.findRequiredViewAsType(source, R.id.play_sound, "field 'playSound'", ImageView.class);
    target.cardSoundRecordingSubmit = Utils.findRequiredViewAsType(source, R.id.card_sound_recording_submit, "field 'cardSoundRecordingSubmit'", ImageView.class);
    target.cardSoundRecordingAgain = Utils.findRequiredViewAsType(source, R.id.card_sound_recording_again, "field 'cardSoundRecordingAgain'", ImageView.class);
    target.completeLayout = Utils.findRequiredViewAsType(source, R.id.complete_layout, "field 'completeLayout'", RelativeLayout.class);
    // This must be a real Chronometer, because the activity calls its setBase, start and stop.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the last step of unbind clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.line = null;
    target.text = null;
    target.startRecording = null;
    target.playSound = null;
    target.cardSoundRecordingSubmit = null;
    target.cardSoundRecordingAgain = null;
    target.completeLayout = null;
    target.chronometer = null;

    this.target = null;
  }
}
