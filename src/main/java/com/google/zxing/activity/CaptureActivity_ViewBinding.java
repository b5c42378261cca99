/*
 * Connects a CaptureActivity to its layout. The constructor finds the toolbar and the QR image
 * view in a root view, and sends clicks on one view to the activity's onClick. unbind reverses all
 * three, so the activity stops holding those views.
 */
package com.google.zxing.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.easeui.R;

public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View tvPhoto;

  @UiThread
  public CaptureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myQr = Utils.findRequiredViewAsType(source, com.example.android.dope.R.id.my_qr, "field 'myQr'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, com.example.android.dope.R.id.tv_photo, "method 'onClick'");
    tvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.myQr = null;

    tvPhoto.setOnClickListener(null);
    tvPhoto = null;

    this.target = null;
  }
}
