/*
 * Runs the first step of creating a small group: the user picks a name (typed, tapped from
 * scrolling topic danmaku, or chosen at random), a member limit and optionally a circle, then
 * create() posts the group to the server. getTopic fetches the topic list into mChatRoomData, and
 * the mhandler loop feeds those topics one by one into the danmaku view set up by initDanmu and
 * styled by BackgroundCacheStuffer. After a successful create, the reply is parsed into
 * mCreateSmallGroupData and openChat starts the chat screen, either directly or after the reward
 * dialog closes. A separate path uploads a cover image through QiNiuUtil and, on success, hands
 * the form values to CreateSmallGroupActivity2.
 */
package com.example.android.dope.smallgroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.activity.ReleaseChoseCircleActivity;
import com.example.android.dope.base.BaseStatusbarActivity;
import com.example.android.dope.data.BaseObjData;
import com.example.android.dope.data.CreateSmallGroupData;
import com.example.android.dope.data.CreateTeamData;
import com.example.android.dope.dialog.GetIntegralDialog;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.QiNiuUtil;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hyphenate.easeui.EaseConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateSmallGroupActivity1 extends BaseStatusbarActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.group_name_text)
    TextView groupNameText;
    @BindView(R.id.remove)
    ImageView remove;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.add_remove_relayout)
    LinearLayout addRemoveRelayout;
    @BindView(R.id.count_limit)
    TextView countLimit;
    @BindView(R.id.group_desc)
    EditText groupDesc;
    @BindView(R.id.group_desc_size)
    TextView groupDescSize;
    @BindView(R.id.group_desc_text)
    TextView groupDescText;
    @BindView(R.id.group_desc_relayout)
    RelativeLayout groupDescRelayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.chose_circle)
    TextView choseCircle;
    @BindView(R.id.limit_count)
    TextView limitCount;
    @BindView(R.id.random_but)
    TextView randomBut;
    @BindView(R.id.sv_danmaku)
    IDanmakuView svDanmaku;
    /**
     * Request code for the circle picker; onActivityResult matches on it to read the chosen circle
     * back.
     */
    private int CHOSECIRCLE = 555;


    /**
     * Member limit, starting at 10 and kept between 3 and 12 by the add and remove buttons;
     * create() sends it as memberTotal and the upload callback passes it as groupLimitCount.
     */
    private int memberCount = 10;
    /**
     * Zero means no circle is chosen; create() and the upload callback both branch on that value.
     */
    private int circleId;
    private int interestId;
    private String circleName;//已选圈子名称
    private String groupCoverUrl;
    private DanmakuContext danmuContext;
    /**
     * Topic list from getTopic; stays null until that request succeeds, which the random button
     * and the danmaku loop rely on.
     */
    private CreateTeamData mChatRoomData;
    /**
     * Position of the next topic for the danmaku loop, wrapping to 0 after the last one.
     */
    private int index = 0;
    private AlertDialog mAlertDialog;
    private TextView okText;
    private AlertDialog.Builder mBuilder;
    /**
     * Parsed create reply, written on the OkHttp thread before any UI work is posted, and read by
     * openChat and the reward dialog's dismiss listener.
     */
    private CreateSmallGroupData mCreateSmallGroupData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_small_group);
        ButterKnife.bind(this);
        DopeApplication.getInstance().addActivity(this);
        // A non-zero circleId from the caller means the circle is fixed before this screen opens,
        // which initView uses to lock the circle picker.
        circleId = getIntent().getIntExtra("circleId", 0);
        interestId = getIntent().getIntExtra("interestId", 0);
        circleName = getIntent().getStringExtra("circleName");
        initView();
        initDanmu();

        // Runs after initDanmu so the danmaku view and context exist by the time the topic loop
        // starts adding items.
        getTopic();
    }

    private void initView() {

        // The dialog is built first because the first-time check just below may show it at once.
        alertDialog();

        // The intro dialog appears only while the user record says no small group has been
        // created; the flag is set and written back with Util.setUserInfoData right away, so later
        // checks skip the dialog even if no group is ever created.
        if (!Util.getUserInfoData().getData().isHasCreatedSmallGroup()) {
            mAlertDialog.show();
            LoginData loginData = Util.getUserInfoData();
            loginData.getData().setHasCreatedSmallGroup(true);
            Util.setUserInfoData(loginData);

        }
        // With a preset circle the picker shows its name and is disabled, so onActivityResult is
        // never reached for CHOSECIRCLE in that case.
        if (circleId != 0) {
            choseCircle.setText(circleName);
            choseCircle.setEnabled(false);
        } else {
            choseCircle.setEnabled(true);
        }
        // Every edit of the name, including text set by the random button or a tapped danmaku,
        // goes through isNext to update the next button.
        groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isNext();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The upload result comes back through this callback registered on QiNiuUtil, not through
        // a return value. A non-empty URL moves on to CreateSmallGroupActivity2 with the current
        // form values; circleId and interestId are added only when a circle is chosen. An empty
        // URL counts as a failed upload.
        QiNiuUtil.setQiniuUpFileCallBack(new QiNiuUtil.QiniuUpFileCallBack() {
            @Override
            public void onQiniuUpFileSingleListener(final String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (circleId != 0) {
                        startActivity(new Intent(CreateSmallGroupActivity1.this, CreateSmallGroupActivity2.class)
                                .putExtra("groupName", groupName.getText().toString())
                                .putExtra("groupCover", url)
                                .putExtra("groupLimitCount", memberCount)
                                .putExtra("groupDesc", groupDesc.getText().toString())
                                .putExtra("interestId", interestId)
                                .putExtra("circleId", circleId));
                    } else {
                        startActivity(new Intent(CreateSmallGroupActivity1.this, CreateSmallGroupActivity2.class)
                                .putExtra("groupName", groupName.getText().toString())
                                .putExtra("groupCover", url)
                                .putExtra("groupLimitCount", memberCount)
                                .putExtra("groupDesc", groupDesc.getText().toString()));
                    }
                } else {
                    // The toast is posted with runOnUiThread because the callback may arrive on a
                    // non-UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(CreateSmallGroupActivity1.this, "上传失败，请重新选择");
                        }
                    });
                }
            }

            @Override
            public void onQiniuUpFileListener(List<String> mUrls) {

            }
        });

        add.setOnClickListener(this);
        remove.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        choseCircle.setOnClickListener(this);
        randomBut.setOnClickListener(this);
    }

    /**
     * 获取话题
     */
    public void getTopic() {
        // Requests the topic list with chatGroupClassesId fixed at "0". Errors are ignored, so on
        // failure mChatRoomData stays null, the random button does nothing and no danmaku appear.
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(mContext))
                .url("https://api.groupapp.example/social/social-rest/select-chatgroup-theme")
                .addParams("chatGroupClassesId", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomData = new Gson().fromJson(response, CreateTeamData.class);
                            // The loop is started only for a successful, non-empty list, so the
                            // handler can index into it without an emptiness check.
                            if (mChatRoomData.getCode() == 0 && mChatRoomData.getData() != null && !mChatRoomData.getData().isEmpty()) {
                                mhandler.sendEmptyMessageDelayed(ADDDANMUWHAT, 300);
                            }
                        }
                    }
                });
    }


    /**
     * Uses the ShareDialog style and a custom layout whose ok_text button is routed to onClick,
     * where it dismisses the dialog.
     */
    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.ShareDialog);
        mAlertDialog = mBuilder.create();
        View view = View.inflate(this, R.layout.dialog_create_small_group_play, null);
        mAlertDialog.setView(view);
        okText = (TextView) view.findViewById(R.id.ok_text);
        okText.setOnClickListener(this);
    }

    /**
     * Message code for the danmaku loop; only getTopic and the handler itself send it.
     */
    public static final int ADDDANMUWHAT = 1;
    // 每300毫秒循环添加一条话题弹幕
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADDDANMUWHAT:
                    // With a list of 3 topics the loop adds topics 0, 1, 2, then wraps to 0, one
                    // every 300 ms.
                    if (mChatRoomData.getCode() == 0 && mChatRoomData.getData() != null) {
                        addDanmaku(true, mChatRoomData.getData().get(index));
                        index++;
                        if (index >= mChatRoomData.getData().size()) {
                            index = 0;
                        }
                    }
                    // The message reposts itself on every run, so the loop continues for the life
                    // of the activity and stops only when onDestroy clears the handler's queue.
                    mhandler.sendEmptyMessageDelayed(ADDDANMUWHAT, 300);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回键
                finish();
                break;
            case R.id.ok_text: //关闭提示弹窗
                mAlertDialog.dismiss();
                break;
            case R.id.next:     //点击下一步
                // TextUtils.isEmpty checks only for zero length, so a name of spaces still reaches
                // create().
                if (TextUtils.isEmpty(groupName.getText().toString())) {
                    ToastUtil.showToast(CreateSmallGroupActivity1.this, "群组名字不能为空");
                } else {
                    create();
                }
                break;
            case R.id.chose_circle: //选择圈子
                // The picker slides in from below; its selection comes back in onActivityResult
                // under CHOSECIRCLE.
                startActivityForResult(new Intent(CreateSmallGroupActivity1.this, ReleaseChoseCircleActivity.class), CHOSECIRCLE);
                overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
            case R.id.add: //手动增加群限制人数
                // At 12 a further tap only shows the limit toast; the counter and label change
                // only inside the range.
                if (memberCount < 12) {
                    memberCount++;
                    limitCount.setText(memberCount + "");
                } else {
                    ToastUtil.showToast(CreateSmallGroupActivity1.this, "人数上限为12人");
                }
                break;
            case R.id.remove: //手动减少群限制人数
                // At 3 a further tap only shows the minimum toast, so the counter never goes below
                // 3.
                if (memberCount > 3) {
                    memberCount--;
                    limitCount.setText(memberCount + "");
                } else {
                    ToastUtil.showToast(CreateSmallGroupActivity1.this, "人数最少为3人");
                }
                break;
            case R.id.random_but:
                // Returns quietly until getTopic has delivered a non-empty list.
                if (mChatRoomData == null || mChatRoomData.getData() == null || mChatRoomData.getData().isEmpty()) {
                    return;
                }
                int size = mChatRoomData.getData().size();

                //随机选取一个话题作为群组名字
                double ran = Math.random() * (size - 0) + 0;
                // Math.random() is below 1, so with size 5 a value such as 4.7 truncates to index
                // 4 and the index always stays within 0 to size - 1.
                String topName = mChatRoomData.getData().get((int) ran);

                groupName.setText(topName);
                // The cursor moves to the end only for topics shorter than 16 characters; longer
                // ones keep the selection that setText leaves.
                if (topName.length() < 16) {
                    groupName.setSelection(topName.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建下一步的按钮是否可点, 以及字体颜色的适配
     */

    private void isNext() {
        // Selected, enabled and black text mean the name is non-empty; empty text disables the
        // button and greys it, so the enabled state follows every edit.
        if (groupName.getText().toString().length() > 0) {
            next.setSelected(true);
            next.setEnabled(true);
            next.setTextColor(getResources().getColor(R.color.black));
        } else {
            next.setSelected(false);
            next.setEnabled(false);
            next.setTextColor(getResources().getColor(R.color.color_FFB3B3B3));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request code 101 only writes a log line here.
        if (resultCode == -1 && requestCode == 101) {
            Log.d("choseHeader", "onActivityResult: 拍照功能或者裁剪功能返回");
        }
        if (requestCode == CHOSECIRCLE) {
            if (data != null) {
                // A result without a circle name leaves the previous circle in place. circleId
                // comes back as a string extra and is parsed, while interestId is an int extra
                // defaulting to 0.
                if (!TextUtils.isEmpty(data.getStringExtra("circleName"))) {
                    circleId = Integer.parseInt(data.getStringExtra("circleId"));
                    interestId = data.getIntExtra("interestId", 0);
                    choseCircle.setText(data.getStringExtra("circleName"));
                }
            }
        }

    }

    /**
     * 获取七牛令牌
     */
    private void getQiNiuToken() {
        // Asks for an upload token with uploadType "1"; on a successful reply the token and
        // groupCoverUrl go to QiNiuUtil.upImageFile, whose result comes back through the callback
        // registered in initView. Errors are ignored, so a failed token request leads to no upload
        // and no callback.
        Map<String, String> params = new HashMap<>();
        params.put("uploadType", "1");
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(this)).url("https://api.groupapp.example/system/system-rest/bucket-token").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getToken", "onResponse: " + response);
                if (!TextUtils.isEmpty(response)) {
                    BaseObjData baseObjData = new Gson().fromJson(response, BaseObjData.class);
                    if (baseObjData.getCode() == 0) {
                        if (baseObjData.getData() != null) {
                            QiNiuUtil.upImageFile(groupCoverUrl, (String) baseObjData.getData());
                        }
                    }
                }
            }
        });
    }

    /**
     * This sends the create request. A created group opens the chat screen, through the reward
     * dialog below when the server sends one.
     */
    private void create() {
        // The loading view is closed in both OkHttp callbacks, on the UI thread.
        showLoad("正在创建");
        try {
            JSONObject jsonObject = new JSONObject();
            // The cover sent is the user's avatar from the stored user record, not an uploaded
            // image.
            jsonObject.put("chatGroupCover", Util.getUserInfoData().getData().getUserAvatar());
            jsonObject.put("chatGroupName", groupName.getText().toString());
            jsonObject.put("memberTotal", memberCount);
            // The creator counts as the first member, so currentMember is always "1".
            jsonObject.put("currentMember", "1");
            jsonObject.put("isSyncSquare", "1");
            // Without a circle, both ids are sent as the string "0" instead of numbers.
            if (circleId != 0) {
                jsonObject.put("circleId", circleId);
                jsonObject.put("interestId", interestId);
            } else {
                jsonObject.put("circleId", "0");
                jsonObject.put("interestId", "0");
            }
            String jsonStr = jsonObject.toString();
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url("https://api.groupapp.example/social/social-rest/save-chatgroup")
                    .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                    .post(DopeOkHttpUtils.setRequsetBody(jsonStr))
                    .build();
            // enqueue runs the request off the UI thread, so every view change in the callbacks
            // below is posted with runOnUiThread.
            Call call = DopeOkHttpUtils.getResponse(okHttpClient, request);
            call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoad();
                                ToastUtil.showToast(CreateSmallGroupActivity1.this, "创建失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading view is closed for any reply, before the body is
                                // read and whatever the server's result code.
                                dismissLoad();
                            }
                        });

                        if (response != null) {
                            // The body can be read only once. This runs on the OkHttp thread,
                            // before anything is posted, so the UI thread sees the parsed value.
                            try {
                                mCreateSmallGroupData = new Gson().fromJson(response.body().string(),CreateSmallGroupData.class);
                            } catch (JsonParseException e) {
                                mCreateSmallGroupData = null;
                            }
                            // The reward dialog is shown only when the server sends a non-empty
                            // "points" header, and its dismiss listener opens the chat screen.
                            // Without the header the chat screen is opened directly.
                            if (!TextUtils.isEmpty(response.header("points"))) {
                                Log.d("addExperience", "onResponse: 加经验");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDialog();
                                    }
                                });
                            } else if (mCreateSmallGroupData != null && mCreateSmallGroupData.getData() != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        openChat();
                                    }
                                });
                            }

                        }
                    }
                });
        } catch (JSONException e) {
            // A JSON error while building the body only prints the stack trace; no request is
            // sent.
            e.printStackTrace();
        }

    }

    private void initDanmu() {
        // Maps danmaku type to the maximum number of rows; only right-to-left scrolling items are
        // limited, to 3 rows.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        //设置弹幕滚动速度系数,只对滚动弹幕有效
        danmuContext = DanmakuContext.create();
        // Style 0, no merging of duplicate texts, scrolling at twice the base speed and text
        // scaled by 1.2, with backgrounds drawn by BackgroundCacheStuffer.
        danmuContext.setDanmakuStyle(0)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new BackgroundCacheStuffer(), null)  // 绘制背景使用BackgroundCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        if (svDanmaku != null) {
            // The view is started only from prepared(), once preparation with the empty parser
            // below has finished; items added before that would have no running timeline.
            svDanmaku.setCallback(new DrawHandler.Callback() {
                @Override
                public void prepared() {
                    svDanmaku.start();
                }

                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }

                @Override
                public void drawingFinished() {
                }
            });
            // Logs the number of tapped items and the text of the last one.
            svDanmaku.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }
            });
            // The parser returns an empty Danmakus, so the view starts with nothing and every item
            // comes from addDanmaku in the handler loop.
            svDanmaku.prepare(new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            }, danmuContext);
            svDanmaku.showFPS(false);
            svDanmaku.enableDanmakuDrawingCache(true);
            // Tapping a topic copies its text into the name field, which also enables the next
            // button through the text watcher.
            svDanmaku.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    BaseDanmaku danmaku = danmakus.last();
                    if (null != danmaku) {
                        groupName.setText(danmaku.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDanmakuLongClick(IDanmakus danmakus) {
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    return false;
                }
            });
        }
    }

    private void addDanmaku(boolean islive, String str) {
        // Returns without adding when the factory gives no item or the view has been released and
        // set to null in onDestroy.
        BaseDanmaku danmaku = danmuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || svDanmaku == null) {
            return;
        }
        danmaku.text = str;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示，默认每条弹幕的优先级都是0 ，优先级越高越不容易被过滤
        danmaku.isLive = islive;
        // Scheduling 1200 ms ahead of the view's current time makes each topic enter shortly after
        // it is added instead of at a time already passed.
        danmaku.setTime(svDanmaku.getCurrentTime() + 1200);
        // 12sp is converted to pixels for the current screen, since textSize is in pixels.
        danmaku.textSize = Util.sp2Px(mContext, 12);
        danmaku.textColor = Color.WHITE;
        svDanmaku.addDanmaku(danmaku);
    }


    /**
     * 自定义样式
     * 重写measure、drawBackground和drawStroke方法，为弹幕绘制圆角背景
     */
    private class BackgroundCacheStuffer extends SpannedCacheStuffer {
        // 通过扩展SimpleTextCacheStuffer或SpannedCacheStuffer个性化你的弹幕样式
        final Paint paint = new Paint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            // The 15dp padding is set before super.measure so that paintWidth and paintHeight
            // include room for the background drawn below.
            danmaku.padding = Util.dip2px(mContext, 15);  // 在背景绘制模式下增加padding
            super.measure(danmaku, paint, fromWorkerThread);
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
            paint.setColor(Color.parseColor("#00076B"));
            // The rounded rectangle is inset by 7dp on each side of the measured area, with corner
            // radii of 50 pixels; with a 200px-wide item and a 21px inset it spans from left + 21
            // to left + 179.
            float padding = Util.dip2px(mContext, 7);
            // drawRoundRect with separate float coordinates exists only from Lollipop, hence the
            // API annotation on this method.
            canvas.drawRoundRect(left + padding, top + padding, left + danmaku.paintWidth - padding, top + danmaku.paintHeight - padding, 50, 50, paint);
        }

        @Override
        public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
            // 禁用描边绘制
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only a prepared view is paused; before preparation there is nothing to pause.
        if (svDanmaku != null && svDanmaku.isPrepared()) {
            svDanmaku.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a view this activity paused, so the first onResume before preparation does
        // nothing.
        if (svDanmaku != null && svDanmaku.isPrepared() && svDanmaku.isPaused()) {
            svDanmaku.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the queue ends the self-reposting topic loop, so no message runs after the view
        // below is released.
        mhandler.removeCallbacksAndMessages(null);
        if (svDanmaku != null) {
            // dont forget release!
            svDanmaku.release();
            // Setting the field to null makes addDanmaku and the lifecycle checks skip the
            // released view.
            svDanmaku = null;
        }
    }

    private void showDialog(){
        final GetIntegralDialog dialog = new GetIntegralDialog(this);
        dialog.show();
        // The amount shown is fixed at 100, whatever the points header contained.
        dialog.setData("100", "创建成功，奖励100经验值");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The create response is parsed before this dialog is posted. Without a parsed
                // reply, closing the dialog does nothing and the user stays on this screen.
                if(mCreateSmallGroupData != null){
                    openChat();
                }
            }
        });
    }

    /** Opens the created group's chat screen and closes this one. */
    private void openChat() {
        Intent intent = new Intent(mContext, SmallChatGroupActivity.class);
        // Relies on getData() being non-null; the direct path checks that, while the dismiss
        // listener checks only mCreateSmallGroupData itself.
        intent.putExtra("groupId",  String.valueOf(mCreateSmallGroupData.getData().getChatRoomId()));
        intent.putExtra("userName", groupName.getText().toString());
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        intent.putExtra("userId", mCreateSmallGroupData.getData().getChatGroupNo());
        startActivity(intent);
        // Finishing removes this step from the back stack, so Back from the chat does not return
        // to the form.
        finish();
    }

}
