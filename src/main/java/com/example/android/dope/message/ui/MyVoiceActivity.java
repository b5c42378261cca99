/*
 * Lists the user's voice meeting sessions, fetched once in onCreate with no paging or refresh. The
 * response fills both the adapter and list. The click handler reads list to either report an ended
 * session or open VoiceChatActivity with that session's chat room ids. The request's Disposable is
 * disposed in onDestroy.
 */
package com.example.android.dope.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.message.adapter.MyVoiceActivitydapter;
import com.example.android.dope.message.data.MyMeetingData;
import com.example.android.dope.utils.ToastUtil;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 我的语音室
 */

public class MyVoiceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private MyVoiceActivitydapter myVoiceActivitydapter;
    /**
     * Parallel copy of the adapter rows, used by the click handler to map a position to a session.
     */
    private ArrayList<MyMeetingData.DataBean> list;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voice);
        // Binding has to come before initView, which uses toolbar and recyclerview.
        ButterKnife.bind(this);
        initView();
        getMeeting();
    }

    private void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        myVoiceActivitydapter = new MyVoiceActivitydapter(list);
        recyclerview.setAdapter(myVoiceActivitydapter);
        myVoiceActivitydapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 3 is treated as ended: a toast reports it and nothing opens.
                if (list.get(position).getMeetingSessionStatua() == 3) {
                    ToastUtil.showToast(mContext, "已经结束");

                } else {
                    Intent intent = new Intent(mContext, VoiceChatActivity.class);
                    // The room id goes under groupId as a String, the room number under userId,
                    // and the session id under meetSessionID.
                    intent.putExtra("groupId", String.valueOf(list.get(position).getRefChatRoomv2Id()));
                    intent.putExtra("userName", list.get(position).getMeetingName());
                    intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                    intent.putExtra("userId", list.get(position).getRefChatRoomv2No());
                    intent.putExtra("meetSessionID", list.get(position).getMeetingSessionId());
                    startActivity(intent);

                }
            }
        });
    }

    private void getMeeting() {
        disposable = RetrofitSingleton.getInstance().getsApiService().getMyMeetingSession().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> {
                            // Only code 0 fills the list; any other code leaves it unchanged, and
                            // request errors are only printed.
                            if (data.getCode() == 0) {
                                myVoiceActivitydapter.setNewData(data.getData());
                                // list receives the same rows after the adapter does, so click
                                // positions line up.
                                list.addAll(data.getData());
                            }
                        }, throwable -> throwable.printStackTrace());
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops the response callback from running against a destroyed
        // activity.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
