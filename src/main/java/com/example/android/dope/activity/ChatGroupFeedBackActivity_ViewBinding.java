/*
 * Fills ChatGroupFeedBackActivity's view fields from the inflated layout by id, and clears them
 * again. The constructor looks up six required views and casts each to its field type. unbind
 * nulls those fields and then target, so a second unbind throws IllegalStateException.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.ScrollLayout;

public class ChatGroupFeedBackActivity_ViewBinding<T extends ChatGroupFeedBackActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatGroupFeedBackActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or wrong view type fails here at bind time, with the quoted field name in
        // the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
        target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.line = null;
        target.etComment = null;
        target.textSize = null;
        target.sure = null;
        target.mScrollLayout = null;

        // Clearing target is what makes the check above reject a repeated unbind.
        this.target = null;
    }
}
