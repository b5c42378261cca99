/*
 * Builds its whole card in code, then fetches up to six active members of the circle as soon as it
 * is constructed. The response fills the avatar row and replaces the placeholder text with the
 * total count, which is kept in activeCount for the go button to pass on to the member list. If
 * the request fails or returns nothing usable, the dialog stays as built and the button passes 0.
 * Both buttons and an outside tap end in cancel().
 */
package com.example.android.dope.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import com.example.android.dope.activity.CircleOnLineMemberActivity;
import com.example.android.dope.data.ActiveUserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.Call;

/**
 * Offered after joining a circle that has active members: shows a few of them and leads to the
 * circle's online-member list. Closing it either way cancels it, which the callers take as "go
 * on".
 */
public class CircleFollowDialog extends Dialog {

    /**
     * Caps both the page size asked for and the avatars drawn; six 36dp avatars with 4dp of margin
     * each take 240dp, within the 250dp left in the 290dp window after 20dp padding on each side.
     */
    private static final int SHOWN_MEMBERS = 6;

    private final Activity activity;
    private final String circleId;
    private final LinearLayout avatarRow;
    private final TextView countView;
    /**
     * Set only by showMembers from the server's total, not from the list size; stays 0 until a
     * usable response arrives.
     */
    private int activeCount;

    public CircleFollowDialog(Activity activity, String circleId, String circleName) {
        super(activity);
        this.activity = activity;
        this.circleId = circleId;
        // Must come before setContentView, since Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // Converts dp to pixels; at a density of 3.0 the 20dp padding becomes 60px and each 40dp
        // row 120px.
        float density = activity.getResources().getDisplayMetrics().density;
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
        title.setText("「" + circleName + "」的活跃成员");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER);
        card.addView(title);

        // Kept as a field so showMembers can fill it after the asynchronous response; its fixed
        // 40dp height leaves room for 36dp avatars.
        avatarRow = new LinearLayout(activity);
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        avatarRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
        rowParams.topMargin = padding;
        card.addView(avatarRow, rowParams);

        // Placeholder text shown until showMembers replaces it with the count.
        countView = new TextView(activity);
        countView.setText("圈子里有不少活跃的成员，去认识一下吧");
        countView.setTextColor(0xFF808080);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countView.setGravity(Gravity.CENTER);
        countView.setPadding(0, padding / 2, 0, 0);
        card.addView(countView);

        TextView go = new TextView(activity);
        go.setText("去看看");
        go.setTextColor(Color.WHITE);
        go.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        go.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF8E57FF);
        buttonBackground.setCornerRadius(20 * density);
        go.setBackground(buttonBackground);
        LinearLayout.LayoutParams goParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density));
        goParams.topMargin = padding;
        card.addView(go, goParams);

        TextView later = new TextView(activity);
        later.setText("以后再说");
        later.setTextColor(0xFF999999);
        later.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        later.setGravity(Gravity.CENTER);
        card.addView(later, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callers' cancel handling opens the circle first; the member list goes on top.
                cancel();
                CircleFollowDialog.this.activity.startActivity(new Intent(CircleFollowDialog.this.activity,
                        CircleOnLineMemberActivity.class)
                        .putExtra("circleId", CircleFollowDialog.this.circleId)
                        .putExtra("circleOnLineNumber", activeCount));
            }
        });
        // Ends the same way as an outside tap, through cancel(), so any cancel listener the caller
        // set runs.
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the rounded white card show its corners
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (290 * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Started last, after every view it may update exists.
        loadActiveMembers();
    }

    private void loadActiveMembers() {
        Map<String, String> params = new HashMap<>();
        // Asks for only the first page, sized to SHOWN_MEMBERS.
        params.put("circleId", circleId);
        params.put("pageIndex", "1");
        params.put("pageSize", String.valueOf(SHOWN_MEMBERS));
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(activity))
                .url("https://api.circle-app.example/social/social-rest/circle-active-user-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Failure is silent: the placeholder text and empty avatar row stay, and
                    // activeCount stays 0.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        ActiveUserData data = new Gson().fromJson(response, ActiveUserData.class);
                        // Any code other than 0 counts as failure and, like an empty body or a
                        // missing data list, leaves the dialog unchanged.
                        if (data == null || data.getCode() != 0 || data.getData() == null) {
                            return;
                        }
                        showMembers(data);
                    }
                });
    }

    /**
     * Changes views, so it has to run on the thread that created them.
     */
    private void showMembers(ActiveUserData data) {
        // The total comes from getTotalResults, so with 25 active members and a page of 6 the text
        // shows 25 while six avatars are drawn.
        activeCount = data.getTotalResults();
        countView.setText("有" + activeCount + "位成员最近很活跃，去认识一下吧");
        // Clears earlier avatars so a second response does not add a second set.
        avatarRow.removeAllViews();
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (36 * density);
        // Stops at whichever is smaller: a list of 3 draws 3 avatars, a list of 10 draws 6.
        for (int i = 0; i < data.getData().size() && i < SHOWN_MEMBERS; i++) {
            ActiveUserData.DataBean member = data.getData().get(i);
            CircleImageView avatar = new CircleImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = (int) (2 * density);
            params.rightMargin = (int) (2 * density);
            avatarRow.addView(avatar, params);
            ImageLoader.loadAvater(activity, member.getAvatar(), avatar, member.getGender());
        }
    }
}
