/*
 * Fills ChatGroupMemberActivity's view fields from the inflated layout by id, and clears them
 * again. The constructor looks up five required views and casts each to its field type. unbind
 * nulls them and then target, so a second unbind throws IllegalStateException.
 */
package com.example.android.dope.activity;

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
import com.example.android.dope.view.ScrollLayout;

public class ChatGroupMemberActivity_ViewBinding<T extends ChatGroupMemberActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChatGroupMemberActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or wrong view type fails here at bind time, and the quoted field name
        // appears in the error.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'mScrollLayout'", ScrollLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.title = null;
        target.mScrollLayout = null;

        // With target cleared, the null check at the top of unbind rejects any repeat call.
        this.target = null;
    }
}
