/*
 * Binds views of an inflated layout to fields of a DynamicDetailActivity and routes clicks on
 * three views to its onClickView, then undoes both in unbind. The constructor looks up each
 * required view in the source view and casts it to the field's type. The three click targets are
 * also kept in private fields so unbind can detach their listeners later. unbind can run once; it
 * nulls target at the end, so a second call throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the listener set on the share view.
   */
  private View view2131231362;

  private View view2131231500;

  private View view2131231342;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the quoted string names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.tvZanCount = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tvZanCount'", TextView.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    view2131231362 = view;
    // All three click targets call the same onClickView, which must tell them apart by the view
    // passed in; the debouncing listener drops repeat clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_thumb, "method 'onClickView'");
    view2131231500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClickView'");
    view2131231342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.ivThumb = null;
    target.toolbar = null;
    target.editText = null;
    target.send = null;
    target.tvZanCount = null;
    target.relayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // The stored views are needed to remove their listeners, so each reference is cleared only
    // after its listener.
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
    view2131231500.setOnClickListener(null);
    view2131231500 = null;
    view2131231342.setOnClickListener(null);
    view2131231342 = null;

    // Nulling target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
