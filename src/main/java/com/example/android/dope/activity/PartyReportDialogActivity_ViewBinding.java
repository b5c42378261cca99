/*
 * Connects the annotated view fields of PartyReportDialogActivity to views found under a source
 * view, and releases them again. The constructor looks up each id and assigns the view to the
 * matching field. unbind sets all eight fields and then target to null, so each binding can be
 * unbound only once.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollBottomLayout;

public class PartyReportDialogActivity_ViewBinding<T extends PartyReportDialogActivity>
    implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public PartyReportDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent under source. A layout missing any of these views therefore fails at bind time
    // rather than on first use.
    target.harassmentAdvertising =
        Utils.findRequiredViewAsType(source, R.id.harassment_advertising, "field 'harassmentAdvertising'", TextView.class);
    target.pornVulgar = Utils.findRequiredViewAsType(source, R.id.porn_vulgar, "field 'pornVulgar'", TextView.class);
    target.uncivilized = Utils.findRequiredViewAsType(source, R.id.uncivilized, "field 'uncivilized'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    // scroll_down_layout has to be a ScrollBottomLayout, because initView attaches that class's
    // scroll listener to it.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollBottomLayout.class);
    target.tvSeqing = Utils.findRequiredViewAsType(source, R.id.tv_seqing, "field 'tvSeqing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.harassmentAdvertising = null;
    target.pornVulgar = null;
    target.uncivilized = null;
    target.other = null;
    target.linearLayout = null;
    target.cancel = null;
    target.mScrollLayout = null;
    target.tvSeqing = null;

    // Dropping the reference is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
