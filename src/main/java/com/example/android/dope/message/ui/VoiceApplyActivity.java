/*
 * Shows one meeting's details and lets the user pick a session, sign up for it, enter its voice
 * chat or share the meeting. onCreate reads the meeting id and initView prepares the member list.
 * getData then loads the meeting, builds one tappable tab per session plus the topic rows, and
 * calls getSessionDetails for every session. Session replies are cached in sessionMap by session
 * id, and only data for currMeetingSessionId refreshes the count, member list and bottom button
 * through setBottomButton. Signing up goes through applyMeet, which refetches the session and may
 * open VoiceApplySuccessActivity; every request is held in mDisposables until onDestroy clears
 * them.
 */
package com.example.android.dope.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.message.adapter.MeetApplyMemberAdapter;
import com.example.android.dope.message.data.MeetingDetailData;
import com.example.android.dope.message.data.MeetingSessionDetailData;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.utils.TimeUtils;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceApplyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_session)
    LinearLayout llSession;
    @BindView(R.id.ll_topic)
    LinearLayout llTopic;
    @BindView(R.id.tv_apply_count)
    TextView tvApplyCount;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_apply_member)
    LinearLayout llApplyMember;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_state)
    TextView tvState;
    /**
     * Id of the meeting to request; it is 1 when the launching intent has no meeting_id extra.
     */
    private int meetingId;
    /**
     * Last meeting response, stored even when its code is non-zero; it stays null until the first
     * response arrives, which the share branch checks for.
     */
    private MeetingDetailData mMeetingDetailData;
    /**
     * Session whose details drive the count, member list and bottom button; it is 0 until the
     * meeting loads, then the first session's id, then whichever tab is tapped.
     */
    int currMeetingSessionId;
    /**
     * Session details keyed by session id, filled as each getSessionDetails reply arrives, in
     * whatever order; a missing key means that session hasn't loaded yet.
     */
    HashMap<Integer, MeetingSessionDetailData.DataBean> sessionMap;
    /**
     * Backing list given to the adapter when it is created; later content changes go through
     * setNewData instead.
     */
    private ArrayList<MeetingSessionDetailData.DataBean.UserListBean> mList;
    MeetApplyMemberAdapter meetApplyMemberAdapter;
    /**
     * Holds every request subscription so onDestroy can dispose them all in one call.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_apply);
        ButterKnife.bind(this);
        meetingId = getIntent().getIntExtra("meeting_id", 1);
        initView();
        // getData must run after initView, because its callbacks use sessionMap and the adapter
        // that initView creates.
        getData();
    }

    private void initView() {
        sessionMap = new HashMap<>();
        mList = new ArrayList<>();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Horizontal strip of applied members; the adapter starts on the empty mList and is
        // refilled per session with setNewData.
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        meetApplyMemberAdapter = new MeetApplyMemberAdapter(mList);
        recyclerview.setAdapter(meetApplyMemberAdapter);
    }

    /**
     * Fetches the meeting once and, on the main thread, builds the dynamic parts of the screen:
     * session tabs in llSession and topic rows in llTopic. Nothing is drawn when the code is
     * non-zero, and errors are only printed, so the static layout stays as it is.
     */
    private void getData() {
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getMeetingDetail(meetingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meetingDetailData -> {
                    mMeetingDetailData = meetingDetailData;
                    if (meetingDetailData.getCode() == 0) {
                        tvTitle.setText(meetingDetailData.getData().getMeetingName());
                        tvDesc.setText(meetingDetailData.getData().getMeetingDesc());
                        // With no sessions the applicant section is hidden and no session requests
                        // go out, so sessionMap stays empty and taps on the apply button return
                        // early.
                        if (meetingDetailData.getData().getMeetingSessionVOList() != null && meetingDetailData.getData().getMeetingSessionVOList().size() != 0) {
                            llApplyMember.setVisibility(View.VISIBLE);
                            for (int i = 0; i < meetingDetailData.getData().getMeetingSessionVOList().size(); i++) {
                                // The first session is the default selection: its id becomes
                                // current here, and its tab gets the highlighted background below.
                                if (i == 0) {
                                    currMeetingSessionId = meetingDetailData.getData().getMeetingSessionVOList().get(i).getMeetingSessionId();
                                }
                                // Every session is requested up front so that later tab switches
                                // can usually be served from sessionMap; each reply updates the UI
                                // only if it belongs to the current session.
                                getSessionDetails(meetingDetailData.getData().getMeetingSessionVOList().get(i).getMeetingSessionId(), false);
                                TextView textView = new TextView(mContext);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 0, Util.dip2px(mContext, 14), 0);
                                textView.setLayoutParams(params);
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                                textView.setTextSize(20);
                                if (i == 0) {
                                    textView.setBackground(getResources().getDrawable(R.drawable.bg_ffe131_12dp));
                                } else {
                                    textView.setBackground(getResources().getDrawable(R.drawable.bg_fff6f8fa_12dp));
                                }
                                textView.setText(meetingDetailData.getData().getMeetingSessionVOList().get(i).getMeetingDate());
                                int paddingTop = Util.dip2px(mContext, 13);
                                int paddingSides = Util.dip2px(mContext, 24);
                                textView.setPadding(paddingSides, paddingTop, paddingSides, paddingTop);
                                // Tab index captured for the listener. It equals the child index
                                // in llSession only because tabs are appended in list order, and
                                // the click loop relies on that.
                                final int finalI = i;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Walks every tab, highlighting the tapped one and
                                        // resetting the others, so exactly one tab looks selected.
                                        // If the tapped session's details haven't arrived yet, the
                                        // count and list keep their old content; they update when
                                        // that reply lands, since it then matches
                                        // currMeetingSessionId.
                                        for (int j = 0; j < llSession.getChildCount(); j++) {
                                            if (finalI == j) {
                                                llSession.getChildAt(j).setBackground(getResources().getDrawable(R.drawable.bg_ffe131_12dp));
                                                currMeetingSessionId = meetingDetailData.getData().getMeetingSessionVOList().get(j).getMeetingSessionId();
                                                if (sessionMap.get(currMeetingSessionId) != null) {
                                                    tvApplyCount.setText(sessionMap.get(currMeetingSessionId).getApplyUserCount() + "人已报名");
                                                    meetApplyMemberAdapter.setNewData(sessionMap.get(currMeetingSessionId).getUserList());
                                                    setBottomButton();
                                                }
                                            } else {
                                                llSession.getChildAt(j).setBackground(getResources().getDrawable(R.drawable.bg_fff6f8fa_12dp));
                                            }
                                        }
                                    }
                                });
                                llSession.addView(textView);
                            }
                        } else {
                            llApplyMember.setVisibility(View.GONE);
                        }

                        // Each topic string becomes a horizontal row: a small dot view with a
                        // right margin, then the text, with top padding spacing the rows apart.
                        for (int i = 0; i < meetingDetailData.getData().getMeetingChatContentList().size(); i++) {
                            LinearLayout parentLinearLayout = new LinearLayout(mContext);
                            parentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            parentLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
                            parentLinearLayout.setPadding(0, Util.dip2px(mContext, 10), 0, 0);
                            TextView dotTV = new TextView(mContext);
                            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(Util.dip2px(mContext, 4), Util.dip2px(mContext, 4));
                            dotParams.rightMargin = Util.dip2px(mContext, 10);
                            dotParams.gravity = Gravity.CENTER_VERTICAL;
                            dotTV.setLayoutParams(dotParams);
                            dotTV.setBackground(getResources().getDrawable(R.drawable.bg_black_4dp));
                            parentLinearLayout.addView(dotTV);
                            TextView textView = new TextView(mContext);
                            textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            textView.setTextSize(14);
                            textView.setText(meetingDetailData.getData().getMeetingChatContentList().get(i));
                            parentLinearLayout.addView(textView);
                            llTopic.addView(parentLinearLayout);
                        }
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Requests one session's details and caches them in sessionMap. If the session is still
     * current, it refreshes the applicant count, member list and bottom button. When isStartVoice
     * is true (only applyMeet passes true) and the server reports the user as applied, it also
     * opens VoiceApplySuccessActivity with the chat ids and start time. If the user switched tabs
     * in the meantime, the reply is cached but nothing is shown or opened.
     */
    private void getSessionDetails(int MeetingSessionId, boolean isStartVoice) {
        // A loader is shown for each request; getData starts one request per session, so several
        // can be in flight at once.
        showLoad("正在加载");
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .getMeetingSessionDetail(MeetingSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    dismissLoad();
                })
                .subscribe(data -> {
                    dismissLoad();
                    sessionMap.put(MeetingSessionId, data.getData());
                    if (MeetingSessionId == currMeetingSessionId) {
                        tvApplyCount.setText(data.getData().getApplyUserCount() + "人已报名");
                        meetApplyMemberAdapter.setNewData(data.getData().getUserList());
                        setBottomButton();
                        if (data.getData().getIsApply() == 1 && isStartVoice) {
                            startActivity(new Intent(mContext, VoiceApplySuccessActivity.class)
                                    .putExtra("groupId", sessionMap.get(currMeetingSessionId).getRefChatRoomv2Id())
                                    .putExtra("userName", mMeetingDetailData.getData().getMeetingName())
                                    .putExtra("chatType", EaseConstant.CHATTYPE_GROUP)
                                    .putExtra("userId", sessionMap.get(currMeetingSessionId).getRefChatRoomv2No())
                                    .putExtra("meetSessionID", currMeetingSessionId)
                                    .putExtra("startTime", sessionMap.get(currMeetingSessionId).getMeetingSessionStartTime()));
                        }
                    }
                }, throwable -> throwable.printStackTrace()));
    }

    /**
     * Handles both the apply button and the share icon.
     */
    @OnClick({R.id.tv_apply, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                // Ignores taps until the current session's details are cached, for example when
                // there are no sessions or while its request is still pending.
                if (sessionMap.get(currMeetingSessionId) == null) {
                    return;
                }
                // isApply 0 means not yet applied, so the tap signs up; any other value opens the
                // voice chat and passes the chat room id as a string.
                if (sessionMap.get(currMeetingSessionId).getIsApply() == 0) {
                    applyMeet(currMeetingSessionId);
                } else {
                    Intent intent = new Intent(mContext, VoiceChatActivity.class);
                    intent.putExtra("groupId", String.valueOf(sessionMap.get(currMeetingSessionId).getRefChatRoomv2Id()));
                    intent.putExtra("userName", mMeetingDetailData.getData().getMeetingName());
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                    intent.putExtra("userId", sessionMap.get(currMeetingSessionId).getRefChatRoomv2No());
                    intent.putExtra("meetSessionID", currMeetingSessionId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_share:
                // Sharing needs the meeting's name, cover and id, so taps before the meeting
                // response arrives are ignored.
                if (mMeetingDetailData == null) {
                    return;
                }
                startActivity(new Intent(mContext, ShareActivity.class)
                        .putExtra("shareUserHeader", mMeetingDetailData.getData().getMeetingCover())
                        .putExtra("shareDesc", "Dope-多人社交实验站")
                        .putExtra("shareTitle", "邀请你参加线上连麦聚会：" + mMeetingDetailData.getData().getMeetingName())
                        .putExtra("shareUrl","http://h5.app.example/meeting.html?meetingId=" + mMeetingDetailData.getData().getMeetingId() + "&shareUserId=" + Util.getUserInfoData().getData().getUserId()
                                + "&app=android"));
                // Swaps the default transition for activity_in_anim on entry and no exit
                // animation.
                overridePendingTransition(R.anim.activity_in_anim, 0);
                break;
        }
    }

    /**
     * Signs the user up for a session. Success needs both code 0 and a true data flag; the session
     * is then refetched with isStartVoice true, so the fresh isApply value decides whether the
     * success screen opens. Any other result shows the server's message, and a request error shows
     * a retry toast.
     */
    private void applyMeet(int MeetingSessionId) {
        mDisposables.add(RetrofitSingleton.getInstance().getsApiService()
                .applyMeeting(MeetingSessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getCode() == 0) {
                        if (data.isData()) {
                            ToastUtil.showToast(mContext, "报名成功");
                            getSessionDetails(MeetingSessionId, true);
                        } else {
                            ToastUtil.showToast(mContext, String.valueOf(data.getResultMsg()));
                        }
                    } else {
                        ToastUtil.showToast(mContext, String.valueOf(data.getResultMsg()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast(mContext, "报名失败，请重试");
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy means pending replies no longer run their callbacks, so
        // they cannot update views or start activities after destruction.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Sets the status text and the bottom button from the current session's cached details; both
     * callers run it right after checking or storing that entry. For applied users, status 0 or 4
     * shows the chat state and status 1 shows sign-in, with button text chosen by isSign. Status 2
     * shows the mic state, and any other status is ended and disables the button. Non-applied
     * users can sign up only in status 0 or 4; otherwise the button is grey and not clickable.
     */
    public void setBottomButton() {
        MeetingSessionDetailData.DataBean detailData = sessionMap.get(currMeetingSessionId);
        if (detailData.getIsApply() == 1) {
            if (detailData.getMeetingSessionStatus() == 0 || detailData.getMeetingSessionStatus() == 4) {
                //正在火热聊天中
                tvState.setText("大家正在火热聊天中");
                tvApply.setText("进群看看");
                tvApply.setBackgroundResource(R.drawable.bg_ffe131_25dp);
                tvApply.setClickable(true);
            } else if (detailData.getMeetingSessionStatus() == 1) {
                //正在签到
                tvState.setText("大家正在签到中");
                if (detailData.getIsSign() == 1) {
                    tvApply.setText("进群看看");
                } else {
                    tvApply.setText("进群签到");
                }
                tvApply.setBackgroundResource(R.drawable.bg_ffe131_25dp);
                tvApply.setClickable(true);
            } else if (detailData.getMeetingSessionStatus() == 2) {
                //正在连麦中
                tvState.setText("大家正在连麦中");
                tvApply.setText("加入连麦");
                tvApply.setBackgroundResource(R.drawable.bg_ffe131_25dp);
                tvApply.setClickable(true);
            } else {
                //连麦已结束
                tvState.setText("连麦已结束");
                tvApply.setText("已结束");
                tvApply.setBackgroundResource(R.drawable.bg_fff6f8fa_25dp);
                tvApply.setClickable(false);
            }
        } else {
            if (detailData.getMeetingSessionStatus() == 4 || detailData.getMeetingSessionStatus() == 0) {
                //报名中
                tvState.setText("报名截止：" + TimeUtils.getDateString(detailData.getMeetingSessionStartTime() - 1000 * 60 * 30, "MM.dd HH:mm"));
                tvApply.setText("立即报名");
                tvApply.setBackgroundResource(R.drawable.bg_ffe131_25dp);
                tvApply.setClickable(true);
            } else {
                tvState.setText("报名已截止，不可报名");
                tvApply.setText("立即报名");
                tvApply.setBackgroundResource(R.drawable.bg_fff6f8fa_25dp);
                tvApply.setClickable(false);
            }
        }
    }
}
