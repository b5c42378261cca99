/*
 * Connects the fragment's annotated view fields to the views of its inflated layout and later
 * clears them. The constructor looks each view up by ID in source, checks its type and assigns it
 * to the matching field on target; unbind sets those same fields to null and forgets the target.
 * The fragment gets an instance through ButterKnife.bind in onCreateView and calls unbind on it in
 * onDestroyView.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageInfoFragment_ViewBinding<T extends HomePageInfoFragment> implements Unbinder {
  /**
   * Held until unbind, which both clears the views through it and uses a null target to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public HomePageInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type fails here with an error
    // naming the field, so the layout must contain every one of these views.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.interestRecycle = Utils.findRequiredViewAsType(source, R.id.interest_recycle, "field 'interestRecycle'", RecyclerView.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'interest'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.userBackGround = Utils.findRequiredViewAsType(source, R.id.user_card_back_ground, "field 'userBackGround'", RoundedImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.voiceMike = Utils.findRequiredViewAsType(source, R.id.voice_mike, "field 'voiceMike'", ImageView.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
    target.cardRelayout = Utils.findRequiredViewAsType(source, R.id.card_relayout, "field 'cardRelayout'", RelativeLayout.class);
    target.joinCircleText = Utils.findRequiredViewAsType(source, R.id.join_circle_text, "field 'joinCircleText'", TextView.class);
    target.myJoinCircleRecycler = Utils.findRequiredViewAsType(source, R.id.my_join_circle_recycler, "field 'myJoinCircleRecycler'", RecyclerView.class);
    target.voiceRelayout = Utils.findRequiredViewAsType(source, R.id.voice_relayout, "field 'voiceRelayout'", RelativeLayout.class);
    target.userCardDesc = Utils.findRequiredViewAsType(source, R.id.user_card_desc, "field 'userCardDesc'", TextView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.interestRecycle = null;
    target.interest = null;
    target.text1 = null;
    target.userDesc = null;
    target.text2 = null;
    target.userBackGround = null;
    target.text3 = null;
    target.voiceMike = null;
    target.voiceTime = null;
    target.cardRelayout = null;
    target.joinCircleText = null;
    target.myJoinCircleRecycler = null;
    target.voiceRelayout = null;
    target.userCardDesc = null;
    target.noNewText = null;
    target.noNetWork = null;
    target.refreshLayout = null;

    // Dropping the target lets the fragment be collected and marks this binding as cleared.
    this.target = null;
  }
}
