/*
 * Binds the chat-room share sheet. The constructor assigns mScrollLayout and attaches a debouncing
 * click listener to each of the six option rows, each forwarding to onClick. The rows are kept
 * only in this class's fields so unbind can detach their listeners. unbind then clears the
 * activity's field and the target, and calling it twice throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class ShareChatRoomActivity_ViewBinding<T extends ShareChatRoomActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  protected T target;

  private View llDopeView;
  private View llWechatView;
  private View llQqView;
  private View llFriendCircleView;
  private View llQzoneView;
  private View llSineView;

  @UiThread
  public ShareChatRoomActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The only view stored on the activity; the option rows have no fields there.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    // With no field to bind, the message names only the method; it appears in the exception if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.ll_dope, "method 'onClick'");
    llDopeView = view;
    // The debouncing listener ignores a rapid second tap, so a double tap does not open two
    // screens or start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    llWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onClick'");
    llFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "method 'onClick'");
    llQzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sine, "method 'onClick'");
    llSineView = view;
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
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's only bound field before the listeners are detached.
    target.mScrollLayout = null;

    // Removing each listener releases its captured reference to the activity.
    llDopeView.setOnClickListener(null);
    llDopeView = null;
    llWechatView.setOnClickListener(null);
    llWechatView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llFriendCircleView.setOnClickListener(null);
    llFriendCircleView = null;
    llQzoneView.setOnClickListener(null);
    llQzoneView = null;
    llSineView.setOnClickListener(null);
    llSineView = null;

    // Cleared last so a second unbind hits the check above.
    this.target = null;
  }
}
