/*
 * Looks up each annotated view of ChatGroupCircleFragment by its id in the inflated layout, stores
 * it in the matching field of the fragment, and sets every one of those fields back to null when
 * unbind is called.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatGroupCircleFragment_ViewBinding<T extends ChatGroupCircleFragment> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second call to unbind is detected.
   */
  protected T target;

  @UiThread
  public ChatGroupCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view has the wrong type, an exception
    // names the field.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_recycler_view, "field 'groupRecyclerView'", RecyclerView.class);
    target.ivGroupCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_group_cover_bg, "field 'ivGroupCoverBg'", RoundedImageView.class);
    target.ivGroupCover = Utils.findRequiredViewAsType(source, R.id.iv_group_cover, "field 'ivGroupCover'", ImageView.class);
    target.tvGropuName = Utils.findRequiredViewAsType(source, R.id.tv_gropu_name, "field 'tvGropuName'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    target.tvGroupSubject = Utils.findRequiredViewAsType(source, R.id.tv_group_subject, "field 'tvGroupSubject'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null is what makes the fragment's null checks on rlHeader and
    // swipeRefresh notice that its view has been destroyed.
    target.swipeRefresh = null;
    target.groupRecyclerView = null;
    target.ivGroupCoverBg = null;
    target.ivGroupCover = null;
    target.tvGropuName = null;
    target.tvGroupCount = null;
    target.tvGroupSubject = null;
    target.rlHeader = null;

    this.target = null;
  }
}
