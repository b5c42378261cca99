/*
 * Connects a ShareDialog to its inflated layout. The constructor finds each required view under
 * the source view, stores eight of them in the dialog's fields, and sends clicks on twelve views
 * to the dialog's single onclick method. Each clicked view is also held here, so that unbind can
 * later detach every listener and null the dialog's fields. After unbind the binding is spent and
 * cannot be used again.
 */
package com.example.android.dope.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Each of these view fields keeps one view that was given a click listener, so unbind can remove
   * that listener; they are never read for anything else.
   */
  private View view2131231363;

  private View view2131231332;

  private View view2131231337;

  private View view2131231820;

  private View view2131230729;

  private View view2131231699;

  private View view2131231701;

  private View view2131232328;

  private View view2131232329;

  private View view2131232333;

  private View view2131232183;

  private View view2131231830;

  @UiThread
  public ShareDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_share_image, "field 'ivShareImage' and method 'onclick'");
    // castView checks that the found view has the declared type, so a layout that uses a different
    // widget class for this id fails here and not later in the dialog.
    target.ivShareImage = Utils.castView(view, R.id.iv_share_image, "field 'ivShareImage'", ImageView.class);
    view2131231363 = view;
    // Every listener forwards to the same target.onclick, which must tell the tapped view apart by
    // its id. DebouncingOnClickListener drops quick repeat taps before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image_sure, "field 'ivImageSure' and method 'onclick'");
    target.ivImageSure = Utils.castView(view, R.id.iv_image_sure, "field 'ivImageSure'", ImageView.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_link_sure, "field 'ivLinkSure' and method 'onclick'");
    target.ivLinkSure = Utils.castView(view, R.id.iv_link_sure, "field 'ivLinkSure'", ImageView.class);
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These three views are stored in fields but get no click listener, so unbind only has to null
    // them.
    target.tvLinkImage = Utils.findRequiredViewAsType(source, R.id.tv_link_image, "field 'tvLinkImage'", ImageView.class);
    target.ivBig = Utils.findRequiredViewAsType(source, R.id.iv_big, "field 'ivBig'", ImageView.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'tvLinkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_big, "field 'rlShowBig' and method 'onclick'");
    target.rlShowBig = Utils.castView(view, R.id.rl_show_big, "field 'rlShowBig'", RelativeLayout.class);
    view2131231820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ConstraintLayout, "field 'constraintLayout' and method 'onclick'");
    target.constraintLayout = Utils.castView(view, R.id.ConstraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view2131230729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // From here on the views are only clickable and get no dialog field. The only reference to
    // each one is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.qq_friend, "method 'onclick'");
    view2131231699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_space, "method 'onclick'");
    view2131231701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat, "method 'onclick'");
    view2131232328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_circle, "method 'onclick'");
    view2131232329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_circle, "method 'onclick'");
    view2131232333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_image, "method 'onclick'");
    view2131232183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The root view is clickable too, so a tap anywhere outside the inner clickable children also
    // reaches onclick.
    view = Utils.findRequiredView(source, R.id.rootview, "method 'onclick'");
    view2131231830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields lets the dialog drop its view references once it is gone.
    target.ivShareImage = null;
    target.ivImageSure = null;
    target.ivLinkSure = null;
    target.tvLinkImage = null;
    target.ivBig = null;
    target.tvLinkTitle = null;
    target.rlShowBig = null;
    target.constraintLayout = null;

    // Clearing each listener removes the anonymous classes that capture target, so the views no
    // longer keep the dialog reachable. Each view field is nulled straight after its listener is
    // cleared.
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231820.setOnClickListener(null);
    view2131231820 = null;
    view2131230729.setOnClickListener(null);
    view2131230729 = null;
    view2131231699.setOnClickListener(null);
    view2131231699 = null;
    view2131231701.setOnClickListener(null);
    view2131231701 = null;
    view2131232328.setOnClickListener(null);
    view2131232328 = null;
    view2131232329.setOnClickListener(null);
    view2131232329 = null;
    view2131232333.setOnClickListener(null);
    view2131232333 = null;
    view2131232183.setOnClickListener(null);
    view2131232183 = null;
    view2131231830.setOnClickListener(null);
    view2131231830 = null;

    // Done last, after all the cleanup, so that any later unbind call hits the check above.
    this.target = null;
  }
}
