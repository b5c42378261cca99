/*
 * Binds the settings screen's views to fields on a SettingActivity and later clears them. The
 * constructor looks up each view by id inside the source view and assigns it to the matching field
 * on the target. unbind nulls those same fields and then drops the target, so each binding can be
 * unbound only once.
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

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkUp = Utils.findRequiredViewAsType(source, R.id.checkUp, "field 'checkUp'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.sign_out, "field 'signOut'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.checkUpLayout = Utils.findRequiredViewAsType(source, R.id.checkUp_layout, "field 'checkUpLayout'", RelativeLayout.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache_text, "field 'cacheText'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of nulling fields on an activity that may already be
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.checkUp = null;
    target.relayout = null;
    target.aboutUs = null;
    target.signOut = null;
    target.version = null;
    target.checkUpLayout = null;
    target.textView7 = null;
    target.ivUp = null;
    target.ivClear = null;
    target.cacheText = null;
    target.line = null;

    // Cleared last so the null check above catches any repeat call.
    this.target = null;
  }
}
