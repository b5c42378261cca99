/*
 * Confirms a successful sign-up. It shows the session start time, and a sign-in time ten minutes
 * earlier, from the startTime extra. Its button opens VoiceChatActivity, forwarding the group id,
 * name, chat type, user id and session id extras this screen was started with.
 */
package com.example.android.dope.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.baselibrary.utils.TimeUtils;
import com.hyphenate.easeui.EaseConstant;

public class VoiceApplySuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.tv_into_chat)
    TextView tvIntoChat;
    /**
     * Session start read from the launching intent; when the extra is absent it is 0, and both
     * lines then format time 0.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_apply_success);
        ButterKnife.bind(this);
        startTime = getIntent().getLongExtra("startTime",0);
        initView();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStartTime.setText("本次聚会时间是： "+ TimeUtils.getDateString(startTime,"MM-dd HH:mm"));
        // Sign-in time is the start minus 1000*60*10 = 600,000, which is ten minutes when
        // startTime is in milliseconds.
        tvSignTime.setText("签到时间为： "+TimeUtils.getDateString(startTime- 1000 * 60 * 10,"MM-dd HH:mm"));
    }

    @OnClick(R.id.tv_into_chat)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_into_chat:
                Intent intent = new Intent(mContext, VoiceChatActivity.class);
                // groupId is read as an int, defaulting to 0, and passed on as a string, the same
                // form VoiceApplyActivity uses when it opens VoiceChatActivity.
                intent.putExtra("groupId", String.valueOf(getIntent().getIntExtra("groupId",0)));
                intent.putExtra("userName", getIntent().getStringExtra("userName"));
                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                intent.putExtra("userId", getIntent().getStringExtra("userId"));
                intent.putExtra("meetSessionID",  getIntent().getIntExtra("meetSessionID",0));
                startActivity(intent);
                break;
        }
    }
}
