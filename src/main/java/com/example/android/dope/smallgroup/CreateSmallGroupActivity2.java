/*
 * Second step of creating a small group. It shows the name, description, cover and member limit
 * passed in by the previous screen, lets the user choose syncing to the square and a
 * join-verification question, then posts the group to the server. initView reads the intent extras
 * and wires the listeners. The complete button validates the input and calls create, which builds
 * a JSON body from the fields and switch states and enqueues an OkHttp call. The callback
 * re-enables the button on the UI thread and, when the parsed reply carries data, opens
 * SmallChatGroupActivity for the new group.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.CreateSmallGroupData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.EaseConstant;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSmallGroupActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_ground)
    ImageView backGround;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_cover)
    RoundedImageView groupCover;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_desc)
    TextView groupDesc;
    @BindView(R.id.sync_square_switch)
    Switch syncSquareSwitch;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.relayout1)
    RelativeLayout relayout1;
    @BindView(R.id.join_group_ver_switch)
    Switch joinGroupVerSwitch;
    @BindView(R.id.question)
    EditText question;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.relayout2)
    RelativeLayout relayout2;
    @BindView(R.id.complete)
    TextView complete;
    @BindView(R.id.member_count)
    TextView memberCount;

    /**
     * Group values received from the previous screen and sent unchanged in the request body;
     * mLimitCount is a string because it goes into the JSON as text.
     */
    private String mGroupCover;
    private String mGroupDesc;
    private String mGroupName;
    private String mLimitCount;
    /**
     * Set only when the intent carries a non-empty circleId; otherwise both stay null and create
     * sends "0" for each.
     */
    private String mCircleId;
    private String mInterestId;
    /**
     * Created empty in initView, then replaced by the parsed server reply, or by null when parsing
     * fails.
     */
    private CreateSmallGroupData mCreateSmallGroupData;
    private ProgressDialog mProgressDialog;
    private String isSyncSquare;
    /**
     * Mirrors the question field's text and is kept current by the TextWatcher in initView; it
     * stays null until the user first types.
     */
    private String verificationProblem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it;
        // initView then relies on the bound fields.
        setContentView(R.layout.activity_create_small_group2);
        ButterKnife.bind(this);
        DopeApplication.getInstance().addActivity(this);
        initView();
    }

    @Override
    public void setStatusBarColor() {
        // Overrides the base activity hook so ImmersionBar places the toolbar below the status
        // bar.
        ImmersionBar.with(this).titleBar(toolbar, false).init();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        mCreateSmallGroupData = new CreateSmallGroupData();
        mGroupCover = getIntent().getStringExtra("groupCover");
        mGroupDesc = getIntent().getStringExtra("groupDesc");
        mGroupName = getIntent().getStringExtra("groupName");
        // A missing limit falls back to 10, so the label reads "1/10"; the 1 counts the creator,
        // matching currentMember in create.
        mLimitCount = String.valueOf(getIntent().getIntExtra("groupLimitCount", 10));
        memberCount.setText("1" + "/" + mLimitCount);
        // Syncing to the square can only be toggled when a circle was chosen. Without one the
        // switch is disabled but still checked by the line below, so create sends isSyncSquare "1"
        // in that case too.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("circleId"))) {
            mCircleId = getIntent().getStringExtra("circleId");
            mInterestId = String.valueOf(getIntent().getIntExtra("interestId", 0));
            syncSquareSwitch.setEnabled(true);
        } else {
            syncSquareSwitch.setEnabled(false);
        }
        syncSquareSwitch.setChecked(true);
        // Verification starts off. The listener is attached afterwards and reacts only to later
        // toggles, so the question field's first visibility comes from the layout.
        joinGroupVerSwitch.setChecked(false);
        groupName.setText(mGroupName);
        groupDesc.setText(mGroupDesc);
        // Skips image loading once the activity is finishing, because Glide.with rejects an
        // activity that has already been destroyed.
        if (!isFinishing()) {
            // mGroupCover is a path relative to the picture host; the same URL feeds the blurred
            // background and the rounded cover.
            RequestBuilder<Drawable> apply = Glide.with(this)
                    .load("http://pic.app.example/" + mGroupCover);
            RequestOptions options = new RequestOptions();
            options
                    .placeholder(R.drawable.occupy_header)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Options apply in order, placeholder and disk caching first and then a blur
            // transform, so the background shows a blurred copy of the cover.
            apply
                    .apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3)))
                    .into(backGround);
            ImageLoader.loadPic(this, "http://pic.app.example/" + mGroupCover, groupCover);
        }
        joinGroupVerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // GONE rather than INVISIBLE, so the hidden question takes no layout space.
                    question.setVisibility(View.VISIBLE);
                } else {
                    question.setVisibility(View.GONE);
                }
            }
        });
        question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(question.getText().toString())) {
                    verificationProblem = question.getText().toString();
                } else {
                    // An emptied field resets the value to an empty string rather than null.
                    verificationProblem = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    /**
     * Called from onClick with the complete button already disabled; both network callbacks
     * re-enable it on the UI thread.
     */
    private void create() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chatGroupCover", mGroupCover);//群封面链接
            jsonObject.put("chatGroupDesc", mGroupDesc);//群描述
            jsonObject.put("chatGroupName", mGroupName);//群名
            // Counts are sent as strings, for example memberTotal "10" and currentMember "1".
            jsonObject.put("memberTotal", mLimitCount);//群上限人数
            jsonObject.put("currentMember", "1");//群当前现有人数
            //是否同步到广场
            if (syncSquareSwitch.isChecked()) {
                jsonObject.put("isSyncSquare", "1");
            } else {
                jsonObject.put("isSyncSquare", "0");
            }
            //是否选择开启群进群验证
            if (joinGroupVerSwitch.isChecked()) {
                jsonObject.put("verificationProblem", verificationProblem);
            }
            //兴趣圈id和圈子id
            if (!TextUtils.isEmpty(mCircleId)) {
                jsonObject.put("circleId", mCircleId);
                jsonObject.put("interestId", mInterestId);
            } else {
                jsonObject.put("circleId", "0");
                jsonObject.put("interestId", "0");
            }

            String json = jsonObject.toString();
            Log.d("json", json);
            // The JSON body and headers come from DopeOkHttpUtils; a new OkHttpClient is built for
            // this request.
            Call call = DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                    .url("https://api.app.example/social/social-rest/save-chatgroup")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(json))
                    .build());
            // OkHttp runs these callbacks off the main thread, which is why every view change
            // inside them is posted with runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.removeDialog();
                            complete.setEnabled(true);
                            ToastUtil.showToast(CreateSmallGroupActivity2.this, "创建失败，请重试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The button and dialog are restored before the body is read, so they recover
                    // whatever the parse result.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.removeDialog();
                            complete.setEnabled(true);
                        }
                    });
                    if (response != null) {
                        // The response body can be consumed only once with OkHttp, so it is read
                        // into a string here and parsed from that.
                        String responseResult = response.body().string();
                        try {
                            // Malformed JSON becomes null, so the check below skips navigation.
                            mCreateSmallGroupData = new Gson().fromJson(responseResult, CreateSmallGroupData.class);
                        } catch (JsonParseException e) {
                            mCreateSmallGroupData = null;
                        }
                        if (mCreateSmallGroupData != null && mCreateSmallGroupData.getData() != null) {
                            // Extras use the chat screen's keys: groupId carries the chat room id,
                            // userName the group name and userId the group number.
                            Intent intent = new Intent(CreateSmallGroupActivity2.this, SmallChatGroupActivity.class);
                            intent.putExtra("groupId", String.valueOf(mCreateSmallGroupData.getData().getChatRoomId()));
                            intent.putExtra("userName", mGroupName);
                            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                            intent.putExtra("userId", mCreateSmallGroupData.getData().getChatGroupNo());
                            startActivity(intent);
                        }
                    }
                    // Runs whether or not a chat screen was opened.
                    DopeApplication.getInstance().finishActivity();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.complete:
                // Blocks submission when verification is on but no question was entered.
                if (joinGroupVerSwitch.isChecked() && TextUtils.isEmpty(question.getText().toString()) ) {
                    ToastUtil.showToast(this, "问题不能为空");
                    return;
                }
                // Disabled before the request so repeated taps cannot send the group twice; the
                // network callbacks turn it back on.
                complete.setEnabled(false);
                create();
                break;
        }
    }
}
