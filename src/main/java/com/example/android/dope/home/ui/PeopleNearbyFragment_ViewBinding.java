/*
 * Connects PeopleNearbyFragment's six bound view fields to views found by id in a source view, and
 * nulls them again on unbind.
 */
package com.example.android.dope.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.FilterTabFlayout;

public class PeopleNearbyFragment_ViewBinding<T extends PeopleNearbyFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  protected T target;

  @UiThread
  public PeopleNearbyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view has
    // another type, so each id must exist in the layout.
    target.chatRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recycler_view, "field 'chatRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.categoryTab = Utils.findRequiredViewAsType(source, R.id.category_tab, "field 'categoryTab'", FilterTabFlayout.class);
    target.categoryTabCity = Utils.findRequiredViewAsType(source, R.id.category_tab_city, "field 'categoryTabCity'", FilterTabFlayout.class);
    target.categoryChildrenTab = Utils.findRequiredViewAsType(source, R.id.category_children_tab, "field 'categoryChildrenTab'", FilterTabFlayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatRecyclerView = null;
    target.swipeRefresh = null;
    target.categoryTab = null;
    target.categoryTabCity = null;
    target.categoryChildrenTab = null;
    target.llTop = null;

    this.target = null;
  }
}
