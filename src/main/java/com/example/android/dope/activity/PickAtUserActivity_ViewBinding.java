/*
 * Connects PickAtUserActivity's four view fields to the views with matching ids under the given
 * root view, and clears those fields again on unbind.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.BaseSwipeRefreshLayout;

public class PickAtUserActivity_ViewBinding<T extends PickAtUserActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, which fails with an error naming the field if the
     * id is absent or the view has another type.
     */
    @UiThread
    public PickAtUserActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", BaseSwipeRefreshLayout.class);
    }

    /**
     * Nulls the activity's view fields and drops the target, so a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.swipeRefresh = null;

        this.target = null;
    }
}
