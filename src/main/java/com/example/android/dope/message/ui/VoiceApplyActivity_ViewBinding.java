/*
 * Connects VoiceApplyActivity's annotated fields and click handler to its layout. The constructor
 * finds each required view by id and casts it to the field's type. It also gives tv_apply and
 * iv_share listeners that forward to target.onClick. unbind reverses this by nulling the fields
 * and detaching those two listeners, and it may run only once.
 */
package com.example.android.dope.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class VoiceApplyActivity_ViewBinding<T extends VoiceApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove this view's listener; the target's tvApply field is nulled
   * separately.
   */
  private View tvApplyView;

  private View ivShareView;

  @UiThread
  public VoiceApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llSession = Utils.findRequiredViewAsType(source, R.id.ll_session, "field 'llSession'", LinearLayout.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'llTopic'", LinearLayout.class);
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llApplyMember = Utils.findRequiredViewAsType(source, R.id.ll_apply_member, "field 'llApplyMember'", LinearLayout.class);
    // tv_apply backs both a field and the click handler, so it is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    tvApplyView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from these
    // bindings is still being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.llSession = null;
    target.llTopic = null;
    target.tvApplyCount = null;
    target.recyclerview = null;
    target.llApplyMember = null;
    target.tvApply = null;
    target.tvState = null;

    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
