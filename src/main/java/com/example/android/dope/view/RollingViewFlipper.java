/*
 * Cycles through a list of child views every 3000 ms, each new view sliding in from the bottom as
 * the old one slides out upward. init sets the interval and loads both animations, replacing their
 * durations with 500 ms; setViews fills the children and starts flipping.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.example.android.dope.R;

import java.util.List;

public class RollingViewFlipper extends ViewFlipper {
    private Context mContext;
    private int interval = 3000;//切换间隔
    private boolean isSetAnimDuration = true;//是否设置时间间隔
    private int animDuration = 500;//切换动画时间
    private OnItemClickListener onItemClickListener;

    public RollingViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initialisers run before this call, so init sees the 3000 ms interval and 500 ms
        // duration.
        init(context, attrs, 0);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;

        setFlipInterval(interval);

        // Load in animations
        Animation pushUp = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_in_bottom);
        // While true, the 500 ms replaces whatever duration the animation resource defines.
        if (isSetAnimDuration) {
            pushUp.setDuration(animDuration);
        }
        setInAnimation(pushUp);

        Animation pushDOWN = AnimationUtils.loadAnimation(mContext,
                R.anim.slide_out_up);
        if (isSetAnimDuration) {
            pushDOWN.setDuration(animDuration);
        }
        setOutAnimation(pushDOWN);

    }

    public void setViews(List<View> views) {
        // Null or empty input leaves the current children and flipping untouched.
        if (views == null || views.size() == 0)
            return;

        removeAllViews();
        //把每个视图从原父布局中移出后再加入
        for (int i = 0; i < views.size(); i++) {
            ViewGroup viewGroup = (ViewGroup) views.get(i).getParent();
            // addView throws IllegalStateException for a view that still has a parent, so each
            // view is detached first.
            if (viewGroup != null) {
                // This detaches only this view from the old parent.
                viewGroup.removeView(views.get(i));
            }
            this.addView(views.get(i));

        }
        // 设置向上滚动
        this.startFlipping();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
