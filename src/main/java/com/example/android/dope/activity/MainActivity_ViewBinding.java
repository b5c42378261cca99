/*
 * Binds twelve view fields of MainActivity and routes clicks on the search icon and the
 * notification view to the activity's onclick method. The constructor looks up each required view
 * by id, keeping the two clickable views in private fields. unbind then uses those fields to
 * detach the listeners after nulling the activity's fields. Both listeners are debounced, and the
 * calls depend on target.onclick taking the clicked View so one method can serve both.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.DragView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the search view so unbind can remove the listener set here.
   */
  private View view2131231359;

  /**
   * Holds the notification view, which has no field on the activity and is kept only to detach its
   * listener.
   */
  private View view2131232167;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.tabHomeFragment = Utils.findRequiredViewAsType(source, R.id.tab_home_fragment, "field 'tabHomeFragment'", LinearLayout.class);
    target.tabCircleFragment = Utils.findRequiredViewAsType(source, R.id.tab_circle_fragment, "field 'tabCircleFragment'", LinearLayout.class);
    target.tabFindFragment = Utils.findRequiredViewAsType(source, R.id.tab_find_fragment, "field 'tabFindFragment'", LinearLayout.class);
    target.tabMessageFragment = Utils.findRequiredViewAsType(source, R.id.tab_message_fragment, "field 'tabMessageFragment'", RelativeLayout.class);
    target.tabBarRelayout = Utils.findRequiredViewAsType(source, R.id.tab_bar_relayout, "field 'tabBarRelayout'", LinearLayout.class);
    target.partyImage = Utils.findRequiredViewAsType(source, R.id.party_image, "field 'partyImage'", DragView.class);
    target.userHeader = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", CircleImageView.class);
    target.closeParty = Utils.findRequiredViewAsType(source, R.id.close_party, "field 'closeParty'", ImageView.class);
    // The view is fetched once with findRequiredView and then cast, so the field and the listener
    // share the same object.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onclick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131231359 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call to doClick, which
    // passes the clicked view on to onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llMessageTop = Utils.findRequiredViewAsType(source, R.id.ll_message_top, "field 'llMessageTop'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // Only a click handler is bound for this id; the failure message names the method alone
    // because no field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_notification, "method 'onclick'");
    view2131232167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContent = null;
    target.tabHomeFragment = null;
    target.tabCircleFragment = null;
    target.tabFindFragment = null;
    target.tabMessageFragment = null;
    target.tabBarRelayout = null;
    target.partyImage = null;
    target.userHeader = null;
    target.closeParty = null;
    target.ivSearch = null;
    target.llMessageTop = null;
    target.rlTop = null;

    // Detaching the listeners stops the views from calling back into an activity whose bindings
    // have been cleared.
    view2131231359.setOnClickListener(null);
    view2131231359 = null;
    view2131232167.setOnClickListener(null);
    view2131232167 = null;

    this.target = null;
  }
}
