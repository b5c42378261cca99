/*
 * Shows a summary of notification categories, each with an unread badge, a relative time and its
 * latest content text. A GET to the message index endpoint runs at creation and again on every
 * restart, so coming back from a detail screen reloads the numbers. Each response replaces the
 * stored MessageNoticeDataV3 and updates the dope, chat group and interaction rows independently.
 * Tapping one of those rows opens its detail screen, and the back arrow closes the page.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.MessageNoticeDataV3;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

public class MessageNotificationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.dope_image)
    ImageView dopeImage;
    @BindView(R.id.dope_text)
    TextView dopeText;
    @BindView(R.id.dope_desc)
    TextView dopeDesc;
    @BindView(R.id.dope_time)
    TextView dopeTime;
    @BindView(R.id.dope_relayout)
    RelativeLayout dopeRelayout;
    @BindView(R.id.friends_image)
    ImageView friendsImage;
    @BindView(R.id.friends_text)
    TextView friendsText;
    @BindView(R.id.friends_desc)
    TextView friendsDesc;
    @BindView(R.id.friends_time)
    TextView friendsTime;
    @BindView(R.id.friends_relayout)
    RelativeLayout friendsRelayout;
    @BindView(R.id.group_image)
    ImageView groupImage;
    @BindView(R.id.group_text)
    TextView groupText;
    @BindView(R.id.group_desc)
    TextView groupDesc;
    @BindView(R.id.group_time)
    TextView groupTime;
    @BindView(R.id.group_relayout)
    RelativeLayout groupRelayout;
    @BindView(R.id.interaction_image)
    ImageView interactionImage;
    @BindView(R.id.interaction_text)
    TextView interactionText;
    @BindView(R.id.interaction_desc)
    TextView interactionDesc;
    @BindView(R.id.interaction_time)
    TextView interactionTime;
    @BindView(R.id.interaction_relayout)
    RelativeLayout interactionRelayout;
    @BindView(R.id.dope_count)
    TextView dopeCount;
    @BindView(R.id.friend_count)
    TextView friendCount;
    @BindView(R.id.group_count)
    TextView groupCount;
    @BindView(R.id.interaction_count)
    TextView interactionCount;

    /**
     * Latest parsed response. initView sets it to an empty object, each non-empty response
     * overwrites it, and the callback reads it right away.
     */
    private MessageNoticeDataV3 mMessageNoticeDataV3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        // Binding must follow setContentView so the views exist, and initView then depends on the
        // bound fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity returns from being stopped, for example after a detail
        // screen it opened is closed. That is why the summary is fetched again here and not only
        // in onCreate.
        super.onRestart();

        initData();
    }

    private void initView() {
        mMessageNoticeDataV3 = new MessageNoticeDataV3();

        // Only the back arrow and these three rows are routed to onClick.
        back.setOnClickListener(this);
        dopeRelayout.setOnClickListener(this);
        groupRelayout.setOnClickListener(this);
        interactionRelayout.setOnClickListener(this);
    }

    /**
     * Fetches the category summary with the app's standard headers. A failed request leaves
     * whatever is currently displayed.
     */
    private void initData() {
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.sns-service.example/social/social-rest/message-index-v3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("messageResponse", "onResponse: "+response);
                        // An empty body is skipped before parsing. A body with a non-zero code or
                        // no data changes nothing on screen.
                        if (!TextUtils.isEmpty(response)) {
                            mMessageNoticeDataV3 = new Gson().fromJson(response, MessageNoticeDataV3.class);

                            if (mMessageNoticeDataV3.getCode() == 0 && mMessageNoticeDataV3.getData() != null) {
                                // Each category is updated only when it appears in the response. A
                                // missing category keeps the text and visibility from the previous
                                // load.
                                if (mMessageNoticeDataV3.getData().getDope() != null) {
                                    // A null time hides both badge and time whatever the count is,
                                    // and only the content text is set.
                                    if (mMessageNoticeDataV3.getData().getDope().getTime() != null) {
                                        // The badge shows only a count above zero: a count of 3
                                        // displays "3", and a count of 0 hides it.
                                        if (mMessageNoticeDataV3.getData().getDope().getMessageCount() > 0) {
                                            dopeCount.setVisibility(View.VISIBLE);
                                            dopeCount.setText(String.valueOf(mMessageNoticeDataV3.getData().getDope().getMessageCount()));
                                        } else {
                                            dopeCount.setVisibility(View.GONE);
                                        }

                                        dopeTime.setVisibility(View.VISIBLE);
                                        // The time arrives as a string of digits and is parsed to
                                        // a long before formatting. A non-numeric value makes
                                        // Long.parseLong throw NumberFormatException.
                                        dopeTime.setText(TimeStampToDaysAgoUtil.format(Long.parseLong(mMessageNoticeDataV3.getData().getDope().getTime())));
                                        dopeDesc.setText(mMessageNoticeDataV3.getData().getDope().getContent());
                                    } else {
                                        dopeCount.setVisibility(View.GONE);
                                        dopeTime.setVisibility(View.GONE);
                                        dopeDesc.setText(mMessageNoticeDataV3.getData().getDope().getContent());
                                    }
                                }

                                // Same handling as the dope row, applied to the chat group badge,
                                // time and content.
                                if (mMessageNoticeDataV3.getData().getChatGroup() != null) {
                                    if (mMessageNoticeDataV3.getData().getChatGroup().getTime() != null) {
                                        if (mMessageNoticeDataV3.getData().getChatGroup().getMessageCount() > 0) {
                                            groupCount.setVisibility(View.VISIBLE);
                                            groupCount.setText(String.valueOf(mMessageNoticeDataV3.getData().getChatGroup().getMessageCount()));
                                        } else {
                                            groupCount.setVisibility(View.GONE);
                                        }

                                        groupTime.setVisibility(View.VISIBLE);
                                        groupTime.setText(TimeStampToDaysAgoUtil.format(Long.parseLong(mMessageNoticeDataV3.getData().getChatGroup().getTime())));
                                        groupDesc.setText(mMessageNoticeDataV3.getData().getChatGroup().getContent());
                                    } else {
                                        groupCount.setVisibility(View.GONE);
                                        groupTime.setVisibility(View.GONE);
                                        groupDesc.setText(mMessageNoticeDataV3.getData().getChatGroup().getContent());
                                    }
                                }

                                // Same handling again for the interaction row.
                                if (mMessageNoticeDataV3.getData().getInteraction() != null) {
                                    if (mMessageNoticeDataV3.getData().getInteraction().getTime() != null) {
                                        if (mMessageNoticeDataV3.getData().getInteraction().getMessageCount() > 0) {
                                            interactionCount.setVisibility(View.VISIBLE);
                                            interactionCount.setText(String.valueOf(mMessageNoticeDataV3.getData().getInteraction().getMessageCount()));
                                        } else {
                                            interactionCount.setVisibility(View.GONE);
                                        }

                                        interactionTime.setVisibility(View.VISIBLE);
                                        interactionTime.setText(TimeStampToDaysAgoUtil.format(Long.parseLong(mMessageNoticeDataV3.getData().getInteraction().getTime())));
                                        interactionDesc.setText(mMessageNoticeDataV3.getData().getInteraction().getContent());
                                    } else {
                                        interactionCount.setVisibility(View.GONE);
                                        interactionTime.setVisibility(View.GONE);
                                        interactionDesc.setText(mMessageNoticeDataV3.getData().getInteraction().getContent());
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and an id with no case does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;

            case R.id.dope_relayout:
                // Each row opens its detail screen on top, and closing that screen brings this
                // page back through onRestart, which reloads the summary.
                startActivity(new Intent(this, DopeHelperActivity.class));

                break;

            case R.id.group_relayout:
                startActivity(new Intent(this, GroupNoticeActivity.class));

                break;

            case R.id.interaction_relayout:
                startActivity(new Intent(this, InteractionNoticeActivity.class));

                break;
        }
    }
}
