/*
 * Builds a white rounded welcome card entirely in code: a title with the circle name, the owner's
 * round avatar and name, an optional description, and a full-width enter button. All views are
 * created in the constructor from its arguments, so there is nothing to call before show. The
 * button calls cancel() instead of dismiss(). Because of that, a tap on it, back and an outside
 * touch all reach the dialog's cancel path and any OnCancelListener set on it. The window is fixed
 * at 290 dp wide and takes its height from the card's content.
 */
package com.example.android.dope.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.dope.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Welcome card shown after joining a circle: the circle name, its owner and description. Every
 * way of closing it (button, back, outside) cancels it, which the callers take as "go on".
 */
public class JoinCircleDialog extends Dialog {

    /**
     * circleName is concatenated as given; a null ownerName shows only the prefix; a null or empty
     * circleDesc leaves the description row out.
     */
    public JoinCircleDialog(Activity activity, String circleName, String ownerAvatar, String ownerName,
                            String circleDesc) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = activity.getResources().getDisplayMetrics().density;
        // One base spacing: the card padding, the top margin of the avatar and of the button, and
        // half of it above the description. At density 3.0 that is 60 px, with 30 px above the
        // description.
        int padding = (int) (20 * density);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        card.setBackground(background);

        TextView title = new TextView(activity);
        title.setText("欢迎加入「" + circleName + "」");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        card.addView(title);

        CircleImageView avatar = new CircleImageView(activity);
        // A fixed 56 dp square, which is 168 px at density 3.0.
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density));
        avatarParams.topMargin = padding;
        card.addView(avatar, avatarParams);
        // The avatar is loaded through the app's ImageLoader after the view has been placed in the
        // card.
        ImageLoader.loadAvater(activity, ownerAvatar, avatar);

        TextView owner = new TextView(activity);
        // Written as a ternary so a null name gives "圈主 " rather than "圈主 null".
        owner.setText("圈主 " + (ownerName == null ? "" : ownerName));
        owner.setTextColor(0xFF808080);
        owner.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        owner.setPadding(0, (int) (6 * density), 0, 0);
        card.addView(owner);

        // Leaving the row out does not change the gap above the button, because the button's own
        // top margin sets that gap.
        if (!TextUtils.isEmpty(circleDesc)) {
            TextView desc = new TextView(activity);
            desc.setText(circleDesc);
            desc.setTextColor(0xFF333333);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            desc.setGravity(Gravity.CENTER);
            desc.setPadding(0, padding / 2, 0, 0);
            card.addView(desc);
        }

        TextView enter = new TextView(activity);
        enter.setText("进入圈子");
        enter.setTextColor(Color.WHITE);
        enter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        enter.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF8E57FF);
        // The 20 dp radius is half of the 40 dp button height, so both ends are fully round.
        buttonBackground.setCornerRadius(20 * density);
        enter.setBackground(buttonBackground);
        LinearLayout.LayoutParams enterParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
        enterParams.topMargin = padding;
        card.addView(enter, enterParams);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so the button reaches callers by the same path
                // as back or an outside touch.
                cancel();
            }
        });

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Called after setContentView so the fixed 290 dp width applies to the window that
            // holds the card, on any screen size.
            window.setLayout((int) (290 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
