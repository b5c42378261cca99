/*
 * Puts the views of PartyMusicActivity into its fields and routes taps on back, play, close and
 * next to its onClick; unbind undoes all of it. The constructor looks up each view in the given
 * source view and fails if one is missing or of the wrong type. It keeps the four clickable views
 * in fields so unbind can remove their listeners. Every listener is debounced, so rapid repeated
 * taps are filtered before they reach onClick.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T allows a subclass of the activity to use these same bindings.
 */
public class PartyMusicActivity_ViewBinding<T extends PartyMusicActivity> implements Unbinder {
  /**
   * Set to null in unbind, where null marks the bindings as already released.
   */
  protected T target;

  /**
   * These four view fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131230810;

  private View view2131231585;

  private View view2131231580;

  private View view2131231586;

  /**
   * Must run on the UI thread after the activity's layout is set, because it looks the views up in
   * source.
   */
  @UiThread
  public PartyMusicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131230810 = view;
    // doClick runs only for taps that the debouncing listener lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", ImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.titleRelayout = Utils.findRequiredViewAsType(source, R.id.title_relayout, "field 'titleRelayout'", RelativeLayout.class);
    target.rlMusicControl = Utils.findRequiredViewAsType(source, R.id.rl_music_control, "field 'rlMusicControl'", RelativeLayout.class);
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.music_cover, "field 'ivMusicCover'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.music_play, "field 'musicPlay' and method 'onClick'");
    target.musicPlay = Utils.castView(view, R.id.music_play, "field 'musicPlay'", ImageView.class);
    view2131231586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'tvMusicName'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.music_author, "field 'tvMusicAuthor'", TextView.class);
    target.musicSoundImage = Utils.findRequiredViewAsType(source, R.id.music_sound_image, "field 'musicSoundImage'", ImageView.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seek_bar, "field 'musicSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.music_close_image, "field 'musicCloseImage' and method 'onClick'");
    target.musicCloseImage = Utils.castView(view, R.id.music_close_image, "field 'musicCloseImage'", ImageView.class);
    view2131231580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_next_image, "field 'musicNextImage' and method 'onClick'");
    target.musicNextImage = Utils.castView(view, R.id.music_next_image, "field 'musicNextImage'", ImageView.class);
    view2131231585 = view;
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
    // A second call throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.back = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bgImage = null;
    target.title2 = null;
    target.titleRelayout = null;
    target.rlMusicControl = null;
    target.ivMusicCover = null;
    target.musicPlay = null;
    target.tvMusicName = null;
    target.tvMusicAuthor = null;
    target.musicSoundImage = null;
    target.musicSeekBar = null;
    target.musicCloseImage = null;
    target.musicNextImage = null;

    // Each listener is removed so the views no longer lead back to the activity.
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131231580.setOnClickListener(null);
    view2131231580 = null;
    view2131231585.setOnClickListener(null);
    view2131231585 = null;
    view2131231586.setOnClickListener(null);
    view2131231586 = null;

    // Cleared last, since it is the value the check above reads.
    this.target = null;
  }
}
