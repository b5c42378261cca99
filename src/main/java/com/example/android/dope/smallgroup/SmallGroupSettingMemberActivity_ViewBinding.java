/*
 * Puts the five views of the group member settings screen into fields of a
 * SmallGroupSettingMemberActivity and clears them again later. The constructor must run on the UI
 * thread after the layout exists, because each lookup searches the given source view. unbind is
 * then called once.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class SmallGroupSettingMemberActivity_ViewBinding<T extends SmallGroupSettingMemberActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public SmallGroupSettingMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is of
    // another class, so a layout mismatch fails at bind time.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'",
        ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
    target.complete =
        Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.recycleView =
        Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'",
            RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.complete = null;
    target.toolbar = null;
    target.recycleView = null;

    this.target = null;
  }
}
