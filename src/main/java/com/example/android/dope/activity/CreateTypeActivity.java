/*
 * Presents a bottom sheet of creation choices (party, chat group, dynamic post) for an optional
 * circle whose id, name and interest id arrive in the starting Intent. onCreate binds the views,
 * reads the extras and then wires the scroll layout so that a drag reaching the OPENED state
 * closes the screen as back does. Each choice finishes this screen first and then starts the
 * matching creation screen with the circle data. Cancel and back both finish with an exit
 * animation.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.view.ScrollBottomLayout;
import com.gyf.immersionbar.ImmersionBar;

public class CreateTypeActivity extends BaseActivity {


    @BindView(R.id.scroll_down_layout)
    ScrollBottomLayout mScrollLayout;
    /**
     * Holds this activity and is used as the context for the Intents built in the click handler.
     */
    private Context context;
    /**
     * Becomes 0 when the extra is absent, which the dynamic branch treats as having no circle.
     */
    private int circleId;
    private String circleName;
    private int interestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_type);
        ButterKnife.bind(this);
        circleId = getIntent().getIntExtra("circleId", 0);
        circleName = getIntent().getStringExtra("circleName");
        interestId = getIntent().getIntExtra("interestId", 0);
        context = this;
        initView();
    }

    @Override
    public void setStatusBarColor() {
        // Replaces the inherited status bar setup with ImmersionBar's default initialisation for
        // this activity.
        ImmersionBar.with(this).init();
    }

    @OnClick({R.id.tv_create_party, R.id.tv_create_chat_group, R.id.tv_create_dynamic, R.id.iv_cancel})
    public void ovClick(View view) {
        switch (view.getId()) {
            case R.id.tv_create_party:
                // finish only marks the activity to close, so the startActivity that follows still
                // runs with this context.
                finish();
                startActivity(new Intent(context, CreatePartyActivity.class)
                        .putExtra("circleId", circleId)
                        .putExtra("interestId", interestId)
                        .putExtra("circleName", circleName));
                break;
            case R.id.tv_create_chat_group:
                finish();
                startActivity(new Intent(context, CreateSmallGroupActivity.class)
                        .putExtra("circleId", circleId)
                        .putExtra("circleName", circleName)
                        .putExtra("interestId", interestId));
                break;
            case R.id.tv_create_dynamic:
                finish();
                // With a positive circle id, the post is tied to that circle: the id is sent as a
                // String and isCircle is set to true. Otherwise ReleaseActivity opens with no
                // extras. For example, circleId 0 from a missing extra takes the plain branch.
                if (circleId > 0) {
                    startActivity(new Intent(context, ReleaseActivity.class)
                            .putExtra("circleId", circleId + "")
                            .putExtra("isCircle", true)
                            .putExtra("interestId", interestId)
                            .putExtra("circleName", circleName));
                } else {
                    startActivity(new Intent(context, ReleaseActivity.class));
                }
                break;

            case R.id.iv_cancel:
                onBackPressed();
                break;
        }
    }

    private void initView() {
        mScrollLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {

            }

            @Override
            public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
                // Reaching OPENED counts as dismissal and closes the sheet through onBackPressed,
                // so the exit animation plays.
                if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
                    onBackPressed();
                }
            }

            @Override
            public void onChildScroll(int top) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen with no enter animation and the custom out animation as the exit.
        finish();
        overridePendingTransition(0,R.anim.activity_out_anim);
    }
}
