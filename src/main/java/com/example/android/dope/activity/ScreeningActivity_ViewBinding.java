/*
 * Connects the ten annotated view fields of ScreeningActivity to the views with matching ids under
 * a root view, and clears them again on unbind. The constructor fills every field in one pass;
 * unbind nulls the same fields and drops the target, so each binding can be released only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ScreeningActivity_ViewBinding<T extends ScreeningActivity> implements Unbinder {
  /**
   * Holds the activity while the bindings are live; null means they were already released.
   */
  protected T target;

  @UiThread
  public ScreeningActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs the view to exist under that id with that type; the quoted field name is
    // used in the error raised when it does not.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.scree = Utils.findRequiredViewAsType(source, R.id.scree, "field 'scree'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.interestRecycler = Utils.findRequiredViewAsType(source, R.id.interest_recycler, "field 'interestRecycler'", RecyclerView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.tvSeekbar = Utils.findRequiredViewAsType(source, R.id.tv_seekbar, "field 'tvSeekbar'", TextView.class);
    target.woman = Utils.findRequiredViewAsType(source, R.id.woman, "field 'woman'", TextView.class);
    target.man = Utils.findRequiredViewAsType(source, R.id.man, "field 'man'", TextView.class);
    target.allManWoman = Utils.findRequiredViewAsType(source, R.id.all_man_woman, "field 'allManWoman'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.scree = null;
    target.line = null;
    target.interestRecycler = null;
    target.sure = null;
    target.mSeekBar = null;
    target.tvSeekbar = null;
    target.woman = null;
    target.man = null;
    target.allManWoman = null;

    // Clearing the reference is what marks this binding as released.
    this.target = null;
  }
}
