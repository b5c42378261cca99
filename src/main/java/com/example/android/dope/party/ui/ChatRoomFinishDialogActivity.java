/*
 * Shows the summary card when a party ends. It reads the duration in seconds and the member count
 * from intent extras and fills the time and count views. The user's name and avatar come from
 * Util.getUserInfoData(). It then slides the card in with an animation, and the finish image or
 * the back key closes it with an exit animation. chatRoomTime turns the seconds into a
 * minutes:seconds label.
 */
package com.example.android.dope.party.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.utils.Util;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatRoomFinishDialogActivity extends AppCompatActivity
        implements View.OnClickListener{


    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.member_count)
    TextView memberCount;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    @BindView(R.id.bg_chat_room)
    ImageView bgChatRoom;
    @BindView(R.id.rl_animation)
    RelativeLayout rlAnimation;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.user_header)
    CircleImageView userHeader;

    private String duration;
    private String partyMember;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_finish);
        ButterKnife.bind(this);
        ImmersionBar.with(this).transparentNavigationBar().init();
        initView();
    }

    private void initView() {

        // Either extra may be missing. TextUtils.isEmpty treats null and "" alike, and in either
        // case the matching view is left untouched.
        duration = getIntent().getStringExtra("duration");
        partyMember = getIntent().getStringExtra("partyMember");
        if (!TextUtils.isEmpty(duration))
            time.setText("派对时长\r" + chatRoomTime(Integer.parseInt(duration)));
        if (!TextUtils.isEmpty(partyMember))
        memberCount.setText(partyMember);

        // The name and avatar come from the stored user data of the signed-in user, not from the
        // intent.
        name.setText(Util.getUserInfoData().getData().getUserName());

        // The avatar path is appended to a fixed base URL. DiskCacheStrategy.ALL caches both the
        // download and the resized result, and occupy_image shows while the image loads.
        Glide.with(this)
                .load("http://images.app.example/" + Util.getUserInfoData().getData().getUserAvatar())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.occupy_image))
                .into(userHeader);

        finish.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.chat_room_more_in_anim);
        rlAnimation.startAnimation(animation);
    }

    /**
     * desc: 时间转换
     */
    private String chatRoomTime(int time) {
        // Splits seconds into minutes and seconds and pads only the seconds. For 125, minute is 2
        // and 125 % 60 is 5, which is below 10, so the result is "2:05". For 600 the result is
        // "10:00". Minutes are never padded.
        int minute = time / 60;
        if (minute > 0) {
            if (time % 60 >= 10)
                return minute + ":" + time % 60;
            else
                return minute + ":0" + time % 60;
        } else {
            // Under a minute, the minute part is the literal "00" and time itself is the seconds:
            // 45 gives "00:45" and 7 gives "00:07".
            if (time % 60 >= 10)
                return "00:" + time;
            else
                return "00:0" + time;
        }


    }

    @Override
    public void onBackPressed() {
        // Sets the exit animation first: 0 means no animation for the screen coming back, and
        // activity_out_anim plays for this one. The default back handling then closes the
        // activity.
        overridePendingTransition(0, R.anim.activity_out_anim);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // In initView only the finish image gets this listener, so any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.finish:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
