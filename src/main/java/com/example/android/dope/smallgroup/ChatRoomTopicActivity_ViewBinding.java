/*
 * Looks up the three views of ChatRoomTopicActivity in the given root by id and assigns them to
 * its fields, failing if a view is missing or of the wrong type. unbind nulls them again.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;
import com.flyco.tablayout.SlidingTabLayout;

public class ChatRoomTopicActivity_ViewBinding<T extends ChatRoomTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatRoomTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind may run only once per binding; a second call throws because target is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollLayout = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
