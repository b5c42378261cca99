/*
 * Binds VideoPreviewActivity's player and toolbar fields to views found by id in the given root
 * view. findRequiredViewAsType throws if an id is missing or the view has the wrong type, and its
 * message names the field. unbind nulls those fields and the stored target, so a second call
 * throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import cn.jzvd.JzvdStd;

/**
 * Made by ButterKnife.bind(this): fills the view fields of VideoPreviewActivity from its layout.
 * unbind() clears them and may run only once.
 */
public class VideoPreviewActivity_ViewBinding<T extends VideoPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoplayer = null;
    target.toolbar = null;

    this.target = null;
  }
}
