/*
 * Binds VoiceApplySuccessActivity's views from its layout: each required view is found by id and
 * cast, and tv_into_chat also gets a debounced listener that calls target.onClick. unbind clears
 * the fields and that listener, and throws IllegalStateException if it runs a second time.
 */
package com.example.android.dope.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class VoiceApplySuccessActivity_ViewBinding<T extends VoiceApplySuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set on tv_into_chat.
   */
  private View tvIntoChatView;

  @UiThread
  public VoiceApplySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    // Looked up once because the same view serves both the tvIntoChat field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_into_chat, "field 'tvIntoChat' and method 'onClick'");
    target.tvIntoChat = Utils.castView(view, R.id.tv_into_chat, "field 'tvIntoChat'", TextView.class);
    tvIntoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvStartTime = null;
    target.tvSignTime = null;
    target.tvIntoChat = null;

    tvIntoChatView.setOnClickListener(null);
    tvIntoChatView = null;

    this.target = null;
  }
}
