/*
 * Connects the activity's @BindView fields to views in the inflated layout and later releases
 * them. The constructor looks up each id under source with Utils.findRequiredViewAsType, which
 * throws if the view is missing or has another type, and assigns the result to the target's field.
 * unbind sets each of those fields back to null and drops the target, so it works only once per
 * binding.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.stack.StackLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TodayRecommendedActivity_ViewBinding<T extends TodayRecommendedActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * source is the view tree that is searched; when bound through ButterKnife.bind(activity), it is
   * the window's decor view.
   */
  @UiThread
  public TodayRecommendedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id cannot be found or
    // cast.
    target.userBackGround = Utils.findRequiredViewAsType(source, R.id.user_back_ground, "field 'userBackGround'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.blurBackGround2 = Utils.findRequiredViewAsType(source, R.id.blur_back_ground2, "field 'blurBackGround2'", RoundedImageView.class);
    target.blurBackGround1 = Utils.findRequiredViewAsType(source, R.id.blur_back_ground1, "field 'blurBackGround1'", RoundedImageView.class);
    target.stackLayout = Utils.findRequiredViewAsType(source, R.id.stack_layout, "field 'stackLayout'", StackLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.match = Utils.findRequiredViewAsType(source, R.id.match, "field 'match'", TextView.class);
    target.toChat = Utils.findRequiredViewAsType(source, R.id.to_chat, "field 'toChat'", CircleImageView.class);
    target.bannerRelayout = Utils.findRequiredViewAsType(source, R.id.banner_relayout, "field 'bannerRelayout'", RelativeLayout.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", RelativeLayout.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", RelativeLayout.class);
    target.toLookMyCard = Utils.findRequiredViewAsType(source, R.id.to_look_my_card, "field 'toLookMyCard'", TextView.class);
    target.timeScrollView = Utils.findRequiredViewAsType(source, R.id.time_scroll_view, "field 'timeScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userBackGround = null;
    target.back = null;
    target.toolbar = null;
    target.text = null;
    target.blurBackGround2 = null;
    target.blurBackGround1 = null;
    target.stackLayout = null;
    target.scrollView = null;
    target.match = null;
    target.toChat = null;
    target.bannerRelayout = null;
    target.text1 = null;
    target.time = null;
    target.none = null;
    target.countdown = null;
    target.toLookMyCard = null;
    target.timeScrollView = null;

    // Clearing target last is what lets the null check above catch repeated calls.
    this.target = null;
  }
}
