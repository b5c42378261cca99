/*
 * Shows a dialog-styled confirmation for inviting one user to a party, worded from four string
 * extras. Confirm posts an invite event carrying the user's numeric id on the default EventBus,
 * shows a toast and closes. Cancel only closes. Both paths end in the overridden finish, so the
 * same exit animation always plays.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;

import org.greenrobot.eventbus.EventBus;

public class PartyInviteFriendDialogActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Read from the launching intent in initView; any extra the caller leaves out stays null.
     */
    private String partyName,userName,userId,leaderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_invite_friend_dialog);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        initView();

    }

    private void initView() {
        partyName=getIntent().getStringExtra("partyName");
        userName=getIntent().getStringExtra("userName");
        userId=getIntent().getStringExtra("userId");
        leaderName=getIntent().getStringExtra("leaderName");

        // Concatenation puts the invitee name, then the leader name and the party name into one
        // fixed sentence.
        content.setText("邀请"+userName+"参加"+leaderName+"-“"+partyName+"“的派对");
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for the enter animation and activity_out_anim for the exit applies to every
        // way this screen closes, including the default back key, which also calls finish.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure:
                AnyEventType anyEventType=new AnyEventType(Constant.CHATROOMINVITEFRIEND);
                // userId arrives as a string and is parsed here; a non-numeric value throws
                // NumberFormatException before anything is posted.
                anyEventType.setUserId(Integer.parseInt(userId));
                EventBus.getDefault().post(anyEventType);
                ToastUtil.showToast(this,"成功发送邀请");
                // Finishing returns control to a caller that used startActivityForResult, whose
                // onActivityResult then runs with its request code.
                finish();
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

}
