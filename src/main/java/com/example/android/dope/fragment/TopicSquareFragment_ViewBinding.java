/*
 * Assigns the four ButterKnife-annotated view fields of TopicSquareFragment from its layout and
 * nulls them again on unbind. Each lookup throws if its id is missing or the view has another
 * type. The fields are written directly, so they must stay non-private and in the same package.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class TopicSquareFragment_ViewBinding<T extends TopicSquareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicSquareFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's views are null, so code that touches recyclerView or swipeRefresh
    // after unbind needs a null check, as the list callback has for swipeRefresh.
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.release = null;
    target.image = null;

    this.target = null;
  }
}
