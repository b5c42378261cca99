/*
 * Waiting screen that plays an animated GIF and opens the first group found for classId, then
 * closes itself. It moves on only after a three-second timer has run out and a group check has
 * returned data. The timer and the network response both call jumpTo, which returns early until
 * both have happened, so whichever finishes last does the navigation. onDestroy disposes the
 * request and cancels the timer.
 */
package com.example.android.dope.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CheckSmallGroupData;
import com.example.android.dope.smallgroup.DialogBeforeJoinSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.ToastUtil;
import com.hyphenate.easeui.EaseConstant;
import com.netlibrary.RetrofitSingleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

//匹配等待页，倒计时结束且查到小组后跳转
public class MatchLimitActivity extends BaseActivity {

    @BindView(R.id.empty_gif)
    GifImageView emptyGif;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Subscription for the group check, kept so onDestroy can dispose of it.
     */
    private Disposable subscribe;
    private String classDesc;
    private int classId;
    /**
     * Null until a successful check stores it; jumpTo treats null as not ready.
     */
    private CheckSmallGroupData chatRoomClassData;
    private CountDownTimer countDownTimer;
    /**
     * Set to true when the timer finishes; this is the second readiness condition in jumpTo.
     */
    private boolean isFinshTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_limit);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives classId 0, which is still sent with the check.
        classId = intent.getIntExtra("classId", 0);
        classDesc = intent.getStringExtra("classDesc");
        initView();

        checkSmallGroup();
    }

    private void initView() {
        // Three seconds in total; onTick does nothing, so only onFinish has an effect.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                isFinshTime = true;
                jumpTo();
            }
        };
        countDownTimer.start();
        tvDesc.setText("系统正在为你"+classDesc);
        GifDrawable gifDrawable;
        try {
            // Loads the matching animation from resources; if loading fails, the error is only
            // printed and the screen has no animation.
            gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.limit_matching);
            emptyGif.setBackground(gifDrawable);
            MediaController mediaController = new MediaController(mContext);
            mediaController.setMediaPlayer(gifDrawable);
            gifDrawable.setLoopCount(65535);
            mediaController.setAnchorView(emptyGif);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each guard returns silently, so a failed check or an empty group list leaves the user here
     * until they tap back. For example, a response at 1 s stores its data and returns at the
     * second guard; then the timer at 3 s passes every guard.
     */
    public void jumpTo() {
        if(chatRoomClassData==null){
            return;
        }
        if(!isFinshTime){
            return;
        }
        if (chatRoomClassData.getData() == null || chatRoomClassData.getData().isEmpty()) {
            return;
        }

        // Only the first group is used. An isPicVerify of 0 opens the group chat directly, while
        // any other value opens the pre-join activity with a custom transition. Both intents carry
        // the same four extras.
        if (chatRoomClassData.getData().get(0).getIsPicVerify() == 0) {
            Intent intent = new Intent(this, SmallChatGroupActivity.class);
            intent.putExtra("groupId", String.valueOf(chatRoomClassData.getData().get(0).getChatRoomId()));
            intent.putExtra("userName", chatRoomClassData.getData().get(0).getChatRoomName());
            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
            intent.putExtra("userId", chatRoomClassData.getData().get(0).getChatGroupNo());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DialogBeforeJoinSmallGroupActivity.class);
            intent.putExtra("groupId", String.valueOf(chatRoomClassData.getData().get(0).getChatRoomId()));
            intent.putExtra("userName", chatRoomClassData.getData().get(0).getChatRoomName());
            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
            intent.putExtra("userId", chatRoomClassData.getData().get(0).getChatGroupNo());
            startActivity(intent);
            overridePendingTransition(0,R.anim.activity_in_anim);
        }
        // Finishes after either start, so back does not return to this waiting screen.
        finish();
    }

    private void checkSmallGroup() {
        subscribe = RetrofitSingleton.getInstance().getsApiService().getCheckGroupClass(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatRoomClassData -> {
                    // Stored only when the code check passes, so the timer's later jumpTo call can
                    // use the response.
                    if (chatRoomClassData.getCode() == 0 && chatRoomClassData.getData() != null) {
                        this.chatRoomClassData=chatRoomClassData;
                        jumpTo();
                    } else {
                        // A nonzero code or null data shows the server message and never stores
                        // the data, so jumpTo will not navigate.
                        ToastUtil.showToast(this, chatRoomClassData.getResultMsg());
                    }
                }, throwable -> throwable.printStackTrace());
    }


    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing and cancelling stop the response and the timer from calling jumpTo or showing
        // a toast after the activity is gone.
        if (subscribe != null) subscribe.dispose();
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
