/*
 * Shows a dialog-style screen where the user accepts or declines an invitation to take a mic seat
 * in a party room. onCreate inflates the layout, binds the views and makes the status bar
 * transparent. initView then reads the party id from the launching Intent and routes both buttons
 * to onClick. Each button sends a mic status to the server through agreeToMike and closes the
 * screen without waiting for the reply. The overridden finish plays the exit animation and posts a
 * CHATROOMBG event on the default EventBus each time it is called.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.AnyEventType;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PartyInviteToMikeDialogActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Filled in by ButterKnife.bind in onCreate and null before that call; only cancel and sure
     * get listeners here.
     */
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
     * Read once from the "partyId" Intent extra and sent unchanged with every status request; it
     * is null if the extra was not supplied.
     */
    private String partyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_invite_audience_to_mike);
        // Must come after setContentView so the ids can be found, and before initView, which sets
        // listeners on sure and cancel.
        ButterKnife.bind(this);

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        initView();
    }

    private void initView() {
        partyId = getIntent().getStringExtra("partyId");
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    //同意或拒绝房主的上麦邀请
    private void agreeToMike(String micStatus) {
        // Sends partyId and the given micStatus as form parameters with the common headers. The
        // call only queues the request, so callers keep running before any reply arrives.
        Map<String, String> map = new HashMap<>();
        map.put("partyId", partyId);
        map.put("micStatus", micStatus);
        OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(map)
                .url("https://api.partyroom.example/social/social-rest/switch-user-mic-status")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("changeUserMikeStatus", "onResponse: " + response);
                // An empty body is skipped before parsing. A body that is not valid JSON makes
                // Gson's fromJson throw inside this callback.
                if (!TextUtils.isEmpty(response)) {
                    BaseBooleanData data = new Gson().fromJson(response, BaseBooleanData.class);
                    if (data.getCode() == 0) {
                        data.isData();
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish so it applies to this exit: no
        // animation for the screen being revealed, and activity_out_anim for this one.
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
        EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMBG));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Declining sends micStatus "2", then closes the screen.
            case R.id.cancel:
                agreeToMike("2");
                finish();
                break;

                //占麦位
            case R.id.sure:
                // agreeToMike returns as soon as the request is queued. The button is therefore
                // enabled again at once, and the screen closes before the server replies to
                // micStatus "4".
                sure.setEnabled(false);
                agreeToMike("4");
                sure.setEnabled(true);
                finish();
                break;
        }
    }
}
