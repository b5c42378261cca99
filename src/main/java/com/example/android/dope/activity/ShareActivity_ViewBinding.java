/*
 * Wires ShareActivity's views and taps. The constructor finds each required view, casts it to the
 * field's type where the activity has a field, and attaches a DebouncingOnClickListener that
 * forwards to onclickView. Each clickable view is also stored here so unbind can detach its
 * listener. unbind nulls the activity's fields, removes the listeners and drops the target, and a
 * second call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollBottomLayout;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  protected T target;

  /**
   * Kept only so unbind can remove their listeners; rootView and llContentView have no matching
   * field on the activity.
   */
  private View qqFriendView;
  private View qqSpaceView;
  private View weChatView;
  private View weChatCircleView;
  private View sinaView;
  private View rootView;
  private View llContentView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method and appears in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.qq_friend, "field 'qqFriend' and method 'onclickView'");
    // castView throws if the found view is not a TextView.
    target.qqFriend = Utils.castView(view, R.id.qq_friend, "field 'qqFriend'", TextView.class);
    qqFriendView = view;
    // The debouncing listener ignores a rapid second tap, so a double tap does not start two share
    // actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so these anonymous listeners can capture it.
        target.onclickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_space, "field 'qqSpace' and method 'onclickView'");
    target.qqSpace = Utils.castView(view, R.id.qq_space, "field 'qqSpace'", TextView.class);
    qqSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat, "field 'weChat' and method 'onclickView'");
    target.weChat = Utils.castView(view, R.id.we_chat, "field 'weChat'", TextView.class);
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_circle, "field 'weChatCircle' and method 'onclickView'");
    target.weChatCircle = Utils.castView(view, R.id.we_chat_circle, "field 'weChatCircle'", TextView.class);
    weChatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "field 'sina' and method 'onclickView'");
    target.sina = Utils.castView(view, R.id.sina, "field 'sina'", TextView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    // The scroll layout is bound as a field only; it gets no click handler.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollBottomLayout.class);
    // rootview is bound for clicks only; onclickView closes the screen for it.
    view = Utils.findRequiredView(source, R.id.rootview, "method 'onclickView'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    // ll_content is bound for clicks only; onclickView has no case for it.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onclickView'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qqFriend = null;
    target.qqSpace = null;
    target.weChat = null;
    target.weChatCircle = null;
    target.sina = null;
    target.mScrollLayout = null;

    // Detaching listeners stops these views from keeping the activity reachable through the
    // captured target.
    qqFriendView.setOnClickListener(null);
    qqFriendView = null;
    qqSpaceView.setOnClickListener(null);
    qqSpaceView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    weChatCircleView.setOnClickListener(null);
    weChatCircleView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;

    // Cleared last so a second unbind hits the check above.
    this.target = null;
  }
}
