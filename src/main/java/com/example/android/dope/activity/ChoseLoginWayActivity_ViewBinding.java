/*
 * Connects the five bound fields of ChoseLoginWayActivity to views in its content layout when the
 * activity calls ButterKnife.bind(this), and clears them again through unbind(). The class passed
 * for each lookup must match both the field's declared type and the view in the layout.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ChoseLoginWayActivity_ViewBinding<T extends ChoseLoginWayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseLoginWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.phoneLogin = Utils.findRequiredViewAsType(source, R.id.phone_login, "field 'phoneLogin'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.jumpprotocol = Utils.findRequiredViewAsType(source, R.id.jump_protocol, "field 'jumpprotocol'", TextView.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice fails here, and clearing this.target last is what lets the second
    // call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneLogin = null;
    target.logo = null;
    target.protocol = null;
    target.jumpprotocol = null;
    target.wechatLogin = null;

    this.target = null;
  }
}
