/*
 * Assigns the seven view fields of LoginInPutVCodeActivity by looking up each id in the source
 * view, and clears them again on unbind. Every lookup uses findRequiredViewAsType, so a missing id
 * or a view of the wrong class fails during binding rather than at first use. The binding holds
 * the target until unbind nulls each field and then the target itself.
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

public class LoginInPutVCodeActivity_ViewBinding<T extends LoginInPutVCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginInPutVCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", Toolbar.class);
    target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
    target.vCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'vCode'", EditText.class);
    target.sendVCode = Utils.findRequiredViewAsType(source, R.id.send_vCode, "field 'sendVCode'", TextView.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout3, "field 'relativeLayout3'", RelativeLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toolbar3 = null;
    target.textView11 = null;
    target.vCode = null;
    target.sendVCode = null;
    target.relativeLayout3 = null;
    target.next = null;

    this.target = null;
  }
}
