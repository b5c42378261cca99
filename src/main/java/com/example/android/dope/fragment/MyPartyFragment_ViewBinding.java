/*
 * Connects a MyPartyFragment to its inflated layout by finding five views by resource id, checking
 * their types and storing them in the fragment's fields. The constructor fills the fields and
 * keeps the fragment in target. unbind nulls the same fields and then target, which is the
 * Unbinder that MyPartyFragment keeps and calls in onDestroyView.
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

public class MyPartyFragment_ViewBinding<T extends MyPartyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyPartyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing from source or
    // the view is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noNewText = Utils.findRequiredViewAsType(source, R.id.no_new_text, "field 'noNewText'", TextView.class);
    target.noNetWorkBut = Utils.findRequiredViewAsType(source, R.id.no_net_work_but, "field 'noNetWorkBut'", ImageView.class);
    target.layoutNetWork = Utils.findRequiredViewAsType(source, R.id.layout_net_work, "field 'layoutNetWork'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is cleared last, a second unbind on the same binding ends here with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noNewText = null;
    target.noNetWorkBut = null;
    target.layoutNetWork = null;

    this.target = null;
  }
}
