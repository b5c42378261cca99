/*
 * Shows a profile card for one member of a party chat room and turns the card's rows into room
 * actions. initView reads the intent extras and decides which rows show, based on whether the
 * viewer is the room owner and whether the card shows the viewer's own profile. initData then
 * fetches that member's profile and fills in the avatar, the name and the info line when the reply
 * arrives. The parsed profile in mMyOrOtherHomePageData is shared with onClick, where
 * profileLoaded gates the owner's kick and mic actions. Most actions post an EventBus event or
 * start another screen and then close; finish always posts CHATROOMBG on the way out.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.data.MyOrOtherHomePageData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.party.data.UserData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PartyUserInfoDialogActivity extends AppCompatActivity implements View.OnClickListener {

  @BindView(R.id.close_text) TextView closeText;
  @BindView(R.id.user_header) CircleImageView userHeader;
  @BindView(R.id.user_name) TextView userName;
  @BindView(R.id.to_home_page) TextView toHomePage;
  @BindView(R.id.user_info_relayout) RelativeLayout userInfoRelayout;
  @BindView(R.id.invitation_mike) TextView invitationMike;
  @BindView(R.id.send_message) TextView sendMessage;
  @BindView(R.id.send_message_relayout) RelativeLayout sendMessageRelayout;
  @BindView(R.id.report_image) ImageView reportImage;
  @BindView(R.id.report_relayout) RelativeLayout reportRelayout;
  @BindView(R.id.rl_upmic) RelativeLayout rlUpmic;
  @BindView(R.id.line) TextView line;
  @BindView(R.id.out_image) ImageView outImage;
  @BindView(R.id.out_relayout) RelativeLayout outRelayout;
  @BindView(R.id.user_info) TextView userInfo;
  @BindView(R.id.report_and_out) RelativeLayout reportAndOut;
  private int index = 1;
  private String userId;
  private String partyId;
  /**
   * Comes from the caller. In owner mode the card shows the kick row and the owner's mic wording.
   */
  private boolean isChatLeader;
  /**
   * Mic state from the caller, -1 when the extra is absent. 4 is the only value the code tests,
   * and the value is forwarded unchanged in the owner events.
   */
  private int micStatus;
  /**
   * The caller's "index" extra, -1 when absent. It is passed through as the event index for the
   * owner's kick and mic changes.
   */
  private int indexUser=-1;
  /**
   * Either the profile's city or the fallback text. It is used only to build the info line.
   */
  private String city;
  /**
   * Null until the profile reply is parsed. onResponse reads it, and onClick reads it only after
   * profileLoaded confirms it can be used.
   */
  private MyOrOtherHomePageData mMyOrOtherHomePageData;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_room_user_info);
    ButterKnife.bind(this);
    //设置TranslucentStatus
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    Util.setStatusTransparent(this);
    // initView must run first, because initData sends the userId that initView reads from the
    // intent.
    initView();
    initData();
  }

  private void initView() {
    // userId must be present, since equals is called on it below. It is also the target of chat,
    // report and the homepage.
    userId = getIntent().getStringExtra("userId");
    partyId = getIntent().getStringExtra("partyId");
    isChatLeader = getIntent().getBooleanExtra("isChatLeader", false);
    micStatus = getIntent().getIntExtra("micStatus", -1);
    indexUser=getIntent().getIntExtra("index",-1);
    //是房主
    if (isChatLeader) {
      //房主，不能自己上麦
      if (userId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
        rlUpmic.setVisibility(View.GONE);
      }
      // micStatus 4 selects the down-mic label and icon. Any other value, including the -1
      // default, selects the up-mic pair.
      if (micStatus == 4) {
        invitationMike.setText("踢下麦");
        Drawable drawable = getResources().getDrawable(R.mipmap.party_mine_down_mic);
        invitationMike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      } else {
        invitationMike.setText("抱上麦");
        Drawable drawable = getResources().getDrawable(R.mipmap.party_mine_up_mic);
        invitationMike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
      }
      // Only the owner gets the kick row and its divider; for other viewers these keep the
      // layout's visibility.
      outRelayout.setVisibility(View.VISIBLE);
      line.setVisibility(View.VISIBLE);
    } else {
      //自己上下麦
      if (userId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
        //下麦
        if (micStatus == 4) {
          invitationMike.setText("下麦");
          Drawable drawable = getResources().getDrawable(R.mipmap.party_mine_down_mic);
          invitationMike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {//上麦
          invitationMike.setText("上麦");
          Drawable drawable = getResources().getDrawable(R.mipmap.party_mine_up_mic);
          invitationMike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
      } else {
        // A non-owner sees no mic row on another member's card, so the non-owner branch of
        // rl_upmic only ever acts on the viewer's own card.
        rlUpmic.setVisibility(View.GONE);
      }
    }
    // Your own card hides report and kick together, and any other card shows the message row.
    if (userId.equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))){
      reportAndOut.setVisibility(View.GONE);
    }else {
      sendMessageRelayout.setVisibility(View.VISIBLE);
    }

    closeText.setOnClickListener(this);
    toHomePage.setOnClickListener(this);
    outRelayout.setOnClickListener(this);
    rlUpmic.setOnClickListener(this);
    reportRelayout.setOnClickListener(this);
    userInfoRelayout.setOnClickListener(this);
    sendMessageRelayout.setOnClickListener(this);
  }

  /**
   * Requests the homepage profile of userId, sending longitude and latitude as 0. onError is
   * empty, so after a failure the card keeps its placeholders and profileLoaded stays false. The
   * kick and owner mic taps then do nothing.
   */
  private void initData() {
    Map<String, String> params = new HashMap<>();
    params.put("longitude", "0");
    params.put("latitude", "0");
    params.put("searchUserId", userId);
    OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this))
        .url("https://api.social-app.example/social/social-rest/user-homepage")
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {

          }

          @Override public void onResponse(String response, int id) {
            Log.d("userData", "onResponse: " + response);
            // An empty body parses to null, which profileLoaded rejects.
            mMyOrOtherHomePageData =
                new Gson().fromJson(response, MyOrOtherHomePageData.class);
            if (profileLoaded()) {
              // The reply can arrive after the card has begun closing. The avatar load is skipped
              // in that case, because Glide.with rejects a destroyed activity.
              if (!isFinishing()) {
                Glide.with(PartyUserInfoDialogActivity.this)
                    .load("http://pic.social-app.example/"
                        + mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar())
                    .apply(new
                        RequestOptions().placeholder(R.mipmap.occupy_image))
                    .into(userHeader);
              }

              // TextUtils.isEmpty covers both a null and an empty city, and either one falls back
              // to the fixed text.
              if (!TextUtils.isEmpty(mMyOrOtherHomePageData.getData().getCity())) {
                city = mMyOrOtherHomePageData.getData().getCity();
              } else {
                city = "未知星球";
              }

              // Gender 1 and gender 2 each pick their own prefix; any other value, including 0,
              // takes the third. Age and city follow, separated by full-width commas.
              if (mMyOrOtherHomePageData.getData().getBaseUserVO().getGender()== 1) {
                userInfo.setText(
                    "男，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
              } else if(mMyOrOtherHomePageData.getData().getBaseUserVO().getGender()==2){
                userInfo.setText(
                    "女，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
              }else {
                userInfo.setText(
                    "未知，" + mMyOrOtherHomePageData.getData().getAge() + "，" + city);
              }

              userName
                  .setText(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
            }
          }
        });
  }

  /**
   * Posts partyId and targetUserId to the kick endpoint and closes the card on any reply, whatever
   * code it carries. After a failed request the card stays open.
   */
  private void kickOutChatRoom() {
    Map<String, String> params = new HashMap<>();
    params.put("partyId", partyId);
    params.put("targetUserId", userId);
    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
        .url("https://api.social-app.example/social/social-rest/kickout-party")
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {

          }

          @Override public void onResponse(String response, int id) {
            Log.d("kickOutParty", "onResponse: " + response);
            finish();
          }
        });
  }

  /** The profile reply arrived with code 0 and data. */
  private boolean profileLoaded() {
    return mMyOrOtherHomePageData != null && mMyOrOtherHomePageData.getCode() == 0
        && mMyOrOtherHomePageData.getData() != null;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.close_text:
        finish();
        break;
      //踢出去
      case R.id.out_relayout:
        // Without a loaded profile the tap is ignored and the card stays open. Otherwise the
        // profile is copied into a UserData and posted with OWNER_KICK_USER along with the
        // caller's index and micStatus; no request is sent from here.
        if (!profileLoaded()) {
          break;
        }
        AnyEventType eventType=new AnyEventType(Constant.OWNER_KICK_USER);
        eventType.setIndex(indexUser);
        eventType.setMicStatus(micStatus);
        UserData userData=new UserData();
        userData.setUserId(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserId());
        userData.setName(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
        userData.setHeadUrl(mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar());
        userData.setGender(mMyOrOtherHomePageData.getData().getBaseUserVO().getGender());
        userData.setAge(mMyOrOtherHomePageData.getData().getAge());
        userData.setCity(mMyOrOtherHomePageData.getData().getCity());
        eventType.setUserData(userData);
        EventBus.getDefault().post(eventType);
        finish();
        break;
      case R.id.report_relayout:
        // Passes the user id to the report sheet with type "user", which that sheet maps to
        // refType 1. The enter animation is set after startActivity, and this card closes so only
        // the report sheet remains.
        startActivity(
            new Intent(PartyUserInfoDialogActivity.this, PartyReportDialogActivity.class).putExtra(
              "type", "user").putExtra("userId", userId));
        overridePendingTransition(R.anim.chat_room_more_in_anim, 0);
        finish();
        break;
      case R.id.rl_upmic:
        //房主
        if (isChatLeader) {
          // The owner's mic action needs the same loaded profile as the kick, so the tap is
          // ignored until the reply has arrived.
          if (!profileLoaded()) {
            break;
          }
          // Carries the same payload as the kick event, but under OWNER_CHANGE_USER_MUSIC. The
          // passed micStatus is what tells the two directions apart.
          AnyEventType eventType1=new AnyEventType(Constant.OWNER_CHANGE_USER_MUSIC);
          eventType1.setIndex(indexUser);
          eventType1.setMicStatus(micStatus);
          UserData userData1=new UserData();
          userData1.setUserId(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserId());
          userData1.setName(mMyOrOtherHomePageData.getData().getBaseUserVO().getUserName());
          userData1.setHeadUrl(mMyOrOtherHomePageData.getData().getBaseUserVO().getAvatar());
          userData1.setGender(mMyOrOtherHomePageData.getData().getBaseUserVO().getGender());
          userData1.setAge(mMyOrOtherHomePageData.getData().getAge());
          userData1.setCity(mMyOrOtherHomePageData.getData().getCity());
          eventType1.setUserData(userData1);
          EventBus.getDefault().post(eventType1);
          finish();
        } else {
          //micStatus为4代表在麦上
          if (micStatus == 4) {//下麦
            AnyEventType eventType1=new AnyEventType(EaseConstant.CHATROOMUSERUNDERMIKE);
            // This branch is reached only on the viewer's own card, where userId equals
            // String.valueOf of the current user's id, so parseInt receives a decimal string.
            eventType1.setUserId(Integer.parseInt(userId));
            EventBus.getDefault().post(eventType1);
          } else {//上麦
            AnyEventType eventType1=new AnyEventType(EaseConstant.CHANGEMICSTATUS);
            // Requests mic status 1 for the viewer; no user id is attached to this event.
            eventType1.setMicStatus(1);
            EventBus.getDefault().post(eventType1);
          }
          finish();
        }
        break;
      case R.id.send_message_relayout:
        // The same id goes in as both "userId" and "huanxin_userId".
        startActivity(new Intent(this, ChatActivity.class).
            putExtra("single_or_group","single").
            putExtra("userId",userId).
            putExtra("huanxin_userId",userId));
        // CHATROOMPACKUP is posted before finish adds CHATROOMBG, so subscribers receive them in
        // that order.
        EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMPACKUP));
        finish();
        break;
      case R.id.to_home_page:
        // The only action that leaves this card open underneath the next screen.
        startActivity(new Intent(this,MyOrOtherHomePageActivity.class)
        .putExtra("searchUserId",userId).putExtra("isOthers",true));
        break;
      default:
    }
  }

  /**
   * Called from close, kick, report, the mic actions, message and the kickOutChatRoom reply, so
   * CHATROOMBG comes with each of them.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.activity_out_anim);
    EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMBG));
  }
}
