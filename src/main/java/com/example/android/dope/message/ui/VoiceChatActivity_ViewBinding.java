/*
 * Binds a VoiceChatActivity to its layout. The constructor looks up six views by id and stores
 * them in the target's fields, then finds five clickable containers, keeps each one and sends
 * their clicks to target.onClickView. unbind undoes all of this: it nulls the target's view
 * fields, removes each click listener, drops the held views and clears target. The binding must be
 * built before the activity touches those fields, and unbind may run only once.
 */
package com.example.android.dope.message.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class VoiceChatActivity_ViewBinding<T extends VoiceChatActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; it is null once unbind has run, which is how a
   * second call is detected.
   */
  protected T target;

  /**
   * This and the next four fields hold the clickable containers so unbind can remove the listeners
   * it set on them.
   */
  private View view2131231495;

  private View view2131231481;

  private View view2131231507;

  private View view2131231497;

  private View view2131231476;

  @UiThread
  public VoiceChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.backGround = Utils.findRequiredViewAsType(source, R.id.back_ground, "field 'backGround'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    target.ivVideoState = Utils.findRequiredViewAsType(source, R.id.iv_video_state, "field 'ivVideoState'", ImageView.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'rlInput'", LinearLayout.class);
    // The same local is reused for each clickable view, and it is saved to its field before the
    // listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_sound, "method 'onClickView'");
    view2131231495 = view;
    // All five listeners call the same onClickView, so the activity has to tell the buttons apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic, "method 'onClickView'");
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video_state, "method 'onClickView'");
    view2131231507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClickView'");
    view2131231497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_keyword, "method 'onClickView'");
    view2131231476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Without this guard a second unbind would hit null view fields; it fails with a clear message
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backGround = null;
    target.container = null;
    target.ivSound = null;
    target.ivMic = null;
    target.ivVideoState = null;
    target.rlInput = null;

    // The listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
    view2131231507.setOnClickListener(null);
    view2131231507 = null;
    view2131231497.setOnClickListener(null);
    view2131231497 = null;
    view2131231476.setOnClickListener(null);
    view2131231476 = null;

    // Clearing target last marks the binding as released for the guard above.
    this.target = null;
  }
}
