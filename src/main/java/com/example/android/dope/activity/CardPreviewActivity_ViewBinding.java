/*
 * Connects the activity's package-visible view fields to views in the layout: the constructor
 * looks up each id in the source view and assigns it to the matching field, failing if a view is
 * absent or of the wrong type. unbind sets every field back to null and clears the stored target,
 * so a second call throws. Binding is expected to run on the UI thread.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.example.android.dope.view.blurview.RealtimeBlurView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over subclasses, so a subclass of CardPreviewActivity can reuse the same bindings.
 */
public class CardPreviewActivity_ViewBinding<T extends CardPreviewActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards and used as the marker that bindings are already cleared.
     */
    protected T target;

    /**
     * Must run after the layout is set, since every id is looked up in source.
     */
    @UiThread
    public CardPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // is not of the given class, so the layout must contain all 23 ids.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.cardPlay = Utils.findRequiredViewAsType(source, R.id.card_play, "field 'cardPlay'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.create = Utils.findRequiredViewAsType(source, R.id.create, "field 'create'", TextView.class);
        target.noCardRelayout = Utils.findRequiredViewAsType(source, R.id.no_card_relayout, "field 'noCardRelayout'", RelativeLayout.class);
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userAge = Utils.findRequiredViewAsType(source, R.id.user_age, "field 'userAge'", TextView.class);
        target.userBackGround = Utils.findRequiredViewAsType(source, R.id.user_back_ground, "field 'userBackGround'", ImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
        target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
        target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
        target.mikeImage = Utils.findRequiredViewAsType(source, R.id.mike_image, "field 'mikeImage'", ImageView.class);
        target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voice_time, "field 'voiceTime'", TextView.class);
        target.voiceRelayout = Utils.findRequiredViewAsType(source, R.id.voice_relayout, "field 'voiceRelayout'", RelativeLayout.class);
        target.cardInfo = Utils.findRequiredViewAsType(source, R.id.card_info, "field 'cardInfo'", RelativeLayout.class);
        target.flashChatText = Utils.findRequiredViewAsType(source, R.id.flash_chat_text, "field 'flashChatText'", TextView.class);
        target.switchBut = Utils.findRequiredViewAsType(source, R.id.switchBut, "field 'switchBut'", Switch.class);
        target.cardRelayout = Utils.findRequiredViewAsType(source, R.id.card_relayout, "field 'cardRelayout'", RelativeLayout.class);
        target.realTimeBlurView = Utils.findRequiredViewAsType(source, R.id.real_time_blur_view, "field 'realTimeBlurView'", RealtimeBlurView.class);
        target.ivVoiceAnimation = Utils.findRequiredViewAsType(source, R.id.iv_voice_animation, "field 'ivVoiceAnimation'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views.
        target.back = null;
        target.title = null;
        target.cardPlay = null;
        target.text = null;
        target.create = null;
        target.noCardRelayout = null;
        target.userHead = null;
        target.userName = null;
        target.userAge = null;
        target.userBackGround = null;
        target.desc = null;
        target.relayout = null;
        target.like = null;
        target.likeCount = null;
        target.mikeImage = null;
        target.voiceTime = null;
        target.voiceRelayout = null;
        target.cardInfo = null;
        target.flashChatText = null;
        target.switchBut = null;
        target.cardRelayout = null;
        target.realTimeBlurView = null;
        target.ivVoiceAnimation = null;

        // Clearing the target makes any later unbind call fail at the check above.
        this.target = null;
    }
}
