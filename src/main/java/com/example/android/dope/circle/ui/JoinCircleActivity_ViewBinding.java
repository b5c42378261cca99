/*
 * Connects JoinCircleActivity's view fields to its layout and sends taps on three views (back,
 * owner avatar, join button) to the same onClick(View), passing the tapped view. The constructor
 * runs on the UI thread with the inflated layout as source. unbind() reverses every assignment and
 * listener in one call and throws if called again.
 */
package com.example.android.dope.circle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseRecycleview;
import com.example.android.dope.view.loadingview.LoadingCustomView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Made by ButterKnife.bind(this): fills the view fields of JoinCircleActivity from its layout and
 * routes the clicks to target.onClick. unbind() clears them and may run only once.
 */
public class JoinCircleActivity_ViewBinding<T extends JoinCircleActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind() can remove its click listener; the next two fields do the same
   * for the owner avatar and the join button.
   */
  private View view2131427521;

  private View view2131427871;

  private View view2131427683;

  @UiThread
  public JoinCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split here because the same view is also needed untyped, to be saved and
    // given the listener below.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131427521 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() removes the listener. DebouncingOnClickListener suppresses further clicks until a
    // re-enable posted to the main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no handler are looked up and cast in one call, failing with an exception
    // if the id is missing or the type differs.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bgCircleImage = Utils.findRequiredViewAsType(source, R.id.bg_circle_image, "field 'bgCircleImage'", ImageView.class);
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'circleImage'", ImageView.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.owner_header, "field 'ownerHeader' and method 'onClick'");
    target.ownerHeader = Utils.castView(view, R.id.owner_header, "field 'ownerHeader'", CircleImageView.class);
    view2131427871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ownerName = Utils.findRequiredViewAsType(source, R.id.owner_name, "field 'ownerName'", TextView.class);
    target.circleDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'circleDesc'", TextView.class);
    target.memberAndHot = Utils.findRequiredViewAsType(source, R.id.member_and_hot, "field 'memberAndHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.join_circle, "field 'joinCircle' and method 'onClick'");
    // The join button is bound as LoadingCustomView; castView fails if the layout uses another
    // class for this id.
    target.joinCircle = Utils.castView(view, R.id.join_circle, "field 'joinCircle'", LoadingCustomView.class);
    view2131427683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.joinCircleText = Utils.findRequiredViewAsType(source, R.id.join_circle_text, "field 'joinCircleText'", TextView.class);
    target.rvActive = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'rvActive'", BaseRecycleview.class);
    target.evevMikeMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.evev_mike_member_recycler_view, "field 'evevMikeMemberRecyclerView'", RecyclerView.class);
    target.evenMikeMemberCount = Utils.findRequiredViewAsType(source, R.id.even_mike_member_count, "field 'evenMikeMemberCount'", TextView.class);
    target.onlineRelayoutRight = Utils.findRequiredViewAsType(source, R.id.online_relayout_right, "field 'onlineRelayoutRight'", RelativeLayout.class);
    target.onlineMemberRelayout = Utils.findRequiredViewAsType(source, R.id.online_member_relayout, "field 'onlineMemberRelayout'", RelativeLayout.class);
    target.onlineText = Utils.findRequiredViewAsType(source, R.id.online_text, "field 'onlineText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.text = null;
    target.toolbar = null;
    target.bgCircleImage = null;
    target.circleImage = null;
    target.circleName = null;
    target.ownerHeader = null;
    target.ownerName = null;
    target.circleDesc = null;
    target.memberAndHot = null;
    target.joinCircle = null;
    target.joinCircleText = null;
    target.rvActive = null;
    target.evevMikeMemberRecyclerView = null;
    target.evenMikeMemberCount = null;
    target.onlineRelayoutRight = null;
    target.onlineMemberRelayout = null;
    target.onlineText = null;

    // By this point target.back and the others are already null, so these saved views are the only
    // way back to the three clickable views whose listeners must be removed.
    view2131427521.setOnClickListener(null);
    view2131427521 = null;
    view2131427871.setOnClickListener(null);
    view2131427871 = null;
    view2131427683.setOnClickListener(null);
    view2131427683 = null;

    // Clearing target last makes it the marker checked at the top of unbind().
    this.target = null;
  }
}
