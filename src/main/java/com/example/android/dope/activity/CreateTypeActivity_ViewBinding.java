/*
 * Binds the scroll layout field and attaches click listeners to the four option views, each of
 * which forwards to the activity's ovClick, which switches on the clicked view's id. The listeners
 * are ButterKnife debouncing listeners, which ignore a click that arrives right after another. The
 * clicked views are kept in fields so unbind can detach their listeners; unbind may run only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollBottomLayout;

public class CreateTypeActivity_ViewBinding<T extends CreateTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps one clicked view so unbind can remove its listener; all are
   * null after unbind.
   */
  private View view2131232097;

  private View view2131232093;

  private View view2131232095;

  private View view2131231304;

  @UiThread
  public CreateTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollBottomLayout.class);
    View view;
    // The error text names the method rather than a field, because this view is looked up only to
    // receive clicks.
    view = Utils.findRequiredView(source, R.id.tv_create_party, "method 'ovClick'");
    view2131232097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same method, and ovClick tells them apart by the clicked
        // view's id.
        target.ovClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_chat_group, "method 'ovClick'");
    view2131232093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ovClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_dynamic, "method 'ovClick'");
    view2131232095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ovClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'ovClick'");
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ovClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbind.
    view2131232097.setOnClickListener(null);
    view2131232097 = null;
    view2131232093.setOnClickListener(null);
    view2131232093 = null;
    view2131232095.setOnClickListener(null);
    view2131232095 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;

    this.target = null;
  }
}
