/*
 * ButterKnife binder for CircleMoreActivity. It fills the scroll layout and grid fields and wires
 * the search button to the activity's onClick through a debouncing listener. It keeps the search
 * view so that unbind can detach that listener as well as clear the fields.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class CircleMoreActivity_ViewBinding<T extends CircleMoreActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View homeSearchView;

  @UiThread
  public CircleMoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.home_search, "method 'onClick'");
    homeSearchView = view;
    // The debouncing listener forwards the click to the activity's onClick with the clicked view.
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
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;
    target.recyclerView = null;

    homeSearchView.setOnClickListener(null);
    homeSearchView = null;

    this.target = null;
  }
}
