/*
 * Binds SearchPeopleFragment's views by id into its fields and routes clicks on tv_no_button to
 * the fragment's onClick. unbind reverses this: it nulls the fields and detaches the listener, and
 * it can run only once.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class SearchPeopleFragment_ViewBinding<T extends SearchPeopleFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131232163;

  @UiThread
  public SearchPeopleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    // Looked up once, then used both as the tvNoButton field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_no_button, "field 'tvNoButton' and method 'onClick'");
    target.tvNoButton = Utils.castView(view, R.id.tv_no_button, "field 'tvNoButton'", TextView.class);
    view2131232163 = view;
    // A debouncing listener, so rapid repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.noNewText = null;
    target.tvNoButton = null;
    target.noNetWork = null;
    target.swipeRefresh = null;

    // Detaching the listener drops its reference to the fragment.
    view2131232163.setOnClickListener(null);
    view2131232163 = null;

    this.target = null;
  }
}
