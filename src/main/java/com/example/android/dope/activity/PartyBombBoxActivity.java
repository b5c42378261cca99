/*
 * Profile popup for another user, filled entirely from intent extras: avatar path, gender code,
 * name and user id. Gender code 1 or 2 sets a matching label, and the avatar loads from the
 * picture host. Exit closes the popup. The message button opens ChatActivity in single-chat mode,
 * passing the same user id both as the app user id and as the chat-service id.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PartyBombBoxActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.exit)
    ImageView exit;
    @BindView(R.id.user_header)
    CircleImageView userHeader;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.send_message)
    TextView sendMessage;

    private String userId;
    private int userGender;
    private String userHead;
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_bomb_box);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userId = getIntent().getStringExtra("userId");
        username = getIntent().getStringExtra("userName");
        // Defaults to 0 when absent. Only codes 1 and 2 change the label; any other value keeps
        // the layout's own text.
        userGender = getIntent().getIntExtra("gender", 0);
        userHead = getIntent().getStringExtra("header");

        if (userGender == 1) {
            gender.setText("男");
        } else if (userGender == 2) {
            gender.setText("女");
        }
        // Loaded without a placeholder, so the circle stays empty until Glide delivers the image.
        Glide.with(this).load("http://pics.sample-social.example/" + userHead).into(userHeader);

        exit.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                finish();
                break;
            case R.id.send_message:
                // The popup stays open behind the chat screen, because no finish() follows this
                // call.
                startActivity(new Intent(this, ChatActivity.class)
                        .putExtra("single_or_group", "single").putExtra("userId",userId)
                        .putExtra("userName", username).putExtra("huanxin_userId", userId));
                break;
        }
    }
}
