/*
 * Connects each of SmallGroupQRCodeActivity's twelve bound view fields to its view in source and
 * clears all of them on unbind.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmallGroupQRCodeActivity_ViewBinding<T extends SmallGroupQRCodeActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public SmallGroupQRCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted string only names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The support-library Toolbar class is used, matching the type of the activity's field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupNumber = Utils.findRequiredViewAsType(source, R.id.group_number, "field 'groupNumber'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.saveQrCode = Utils.findRequiredViewAsType(source, R.id.save_qr_code, "field 'saveQrCode'", TextView.class);
    target.scanQrCode = Utils.findRequiredViewAsType(source, R.id.scan_qr_code, "field 'scanQrCode'", TextView.class);
    target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qr_code, "field 'shareQrCode'", TextView.class);
    // The cover is looked up as a CircleImageView, so the layout must declare that view type at
    // group_cover.
    target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", CircleImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", TextView.class);
    target.saveRelayout = Utils.findRequiredViewAsType(source, R.id.save_relayout, "field 'saveRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After every field is nulled, the views can be released while the activity object lives on,
    // and any later use of these fields finds null.
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.groupNumber = null;
    target.qrCode = null;
    target.relayout = null;
    target.saveQrCode = null;
    target.scanQrCode = null;
    target.shareQrCode = null;
    target.groupCover = null;
    target.groupName = null;
    target.saveRelayout = null;

    this.target = null;
  }
}
