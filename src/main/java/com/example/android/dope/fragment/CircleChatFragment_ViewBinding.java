/*
 * ButterKnife view binding for CircleChatFragment: the constructor looks up six views by id and
 * assigns them to the fragment's fields, and unbind sets each of them back to null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CircleChatFragment_ViewBinding<T extends CircleChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another type, so the layout
    // must contain all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.no_content_layout, "field 'noContentLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.noNetWork = Utils.findRequiredViewAsType(source, R.id.no_net_work, "field 'noNetWork'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's callbacks check these fields for null to detect that unbinding has already
    // happened.
    target.recyclerView = null;
    target.noNewText = null;
    target.noContentLayout = null;
    target.refreshLayout = null;
    target.noNetWorkBut = null;
    target.noNetWork = null;

    this.target = null;
  }
}
