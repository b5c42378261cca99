/*
 * Collects the user's birthday as the last profile step. It receives gender, avatar and name from
 * the intent and submits all four to the server as a form. choseBirthday opens a wheel date
 * picker, and a pick fills both the label and the birthday field. Next checks that the label is
 * non-empty, then calls loginDope. On success it updates the stored LoginData, opens the interest
 * chooser and closes the registered profile screens.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.common.util.ConvertUtils;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.ProgressDialog;
import com.example.android.dope.view.wheelpicker.picker.DatePicker;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginChoseBirthdayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.user_birthday)
    TextView userBirthday;
    @BindView(R.id.next)
    ImageView next;
    private DatePicker mDatePicker;
    private ProgressDialog mProgressDialog;
    /**
     * Defaults to 0 when the intent has no gender extra. It is sent as its decimal string.
     */
    private int gender;
    private String userHeader;
    private String userName;
    /**
     * Set only by onDatePicked, which also fills the label. So the label check in onClick implies
     * this holds a value.
     */
    private String birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chose_birthday);
        ButterKnife.bind(this);
        // Registering here lets finishLoginPerfectActivity close this screen together with the
        // other profile steps after a successful submit.
        DopeApplication.getInstance().addLoginPerfectActivity(this);
        initView();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(this);
        gender = getIntent().getIntExtra("gender", 0);
        userHeader = getIntent().getStringExtra("header");
        userName = getIntent().getStringExtra("userName");
        userBirthday.setOnClickListener(this);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    private void choseBirthday() {
        // Takes the current time through Util.getDate and reads characters 0-3, 5-6 and 8-9 as
        // year, month and day for the range end. This expects a yyyy?MM?dd layout, so today is the
        // latest date that can be picked.
        String date = Util.getDate(String.valueOf(System.currentTimeMillis()));
        mDatePicker = new DatePicker(this);
        mDatePicker.setCanceledOnTouchOutside(true);
        mDatePicker.setUseWeight(true);
        mDatePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        // Picks are limited to 1900-01-01 through today, and the wheel starts on 1995-01-01.
        mDatePicker.setRangeStart(1900, 1, 1);
        mDatePicker.setRangeEnd(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10)));
        mDatePicker.setSelectedItem(1995, 1, 1);
        mDatePicker.setResetWhileWheel(false);
        mDatePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            // Each wheel rebuilds the title from its own new value plus the other two columns'
            // current selection, so the title always shows the full date being scrolled to.
            @Override
            public void onYearWheeled(int index, String year) {
                mDatePicker.setTitleText(year + "-" + mDatePicker.getSelectedMonth() + "-" + mDatePicker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                mDatePicker.setTitleText(mDatePicker.getSelectedYear() + "-" + month + "-" + mDatePicker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                mDatePicker.setTitleText(mDatePicker.getSelectedYear() + "-" + mDatePicker.getSelectedMonth() + "-" + day);
            }
        });
        mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three parts are joined with no separator. If the picker passes "1995", "01"
                // and "01", the value is "19950101", while the label shows the same date with
                // Chinese year, month and day markers.
                birthday = year + month + day;
                userBirthday.setText(year + "年" + month + "月" + day + "日");
                // Highlights next once a date exists.
                next.setSelected(true);
            }
        });
        mDatePicker.show();
    }

    private void loginDope() {
        mProgressDialog.loadDialog("正在提交……");
        // Without stored login data nothing is sent.
        if (null == Util.getUserInfoData())
            return;
        Logger.e(userHeader + "##########");
        // Avatar, name, gender and birthday are sent as form fields, not JSON, with the empty-type
        // headers.
        FormBody formBody = new FormBody.Builder()
                .add("avatar", userHeader)
                .add("userName", userName)
                .add("gender", String.valueOf(gender))
                .add("birthday", birthday)
                .build();
        Call call = DopeOkHttpUtils.getResponse(new OkHttpClient(), new Request.Builder()
                .url("https://api.service.example/oauth/oauth-rest/complete-marterial")
                .headers(DopeOkHttpUtils.setHeaders(this, ""))
                .post(formBody)
                .build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only code 0 counts as success. Any other code just removes the dialog and keeps
                // the user on this screen.
                BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                if (baseResponse.getCode() == 0) {//提交成功
                    // Updates the stored copy locally, marking the profile complete, turning
                    // notifications and push on, and saving the avatar, name and gender. Later
                    // screens then see the finished profile without another fetch.
                    LoginData userInfoData = Util.getUserInfoData();
                    userInfoData.getData().setCompleteInfo(true);
                    userInfoData.getData().setDopeNotification(true);
                    userInfoData.getData().setMessagePush(true);
                    userInfoData.getData().setUserAvatar(userHeader);
                    userInfoData.getData().setUserName(userName);
                    userInfoData.getData().setGender(gender);
                    Util.setUserInfoData(userInfoData);
                    startActivity(new Intent(LoginChoseBirthdayActivity.this, ChoseInterestActivity.class)
                            .putExtra("choseOrUpInterest", "chose"));
                    // Closes every screen registered with addLoginPerfectActivity, this one
                    // included.
                    DopeApplication.getInstance().finishLoginPerfectActivity();
                }
                mProgressDialog.removeDialog();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_birthday:
                choseBirthday();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // The label is empty until a date is picked, so this blocks submitting without a
                // birthday.
                if (TextUtils.isEmpty(userBirthday.getText().toString()))
                    ToastUtil.showToast(this, "请选择生日");
                else
                    loginDope();
                break;
        }
    }
}
