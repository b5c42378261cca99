/*
 * Connects each @BindView field of CircleNoticeOwnerActivity to its view and releases them later.
 * The constructor looks up every id in the source view and assigns the cast result to the target's
 * field. Each lookup throws an exception naming the field if the id is absent or the view has
 * another type. unbind nulls every field and then the target reference, so it works only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

/**
 * Kept so unbind can reach the same activity. A null value marks the bindings as cleared.
 */
public class CircleNoticeOwnerActivity_ViewBinding<T extends CircleNoticeOwnerActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. source is the root searched for each id, and the field names in the
   * messages appear in lookup errors.
   */
  @UiThread
  public CircleNoticeOwnerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.dataTime = Utils.findRequiredViewAsType(source, R.id.data_time, "field 'dataTime'", TextView.class);
    target.memberCountImage = Utils.findRequiredViewAsType(source, R.id.member_count_image, "field 'memberCountImage'", ImageView.class);
    target.memberCountText = Utils.findRequiredViewAsType(source, R.id.member_count_text, "field 'memberCountText'", TextView.class);
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    target.addMemberCount = Utils.findRequiredViewAsType(source, R.id.add_member_count, "field 'addMemberCount'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.contentCountImage = Utils.findRequiredViewAsType(source, R.id.content_count_image, "field 'contentCountImage'", ImageView.class);
    target.contentCountText = Utils.findRequiredViewAsType(source, R.id.content_count_text, "field 'contentCountText'", TextView.class);
    target.contentCount = Utils.findRequiredViewAsType(source, R.id.content_count, "field 'contentCount'", TextView.class);
    target.addContentCount = Utils.findRequiredViewAsType(source, R.id.add_content_count, "field 'addContentCount'", TextView.class);
    target.linerLayout = Utils.findRequiredViewAsType(source, R.id.liner_layout, "field 'linerLayout'", LinearLayout.class);
    target.joinNoticeText = Utils.findRequiredViewAsType(source, R.id.join_notice_text, "field 'joinNoticeText'", TextView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
  }

  /**
   * Releases the view references so they are not held through the activity. Subclasses overriding
   * it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.clear = null;
    target.text = null;
    target.dataTime = null;
    target.memberCountImage = null;
    target.memberCountText = null;
    target.memberCount = null;
    target.addMemberCount = null;
    target.relayout = null;
    target.contentCountImage = null;
    target.contentCountText = null;
    target.contentCount = null;
    target.addContentCount = null;
    target.linerLayout = null;
    target.joinNoticeText = null;
    target.mScrollLayout = null;

    // Clearing the reference last is what makes later calls fail the check above.
    this.target = null;
  }
}
