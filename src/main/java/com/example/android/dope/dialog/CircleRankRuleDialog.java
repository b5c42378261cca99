/*
 * Builds a static card in code: a title, a fixed block of four numbered rules and a single button,
 * inside a 290dp window. Nothing is loaded or passed back; the only inputs are the context and its
 * display density.
 */
package com.example.android.dope.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explains how the circle ranking is made.
 */
public class CircleRankRuleDialog extends Dialog {

    public CircleRankRuleDialog(Context context) {
        super(context);
        // Has to precede setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels; half of it pads the rules text above and below.
        int padding = (int) (20 * density);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        card.setBackground(background);

        TextView title = new TextView(context);
        title.setText("榜单规则");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        card.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView rules = new TextView(context);
        rules.setText("1. 圈子榜单按圈子的经验值从高到低排名；\n"
                + "2. 成员在圈子里签到、发布动态、点赞、评论、聊天和分享，都会为圈子增加经验值；\n"
                + "3. 经验值越高，圈子等级越高；\n"
                + "4. 榜单每天更新一次。");
        rules.setTextColor(0xFF808080);
        rules.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Adds 4dp between lines on top of the normal spacing, with the multiplier left at 1.
        rules.setLineSpacing(4 * density, 1f);
        rules.setPadding(0, padding / 2, 0, padding / 2);
        card.addView(rules);

        TextView ok = new TextView(context);
        ok.setText("知道了");
        ok.setTextColor(0xFF8E57FF);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ok.setGravity(Gravity.CENTER);
        card.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() rather than cancel(): a cancel listener, if one is set, runs on an
                // outside tap but not here, while a dismiss listener runs in both cases.
                dismiss();
            }
        });

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the rounded white card, with its 12dp corners,
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (290 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
