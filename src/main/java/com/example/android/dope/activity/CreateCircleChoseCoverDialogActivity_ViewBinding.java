/*
 * Looks up the seven views of the cover-choosing sheet by resource id in the given root view,
 * stores them in the activity's fields, and clears them again on unbind. The constructor must run
 * after the layout has been set, because every lookup is required and throws if the id is absent
 * or the view has another class. Unbind may run only once, since a second call finds target null
 * and throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollBottomLayout;

public class CreateCircleChoseCoverDialogActivity_ViewBinding<T extends CreateCircleChoseCoverDialogActivity> implements Unbinder {
  /**
   * Held so unbind can reach the same activity; it is set to null after unbinding, which marks the
   * binding as spent.
   */
  protected T target;

  @UiThread
  public CreateCircleChoseCoverDialogActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when the view is missing or of the
    // wrong class.
    target.rlDown = Utils.findRequiredViewAsType(source, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    target.localImage = Utils.findRequiredViewAsType(source, R.id.local_image, "field 'localImage'", ImageView.class);
    target.choseLocalRelayout = Utils.findRequiredViewAsType(source, R.id.chose_local_relayout, "field 'choseLocalRelayout'", RelativeLayout.class);
    target.netImage = Utils.findRequiredViewAsType(source, R.id.net_image, "field 'netImage'", ImageView.class);
    target.choseNetRelayout = Utils.findRequiredViewAsType(source, R.id.chose_net_relayout, "field 'choseNetRelayout'", RelativeLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", TextView.class);
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollBottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the null check and all the clearing work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlDown = null;
    target.localImage = null;
    target.choseLocalRelayout = null;
    target.netImage = null;
    target.choseNetRelayout = null;
    target.ivCancel = null;
    target.scrollDownLayout = null;

    this.target = null;
  }
}
