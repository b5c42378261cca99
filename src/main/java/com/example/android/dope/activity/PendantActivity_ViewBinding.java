/*
 * Connects twenty-three view fields of PendantActivity to views looked up by id in source. They
 * include three matching groups (share, release, friend), each with a layout, a mask layout, a
 * text view and a RecyclerView. The rest are the image, save, back and toDefault controls, text1,
 * text2, the CircleImageView userHead and rollBall. The constructor stores target before any
 * lookup. unbind() walks the same fields in the same order, setting each to null, then clears
 * target so that a repeated call is detected.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.rollballview.RollBall;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Made by ButterKnife.bind(this): fills the view fields of PendantActivity from its layout.
 * unbind() clears them and may run only once.
 */
public class PendantActivity_ViewBinding<T extends PendantActivity> implements Unbinder {
  protected T target;

  /**
   * Main thread only; source must contain every id below.
   */
  @UiThread
  public PendantActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws when its id is missing or the view has another
    // class, naming the field from the quoted text. Fields assigned before the failing one keep
    // their views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.shareRelayout = Utils.findRequiredViewAsType(source, R.id.share_relayout, "field 'shareRelayout'", RelativeLayout.class);
    // The share, release and friend groups are bound in the same order (layout, mask, text, list),
    // and unbind() clears them in that order too. A field added to one group therefore needs a
    // line in both places.
    target.shareRelayoutMask = Utils.findRequiredViewAsType(source, R.id.share_relayout_mask, "field 'shareRelayoutMask'", RelativeLayout.class);
    target.shareTextView = Utils.findRequiredViewAsType(source, R.id.share_text_view, "field 'shareTextView'", TextView.class);
    target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_recycler_view, "field 'shareRecyclerView'", RecyclerView.class);
    target.releaseRelayout = Utils.findRequiredViewAsType(source, R.id.release_relayout, "field 'releaseRelayout'", RelativeLayout.class);
    target.releaseLayoutMask = Utils.findRequiredViewAsType(source, R.id.release_layout_mask, "field 'releaseLayoutMask'", RelativeLayout.class);
    target.releaseTextView = Utils.findRequiredViewAsType(source, R.id.release_text_view, "field 'releaseTextView'", TextView.class);
    target.releaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.release_recycler_view, "field 'releaseRecyclerView'", RecyclerView.class);
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    target.friendLayoutMask = Utils.findRequiredViewAsType(source, R.id.friend_layout_mask, "field 'friendLayoutMask'", RelativeLayout.class);
    target.friendsTextView = Utils.findRequiredViewAsType(source, R.id.friends_text_view, "field 'friendsTextView'", TextView.class);
    target.friendRecyclerView = Utils.findRequiredViewAsType(source, R.id.friend_recycler_view, "field 'friendRecyclerView'", RecyclerView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.rollBall = Utils.findRequiredViewAsType(source, R.id.roll_ball, "field 'rollBall'", RollBall.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toDefault = Utils.findRequiredViewAsType(source, R.id.to_default, "field 'toDefault'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.imageRelayout = Utils.findRequiredViewAsType(source, R.id.image_relayout, "field 'imageRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is read once into a local. Null means unbind() already ran, and the call fails
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.image = null;
    target.save = null;
    target.shareRelayout = null;
    target.shareRelayoutMask = null;
    target.shareTextView = null;
    target.shareRecyclerView = null;
    target.releaseRelayout = null;
    target.releaseLayoutMask = null;
    target.releaseTextView = null;
    target.releaseRecyclerView = null;
    target.friendLayout = null;
    target.friendLayoutMask = null;
    target.friendsTextView = null;
    target.friendRecyclerView = null;
    target.text1 = null;
    target.text2 = null;
    target.userHead = null;
    target.rollBall = null;
    target.back = null;
    target.toDefault = null;
    target.relayout = null;
    target.imageRelayout = null;

    // Dropping target lets the activity be freed independently of this binding and arms the guard
    // above.
    this.target = null;
  }
}
