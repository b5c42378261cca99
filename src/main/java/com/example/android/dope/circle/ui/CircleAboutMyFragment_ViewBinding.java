/*
 * Ties two views of CircleAboutMyFragment to its fields: the constructor looks up the list and the
 * refresh layout in the given root view and assigns them, and unbind() nulls both and drops its
 * own target reference.
 */
package com.example.android.dope.circle.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

/**
 * Made by ButterKnife.bind(this, rootView): fills the view fields of CircleAboutMyFragment from its
 * layout. unbind() clears them and may run only once.
 */
public class CircleAboutMyFragment_ViewBinding<T extends CircleAboutMyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleAboutMyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these ids fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
