/*
 * Binds the six required views of EditChatRoomTopicActivity's layout to its fields and clears them
 * in unbind. No listeners are set here; the activity wires its own clicks in initView. unbind
 * nulls target last, so calling it twice throws.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

public class EditChatRoomTopicActivity_ViewBinding<T extends EditChatRoomTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EditChatRoomTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has another type, and the string names
    // the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.partyTopic = Utils.findRequiredViewAsType(source, R.id.party_topic, "field 'partyTopic'", EditText.class);
    target.randomBut = Utils.findRequiredViewAsType(source, R.id.random_but, "field 'randomBut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.complete = null;
    target.toolbar = null;
    target.partyTopic = null;
    target.randomBut = null;

    this.target = null;
  }
}
