/*
 * Connects thirty-three fields of CircleActivity to views in its layout and clears them again. The
 * constructor looks each id up under the source view and writes the result straight into the
 * target's field, so every listed field must be non-private and declared with the type passed
 * here. unbind() sets the same thirty-three fields back to null and then drops the target, after
 * which a second call fails.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.SlidingTabLayoutCustom;
import com.example.android.dope.view.loadingview.LoadingCustomView;

public class CircleActivity_ViewBinding<T extends CircleActivity> implements Unbinder {
  /**
   * Set only between construction and unbind(). It is null afterwards, which is how a repeated
   * unbind() is detected.
   */
  protected T target;

  @UiThread
  public CircleActivity_ViewBinding(T target, View source) {
    // Stored before any lookup, so if one lookup throws, target is already set and the fields
    // looked up before it stay assigned.
    this.target = target;

    // Each quoted description is used only in the error message when its id is missing or its view
    // has a different class, so it should keep naming its field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.mCircleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'mCircleName'", TextView.class);
    target.circleCover = Utils.findRequiredViewAsType(source, R.id.circle_cover, "field 'circleCover'", ImageView.class);
    target.memberNumber = Utils.findRequiredViewAsType(source, R.id.member_number, "field 'memberNumber'", TextView.class);
    target.peopleRelayout = Utils.findRequiredViewAsType(source, R.id.people_relayout, "field 'peopleRelayout'", RelativeLayout.class);
    target.upgradeLv = Utils.findRequiredViewAsType(source, R.id.upgrade_lv, "field 'upgradeLv'", TextView.class);
    target.upgradeText = Utils.findRequiredViewAsType(source, R.id.upgrade_text, "field 'upgradeText'", TextView.class);
    target.upgradeRelayout = Utils.findRequiredViewAsType(source, R.id.upgrade_relayout, "field 'upgradeRelayout'", RelativeLayout.class);
    target.topRelayout = Utils.findRequiredViewAsType(source, R.id.top_relayout, "field 'topRelayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarCircleName = Utils.findRequiredViewAsType(source, R.id.toolbar_circle_name, "field 'toolbarCircleName'", TextView.class);
    target.noticeImage = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'noticeImage'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", ImageView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The tab layout is looked up as the project's own SlidingTabLayoutCustom, so the layout must
    // use that class at this id and not a plain tab widget.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayoutCustom.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // Likewise joinCircle must be a LoadingCustomView in the layout, while joinCircleText is a
    // separate TextView under its own id.
    target.joinCircle = Utils.findRequiredViewAsType(source, R.id.join_circle, "field 'joinCircle'", LoadingCustomView.class);
    target.joinCircleText = Utils.findRequiredViewAsType(source, R.id.join_circle_text, "field 'joinCircleText'", TextView.class);
    target.circleBut = Utils.findRequiredViewAsType(source, R.id.circle_but, "field 'circleBut'", TextView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    // bgWhite is requested as a TextView, so changing that view's class in the layout means
    // changing the type here and in the field together.
    target.bgWhite = Utils.findRequiredViewAsType(source, R.id.bg_white, "field 'bgWhite'", TextView.class);
    target.recentVisitNumber = Utils.findRequiredViewAsType(source, R.id.recent_visit_number, "field 'recentVisitNumber'", TextView.class);
    target.recentVisitRelayout = Utils.findRequiredViewAsType(source, R.id.recent_visit_relayout, "field 'recentVisitRelayout'", RelativeLayout.class);
    target.chattingNumber = Utils.findRequiredViewAsType(source, R.id.chatting_number, "field 'chattingNumber'", TextView.class);
    target.chattingRelayout = Utils.findRequiredViewAsType(source, R.id.chatting_relayout, "field 'chattingRelayout'", RelativeLayout.class);
    target.joinRelayout = Utils.findRequiredViewAsType(source, R.id.join_relayout, "field 'joinRelayout'", RelativeLayout.class);
    // A view added to the layout needs a line here and a matching null assignment in unbind(), or
    // it stays referenced after unbinding.
    target.createChatGroupRoom = Utils.findRequiredViewAsType(source, R.id.create_chat_group_room, "field 'createChatGroupRoom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while the activity object itself may still be
    // referenced.
    target.image = null;
    target.mCircleName = null;
    target.circleCover = null;
    target.memberNumber = null;
    target.peopleRelayout = null;
    target.upgradeLv = null;
    target.upgradeText = null;
    target.upgradeRelayout = null;
    target.topRelayout = null;
    target.back = null;
    target.toolbarCircleName = null;
    target.noticeImage = null;
    target.share = null;
    target.detail = null;
    target.rlToolbar = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.pager = null;
    target.joinCircle = null;
    target.joinCircleText = null;
    target.circleBut = null;
    target.noNewText = null;
    target.noNetWorkBut = null;
    target.noNetWork = null;
    target.bgWhite = null;
    target.recentVisitNumber = null;
    target.recentVisitRelayout = null;
    target.chattingNumber = null;
    target.chattingRelayout = null;
    target.joinRelayout = null;
    target.createChatGroupRoom = null;

    // The target is dropped last, so the fields above are cleared before the binding counts as
    // unbound.
    this.target = null;
  }
}
