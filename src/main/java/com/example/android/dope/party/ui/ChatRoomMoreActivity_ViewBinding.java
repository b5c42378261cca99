/*
 * Connects ChatRoomMoreActivity's @BindView fields to the views with those ids under the given
 * root view, and clears them on unbind. ButterKnife.bind(this) in the activity creates it. The
 * constructor fills all eleven fields. unbind nulls them and then drops the activity reference, so
 * the fields must not be used afterwards.
 */
package com.example.android.dope.party.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ChatRoomMoreActivity_ViewBinding<T extends ChatRoomMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the layout or the view has another class. This is why every id that initView touches must
    // exist in activity_chat_room_more.
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.music_image, "field 'musicImage'", ImageView.class);
    target.filmImage = Utils.findRequiredViewAsType(source, R.id.film_image, "field 'filmImage'", ImageView.class);
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.relayout1 = Utils.findRequiredViewAsType(source, R.id.relayout1, "field 'relayout1'", RelativeLayout.class);
    target.privateImage = Utils.findRequiredViewAsType(source, R.id.private_image, "field 'privateImage'", ImageView.class);
    target.packUpImage = Utils.findRequiredViewAsType(source, R.id.pack_up_image, "field 'packUpImage'", ImageView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.close_image, "field 'closeImage'", ImageView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.close_view, "field 'closeView'", TextView.class);
    target.privateLayout = Utils.findRequiredViewAsType(source, R.id.private_layout, "field 'privateLayout'", RelativeLayout.class);
    target.reportImage = Utils.findRequiredViewAsType(source, R.id.report_image, "field 'reportImage'", ImageView.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.report_layout, "field 'reportLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.musicImage = null;
    target.filmImage = null;
    target.backgroundImage = null;
    target.relayout1 = null;
    target.privateImage = null;
    target.packUpImage = null;
    target.closeImage = null;
    target.closeView = null;
    target.privateLayout = null;
    target.reportImage = null;
    target.reportLayout = null;

    // Clearing the reference lets the activity be garbage-collected and marks this binding as used
    // up.
    this.target = null;
  }
}
