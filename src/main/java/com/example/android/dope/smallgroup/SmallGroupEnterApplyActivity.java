/*
 * Shows one join request for a small group and lets the user agree to or refuse it. It reads a
 * SmallGroupNoticeData list and an index from the launching Intent, and fills the screen with that
 * entry's avatar, name, gender, age and city line, time, question and answer. Agree or refuse
 * posts the apply id with a "1" or "0" pass flag; a reply that is non-empty with code 0 writes the
 * outcome into the entry, swaps the buttons for a result label and sets isChange. Leaving through
 * back then hands the updated list to the caller.
 */
package com.example.android.dope.smallgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.TimeStampToDaysAgoUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.builder.PostFormBuilder;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

// 同意/拒绝加群（处理加群）界面
public class SmallGroupEnterApplyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.question_image)
    ImageView questionImage;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.answer_image)
    ImageView answerImage;
    @BindView(R.id.answer_text)
    TextView answerText;
    @BindView(R.id.result_text)
    TextView resultText;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.refuse_agree_relayout)
    LinearLayout refuseAgreeRelayout;
    /**
     * Passed in by the caller, changed in place on success, and sent back whole in onBackPressed.
     */
    private SmallGroupNoticeData mSmallGroupNoticeData;
    private String city;
    /**
     * Index of the shown entry in getData(); it falls back to 0 when the Intent has no "position"
     * extra.
     */
    private int position;
    /**
     * Result code given to setResult; the caller has to check for this value to pick up the
     * returned data.
     */
    private int TODEALGROUP = 499;
    /**
     * Becomes true only after a successful audit reply, and decides whether onBackPressed returns
     * data.
     */
    private boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_group_enter_apply);
        // Bind after setContentView, because the lookups search the content just set; initView
        // follows because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        position = getIntent().getIntExtra("position", 0);
        // Needs a serializable "data" extra of this type; if it is absent, the first getData()
        // call below throws.
        mSmallGroupNoticeData = (SmallGroupNoticeData) getIntent().getSerializableExtra("data");
        // No avatar request starts once the activity is finishing.
        if (!isFinishing()) {
            ImageLoader.loadAvater(SmallGroupEnterApplyActivity.this, "http://pic.sns-app.example/" + mSmallGroupNoticeData.getData().get(position).getUserAvatar(), userHead);
        }
        questionText.setText(mSmallGroupNoticeData.getData().get(position).getUserChatGroupApplyQuestion());
        answerText.setText(mSmallGroupNoticeData.getData().get(position).getUserChatGroupApplyAnswer());
        userName.setText(mSmallGroupNoticeData.getData().get(position).getUserName());
        // updateTime arrives as a string, is parsed to a long timestamp, and is passed to
        // TimeStampToDaysAgoUtil for display.
        time.setText(TimeStampToDaysAgoUtil.format(Long.parseLong(mSmallGroupNoticeData.getData().get(position).getUpdateTime())));
        // TextUtils.isEmpty is true for null as well as "", so both fall back to the placeholder
        // city.
        if (!TextUtils.isEmpty(mSmallGroupNoticeData.getData().get(position).getCity())) {
            city = mSmallGroupNoticeData.getData().get(position).getCity();
        } else {
            city = "未知星球";
        }
        // Gender 1 picks the male label and 2 the female label; any other value, such as 0, gets
        // the unknown label, e.g. gender 2, age 23, empty city gives "女  23  未知星球".
        if (mSmallGroupNoticeData.getData().get(position).getGender() == 1) {
            userInfo.setText("男  " + mSmallGroupNoticeData.getData().get(position).getAge() + "  " + city);
        } else if (mSmallGroupNoticeData.getData().get(position).getGender() == 2) {
            userInfo.setText("女  " + mSmallGroupNoticeData.getData().get(position).getAge() + "  " + city);
        } else {
            userInfo.setText("未知  " + mSmallGroupNoticeData.getData().get(position).getAge() + "  " + city);
        }
        // All three views share this activity as listener, and onClick tells them apart by id.
        refuse.setOnClickListener(this);
        agree.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    // 处理加群
    private void toDealEnterGroup(final String isAgree) {
        // isAgree is sent as the pass value unchanged; onClick supplies "1" or "0", and it is
        // final because the callback reads it.
        Map<String, String> mStringMap = new HashMap<>();
        mStringMap.put("userChatGroupApplyId", String.valueOf(mSmallGroupNoticeData.getData().get(position).getUserChatGroupApplyId()));
        mStringMap.put("pass", isAgree);
        // Request headers come from DopeOkHttpUtils.setHeaders for this activity.
        PostFormBuilder formBuilder = OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(SmallGroupEnterApplyActivity.this)).url("https://api.sns-app.example/social/social-rest/audit-chatgroup");
        formBuilder.params(mStringMap).build().execute(new StringCallback() {
            // On failure, or a reply without code 0, a toast says so; the buttons stay visible,
            // isChange stays false, and the user can tap again.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(SmallGroupEnterApplyActivity.this, "操作失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("agreeResponse", "onResponse: "+ response);
                // The empty check runs first, so Gson only parses non-empty replies; any code
                // other than 0 counts as failure.
                if (TextUtils.isEmpty(response) || new Gson().fromJson(response, BaseResponse.class).getCode() != 0) {
                    ToastUtil.showToast(SmallGroupEnterApplyActivity.this, "操作失败，请重试");
                    return;
                }
                // 将isChange改为true
                isChange = true;
                // 同意加群
                if (isAgree.equals("1")) {
                    // Result 1 marks agreed and 2 refused; writing into the shared entry lets the
                    // caller see it, and hiding the buttons stops a second request from this
                    // screen.
                    mSmallGroupNoticeData.getData().get(position).setApplyResult(1);
                    resultText.setText("已同意");
                    resultText.setVisibility(View.VISIBLE);
                    refuseAgreeRelayout.setVisibility(View.GONE);
                } else { // 拒绝加群
                    mSmallGroupNoticeData.getData().get(position).setApplyResult(2);
                    resultText.setText("已拒绝");
                    resultText.setVisibility(View.VISIBLE);
                    refuseAgreeRelayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When nothing succeeded, setResult is never called, so the caller gets Android's default
        // canceled result; the result must be set before super.onBackPressed finishes the
        // activity.
        if (isChange) {
            setResult(TODEALGROUP, new Intent().putExtra("data", mSmallGroupNoticeData));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.back:
                // Goes through onBackPressed so the toolbar icon returns the same result.
                onBackPressed();
                break;
            case R.id.refuse:
                toDealEnterGroup("0");
                break;
            case R.id.agree:
                toDealEnterGroup("1");
                break;
        }
    }
}
