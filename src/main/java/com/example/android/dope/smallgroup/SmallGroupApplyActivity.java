/*
 * Shows a small chat group passed in by the launching intent and lets the user join it. initView
 * reads the SmallChatGroupData extra, loads a blurred backdrop and a cover from the same
 * background image, shows the member count against a cap of 12 and sets the join button's label
 * and state. Tapping the button calls applyWithOutAnswer, which posts the group id and, when the
 * server answers with code 0, opens SmallChatGroupActivity for that group and closes this screen.
 * applyWithAnswer posts the answer text as well, and the text watcher enables or dims the button
 * by whether that answer is empty.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.BaseResponse;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

public class SmallGroupApplyActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.answer)
  EditText answer;
  @BindView(R.id.question)
  TextView question;
  @BindView(R.id.text)
  TextView text;
  @BindView(R.id.current_member)
  TextView currentMember;
  @BindView(R.id.group_desc)
  TextView groupDesc;
  @BindView(R.id.group_name)
  TextView groupName;
  @BindView(R.id.group_cover)
  RoundedImageView groupCover;
  @BindView(R.id.apply_group)
  TextView applyGroup;
  @BindView(R.id.relayout)
  RelativeLayout relayout;
  @BindView(R.id.back_ground)
  ImageView backGround;
  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Group shown on this screen; taken from the intent in initView and read again by both request
   * methods.
   */
  private SmallChatGroupData mSmallChatGroupData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_small_group_application);
    ButterKnife.bind(this);
    setStatusBarColor();
    initView();
  }

  private void initView() {
    mSmallChatGroupData = new SmallChatGroupData();
    // The instance created just above is replaced here; the intent must carry a SmallChatGroupData
    // under "data" with non-null data, or the following getData calls fail.
    mSmallChatGroupData = (SmallChatGroupData) getIntent().getSerializableExtra("data");
    // Glide loads are skipped while the activity is finishing.
    if (!isFinishing()) {
      RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this).load("http://images.appserver.example/" + mSmallChatGroupData.getData().getChatRoomBackground());
      RequestOptions options = new RequestOptions()
          .placeholder(R.drawable.occupy_header).diskCacheStrategy(DiskCacheStrategy.ALL);
      // BlurTransformation(14, 3) blurs with radius 14 after downsampling by 3, applied on top of
      // the placeholder and full disk caching options.
      drawableRequestBuilder.apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(14, 3))).into(backGround);
      ImageLoader.loadPic(this, "http://images.appserver.example/" + mSmallChatGroupData.getData().getChatRoomBackground(), groupCover);
    }
    // Example: 5 members show as "5/12".
    currentMember.setText(mSmallChatGroupData.getData().getUserList().size() + "/" + 12);
    groupName.setText(mSmallChatGroupData.getData().getChatRoomName());
    relayout.setVisibility(View.GONE);
    applyGroup.setSelected(true);
    applyGroup.setTextColor(getResources().getColor(R.color.black));
    applyGroup.setText("立即进入");

    // At 12 or more members the label changes to a group-full notice and the button is disabled,
    // so it no longer delivers clicks to onClick.
    if (mSmallChatGroupData.getData().getUserList().size() >= 12) {
      applyGroup.setText("成员已满，无法进群");
      applyGroup.setEnabled(false);
    }

    answer.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Acts only while the button reads the apply-to-join label; with any other label, edits to
        // the answer leave the button alone.
        if (applyGroup.getText().toString().equals("申请进群")) {
          // Non-empty answer gives selected, enabled, black text; empty answer gives unselected,
          // disabled, translucent white text.
          if (!TextUtils.isEmpty(answer.getText().toString())) {
            applyGroup.setSelected(true);
            applyGroup.setEnabled(true);
            applyGroup.setTextColor(getResources().getColor(R.color.black));
          } else {
            applyGroup.setSelected(false);
            applyGroup.setEnabled(false);
            applyGroup.setTextColor(getResources().getColor(R.color.color_99FFFFFF));
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    applyGroup.setOnClickListener(this);
    back.setOnClickListener(this);
  }

  private void applyWithAnswer() {
    Map<String, String> params = new HashMap<>();
    params.put("chatGroupId", String.valueOf(mSmallChatGroupData.getData().getChatRoomId()));
    params.put("answer", answer.getText().toString());

    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(params)
        .url("https://api.appserver.example/social/social-rest/apply-chatgroup")
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {

      }

      @Override
      public void onResponse(String response, int id) {
        Log.d("applyWithAnswer", "onResponse: " + response);
        // Any non-empty body is taken as success; the response is logged but not parsed.
        if (!TextUtils.isEmpty(response)) {
          ToastUtil.showToast(SmallGroupApplyActivity.this, "申请成功");
          finish();
        }
      }
    });
  }

  private void applyWithOutAnswer() {
    Map<String, String> params = new HashMap<>();
    params.put("chatGroupId", String.valueOf(mSmallChatGroupData.getData().getChatRoomId()));

    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this)).params(params)
        .url("https://api.appserver.example/social/social-rest/join-chatgroup")
        .build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        Log.d("applyWithOutAnswer", "onError: " + e);
        // A network failure leaves the screen open and shows a try-again-later toast.
        ToastUtil.showToast(SmallGroupApplyActivity.this, "网络错误，请稍后重试");
      }

      @Override
      public void onResponse(String response, int id) {
        Log.d("applyWithOutAnswer", "onResponse: " + response);
        if (!TextUtils.isEmpty(response)) {
          // Only code 0 counts as joined; a non-empty body with another code shows the server's
          // result message instead.
          BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
          if (baseResponse.getCode() == 0) {
            Intent intent = new Intent(SmallGroupApplyActivity.this, SmallChatGroupActivity.class);
            // The chat screen receives the room id as groupId, the room name as userName, the
            // group chat type, and the room number under userId.
            intent.putExtra("isFirstEnter", true);
            intent.putExtra("groupId", String.valueOf(mSmallChatGroupData.getData().getChatRoomId()));
            intent.putExtra("userName", mSmallChatGroupData.getData().getChatRoomName());
            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
            intent.putExtra("userId", mSmallChatGroupData.getData().getChatRoomNo());
            startActivity(intent);
            finish();
          } else {
            ToastUtil.showToast(mContext, String.valueOf(baseResponse.getResultMsg()));
          }
        }
      }
    });
  }

  @Override
  public void setStatusBarColor() {
    // Lets ImmersionBar place the toolbar below the status bar.
    ImmersionBar.with(this).titleBar(toolbar).init();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      // The join button always takes the no-answer path, whatever was typed into answer.
      case R.id.apply_group:
        applyWithOutAnswer();
        break;
    }
  }
}
