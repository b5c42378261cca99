/*
 * Wires the six share and QR-code buttons of ShareGroupOtherFragment's layout to its onClick, and
 * undoes that wiring on unbind. The constructor looks up each view, keeps it in a field and sets a
 * listener that forwards the clicked view to target.onClick, which tells the buttons apart by id.
 * unbind may run only once: it clears every listener and field, and a second call throws
 * IllegalStateException.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ShareGroupOtherFragment_ViewBinding<T extends ShareGroupOtherFragment> implements Unbinder {
  protected T target;

  private View viewWechat;

  private View viewQq;

  private View viewFriendCircle;

  private View viewQzone;

  private View viewSina;

  private View viewQrCode;

  @UiThread
  public ShareGroupOtherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the layout must contain all six
    // ids; the string names the bound method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
    viewWechat = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, so a double tap
    // does not start two shares or save the QR code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_circle, "method 'onClick'");
    viewFriendCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "method 'onClick'");
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sine, "method 'onClick'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "method 'onClick'");
    viewQrCode = view;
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

    // Clearing the listeners drops the references from the views back to the fragment, so a view
    // that outlives the fragment does not keep it reachable.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewFriendCircle.setOnClickListener(null);
    viewFriendCircle = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;

    this.target = null;
  }
}
