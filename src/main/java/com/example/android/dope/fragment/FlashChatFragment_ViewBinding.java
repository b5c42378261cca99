/*
 * Binds the views of a FlashChatFragment layout into the fragment's fields and wires click
 * handling for two of them. The constructor looks each view up in the source tree by id, casts it
 * to the declared type and assigns it to the matching target field. The views with id iv_screen
 * and ll_screen get debounced listeners that forward to target.onClick. unbind reverses all of
 * this and nulls target, so it can run only once per binding.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class FlashChatFragment_ViewBinding<T extends FlashChatFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on the iv_screen view.
   */
  private View view2131231358;

  private View view2131231491;

  @UiThread
  public FlashChatFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    // The view is looked up once and reused, so the cast field, the listener and view2131231358
    // all refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'onClick'");
    target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    view2131231358 = view;
    // doClick passes the clicked view to target.onClick, so the fragment tells the two sources
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onClick'");
    target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tvInterest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatRecyclerView = null;
    target.swipeRefresh = null;
    target.ivScreen = null;
    target.llScreen = null;
    target.tvSex = null;
    target.tvCity = null;
    target.tvInterest = null;

    // Removing the listeners drops the anonymous classes that capture target.
    view2131231358.setOnClickListener(null);
    view2131231358 = null;
    view2131231491.setOnClickListener(null);
    view2131231491 = null;

    this.target = null;
  }
}
