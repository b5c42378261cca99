/*
 * Copies views from an inflated layout into a CircleSignActivity's fields and later clears them
 * again. The constructor looks up each view by id in source and casts it to the field's type. Five
 * of those views are also kept in this object's own fields and given a debounced click listener
 * that passes the clicked view to the activity's onclick method. unbind reverses all of this: it
 * nulls every activity field the constructor set, removes the five listeners and drops its
 * reference to the activity, so a second unbind call fails.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleSignActivity_ViewBinding<T extends CircleSignActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is non-null from construction until unbind; afterwards
   * null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each of these five fields holds one view that was given a click listener, so unbind can detach
   * exactly that listener later. They are set together in the constructor and cleared together in
   * unbind.
   */
  private View view2131232189;

  private View view2131231357;

  private View view2131232223;

  private View view2131232221;

  private View view2131232222;

  @UiThread
  public CircleSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a typed field and a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvCurrLevel = Utils.findRequiredViewAsType(source, R.id.tv_curr_level, "field 'tvCurrLevel'", TextView.class);
    target.tvNextLevel = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tvNextLevel'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    // Found as a plain View first because the same object is cast into the activity's field and
    // also kept here for the listener. The description names both the field and the method, so an
    // error for a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onclick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // Kept so unbind can call setOnClickListener(null) on this exact view.
    view2131232189 = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // dispatched. All five listeners call the same onclick with the clicked view, so the activity
    // tells them apart from that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tvContinuityDay = Utils.findRequiredViewAsType(source, R.id.tv_continuity_day, "field 'tvContinuityDay'", TextView.class);
    target.tvEmpiricalValue = Utils.findRequiredViewAsType(source, R.id.tv_empirical_value, "field 'tvEmpiricalValue'", TextView.class);
    target.recycleviewDate = Utils.findRequiredViewAsType(source, R.id.recycleview_date, "field 'recycleviewDate'", RecyclerView.class);
    target.recycleviewLevel = Utils.findRequiredViewAsType(source, R.id.recycleview_level, "field 'recycleviewLevel'", RecyclerView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", CircleImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    // Same pattern as the sign view, except the rule icon is typed as an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_rule, "field 'ivRule' and method 'onclick'");
    target.ivRule = Utils.castView(view, R.id.iv_rule, "field 'ivRule'", ImageView.class);
    view2131231357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.tvLvDesc = Utils.findRequiredViewAsType(source, R.id.tv_lv_desc, "field 'tvLvDesc'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imageRelease = Utils.findRequiredViewAsType(source, R.id.image_release, "field 'imageRelease'", ImageView.class);
    target.tvTitleRelease = Utils.findRequiredViewAsType(source, R.id.tv_title_release, "field 'tvTitleRelease'", TextView.class);
    // This view and the two type_but_* views below follow the same lookup, cast and listener
    // pattern, and all three are bound as TextView.
    view = Utils.findRequiredView(source, R.id.type_but_release, "field 'typeButRelease' and method 'onclick'");
    target.typeButRelease = Utils.castView(view, R.id.type_but_release, "field 'typeButRelease'", TextView.class);
    view2131232223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.imageSingleChat = Utils.findRequiredViewAsType(source, R.id.image_single_chat, "field 'imageSingleChat'", ImageView.class);
    target.tvTitleSingleChat = Utils.findRequiredViewAsType(source, R.id.tv_title_single_chat, "field 'tvTitleSingleChat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_but_chat, "field 'typeButChat' and method 'onclick'");
    target.typeButChat = Utils.castView(view, R.id.type_but_chat, "field 'typeButChat'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.imageSmallGroup = Utils.findRequiredViewAsType(source, R.id.image_small_group, "field 'imageSmallGroup'", ImageView.class);
    target.tvTitleSmallGroup = Utils.findRequiredViewAsType(source, R.id.tv_title_small_group, "field 'tvTitleSmallGroup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_but_chat_group, "field 'typeButChatGroup' and method 'onclick'");
    target.typeButChatGroup = Utils.castView(view, R.id.type_but_chat_group, "field 'typeButChatGroup'", TextView.class);
    view2131232222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.imageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'imageThumb'", ImageView.class);
    target.tvTitleThumb = Utils.findRequiredViewAsType(source, R.id.tv_title_thumb, "field 'tvTitleThumb'", TextView.class);
    target.imageComment = Utils.findRequiredViewAsType(source, R.id.image_comment, "field 'imageComment'", ImageView.class);
    target.tvTitleComment = Utils.findRequiredViewAsType(source, R.id.tv_title_comment, "field 'tvTitleComment'", TextView.class);
    target.imageShare = Utils.findRequiredViewAsType(source, R.id.image_share, "field 'imageShare'", ImageView.class);
    target.tvTitleShare = Utils.findRequiredViewAsType(source, R.id.tv_title_share, "field 'tvTitleShare'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields the constructor assigned are nulled; the activity's other state is left
    // untouched.
    target.toolbar = null;
    target.title = null;
    target.tvCurrLevel = null;
    target.tvNextLevel = null;
    target.tvRole = null;
    target.tvSign = null;
    target.tvContinuityDay = null;
    target.tvEmpiricalValue = null;
    target.recycleviewDate = null;
    target.recycleviewLevel = null;
    target.ivLevel = null;
    target.progressBar = null;
    target.scrollView = null;
    target.ivRule = null;
    target.tvLvDesc = null;
    target.text1 = null;
    target.tvTitle = null;
    target.tvValue = null;
    target.tvLevel = null;
    target.imageRelease = null;
    target.tvTitleRelease = null;
    target.typeButRelease = null;
    target.imageSingleChat = null;
    target.tvTitleSingleChat = null;
    target.typeButChat = null;
    target.imageSmallGroup = null;
    target.tvTitleSmallGroup = null;
    target.typeButChatGroup = null;
    target.imageThumb = null;
    target.tvTitleThumb = null;
    target.imageComment = null;
    target.tvTitleComment = null;
    target.imageShare = null;
    target.tvTitleShare = null;
    target.tvContent = null;

    // Detach and forget each of the five clickable views, in the same pairing the constructor
    // used.
    view2131232189.setOnClickListener(null);
    view2131232189 = null;
    view2131231357.setOnClickListener(null);
    view2131231357 = null;
    view2131232223.setOnClickListener(null);
    view2131232223 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131232222.setOnClickListener(null);
    view2131232222 = null;

    // Cleared last, so a later unbind call hits the check above instead of repeating this work.
    this.target = null;
  }
}
