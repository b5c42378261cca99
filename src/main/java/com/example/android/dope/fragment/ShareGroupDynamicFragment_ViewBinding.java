/*
 * Binds ShareGroupDynamicFragment's views by id into its fields and connects tv_publish clicks to
 * the fragment's onClick. Every lookup is required, so the layout must contain each id. unbind
 * clears the fields and the listener and may be called once.
 */
package com.example.android.dope.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShareGroupDynamicFragment_ViewBinding<T extends ShareGroupDynamicFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the publish view so unbind can remove its listener; no field on the fragment refers to
   * it.
   */
  private View view2131232174;

  @UiThread
  public ShareGroupDynamicFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has a different
    // type, naming the field in the error.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.ivGroupCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_group_cover_bg, "field 'ivGroupCoverBg'", RoundedImageView.class);
    target.ivGroupCover = Utils.findRequiredViewAsType(source, R.id.iv_group_cover, "field 'ivGroupCover'", ImageView.class);
    target.tvGropuName = Utils.findRequiredViewAsType(source, R.id.tv_gropu_name, "field 'tvGropuName'", TextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tvGroupCount'", TextView.class);
    target.tvResidueCount = Utils.findRequiredViewAsType(source, R.id.tv_residue_count, "field 'tvResidueCount'", TextView.class);
    target.rlChatGroup = Utils.findRequiredViewAsType(source, R.id.rl_chat_group, "field 'rlChatGroup'", RelativeLayout.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", LinearLayout.class);
    // Only the click is bound here, not a field, so the fragment can reach this view only through
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onClick'");
    view2131232174 = view;
    // The debouncing listener collapses rapid double taps, so a single tap sends one publish
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.ivGroupCoverBg = null;
    target.ivGroupCover = null;
    target.tvGropuName = null;
    target.tvGroupCount = null;
    target.tvResidueCount = null;
    target.rlChatGroup = null;
    target.tvCircle = null;
    target.rlCircle = null;

    // Removing the listener drops its reference to the fragment, which could otherwise keep the
    // fragment reachable from the view.
    view2131232174.setOnClickListener(null);
    view2131232174 = null;

    this.target = null;
  }
}
