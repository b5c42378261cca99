/*
 * Lets the user pick a bubble pendant image, preview it on a rolling ball view and save the choice
 * to the server. initView sets up three four-column grids. Their item clicks, the default image
 * and the reset button all set the shared pendantId and pendantUrl fields, then load the picture
 * on a background thread into the ball. initData fetches the bubble categories, fills the grids
 * and shows or hides a lock mask per group, and it runs again on every onRestart. Saving posts the
 * chosen id and path; on code 0 it updates the cached user info and returns the full url as the
 * activity result. Sharing goes through ShareActivity for a result, after which the dialog is
 * rebuilt from type and shown.
 */
package com.example.android.dope.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.DopeAnyEventType;
import com.example.android.dope.R;
import com.example.android.dope.adapter.PendantFriendAdapter;
import com.example.android.dope.adapter.PendantReleaseAdapter;
import com.example.android.dope.adapter.PendantShareAdapter;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.data.PenDantData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.itemdecoration.ScreeningDecoration;
import com.example.android.dope.view.rollballview.RollBall;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PendantActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.share_relayout)
    RelativeLayout shareRelayout;
    @BindView(R.id.share_relayout_mask)
    RelativeLayout shareRelayoutMask;
    @BindView(R.id.share_text_view)
    TextView shareTextView;
    @BindView(R.id.share_recycler_view)
    RecyclerView shareRecyclerView;
    @BindView(R.id.release_relayout)
    RelativeLayout releaseRelayout;
    @BindView(R.id.release_layout_mask)
    RelativeLayout releaseLayoutMask;
    @BindView(R.id.release_text_view)
    TextView releaseTextView;
    @BindView(R.id.release_recycler_view)
    RecyclerView releaseRecyclerView;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    @BindView(R.id.friend_layout_mask)
    RelativeLayout friendLayoutMask;
    @BindView(R.id.friends_text_view)
    TextView friendsTextView;
    @BindView(R.id.friend_recycler_view)
    RecyclerView friendRecyclerView;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.roll_ball)
    RollBall rollBall;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.to_default)
    TextView toDefault;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.image_relayout)
    RelativeLayout imageRelayout;
    /**
     * Each grid gets its own manager because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    private GridLayoutManager mGridLayoutManager1;
    private GridLayoutManager mGridLayoutManager2;
    private GridLayoutManager mGridLayoutManager3;
    private PendantShareAdapter mPendantShareAdapter;
    private PendantReleaseAdapter mPendantReleaseAdapter;
    private PendantFriendAdapter mPendantFriendAdapter;
    /**
     * Merged bubbles of categories 0 and 1. The share grid is given this list in initData, so
     * share-grid positions index into it.
     */
    private List<PenDantData.DataBean.BubbleListBean> bubbleListBeans;
    /**
     * Last parsed bubble-list response. Release, friend and default-image clicks read categories
     * 2, 3 and 0 from it by fixed index.
     */
    private PenDantData mPenDantData;
    private List<PenDantData.DataBean> mDataBeans;
    /**
     * Empty list handed to all three adapters at creation, until initData replaces their data with
     * setNewData.
     */
    private List<PenDantData.DataBean.BubbleListBean> mBubbleListBeans;
    /**
     * Result code sent back to the caller when a save succeeds.
     */
    private int CHANGEENDANT = 999;
    /**
     * Set to 1, 2 or 3 by the share, release and friends texts; alertDialog reads it to pick the
     * dialog text.
     */
    private int type;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TextView okText;
    private TextView textView;
    /**
     * Bubble path without the image host. Reset sets it to empty.
     */
    private String pendantUrl;
    /**
     * Request code for the ShareActivity launch, matched again in onActivityResult.
     */
    private int PENADNTSHARE = 998;
    private String pendantId;
    /**
     * Set only by the reset button. It lets save proceed even though pendantUrl is then empty.
     */
    private boolean isDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendant);
        // Views must be bound before initView uses them, and initView creates the adapters that
        // initData's callback later fills.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void setStatusBarColor() {
        // Colors the status bar and makes the layout fit system windows so content starts below
        // the bar.
        ImmersionBar.with(this).statusBarColor(R.color.color_FF171226).fitsSystemWindows(true).init();
    }

    private void initView() {
        // Preloads the user's current bubble into the ball. The host prefix is added because the
        // cached user info keeps only the path.
        if (!TextUtils.isEmpty(Util.getUserInfoData().getData().getBubbleUrl())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // returnBitMap blocks on the network, so it runs on a new thread, because
                    // Android forbids network calls on the main thread.
                    rollBall.setValue(returnBitMap(
                            "http://pics.socialapp.example/" + Util.getUserInfoData().getData().getBubbleUrl()));
                }
            }).start();
        }
        bubbleListBeans = new ArrayList<>();
        mPenDantData = new PenDantData();
        mDataBeans = new ArrayList<>();
        mBubbleListBeans = new ArrayList<>();
        mGridLayoutManager1 = new GridLayoutManager(this, 4);
        mGridLayoutManager2 = new GridLayoutManager(this, 4);
        mGridLayoutManager3 = new GridLayoutManager(this, 4);
        //分享
        mPendantShareAdapter = new PendantShareAdapter(mBubbleListBeans);
        shareRecyclerView.setLayoutManager(mGridLayoutManager1);
        shareRecyclerView.addItemDecoration(new ScreeningDecoration(this, 4, 8, 0, 8, 8));
        mPendantShareAdapter.bindToRecyclerView(shareRecyclerView);
        mPendantShareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // The bean is read on the main thread before the worker starts; position indexes
                // the merged category 0 and 1 list.
                final PenDantData.DataBean.BubbleListBean bean = bubbleListBeans.get(position);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The selection is stored before the download, so save uses it even if the
                        // image fails to load.
                        pendantId = String.valueOf(bean.getBubbleId());
                        pendantUrl = bean.getBubbleUrl();
                        rollBall.setValue(returnBitMap("http://pics.socialapp.example/" + pendantUrl));
                    }
                }).start();


            }
        });
        //发布
        mPendantReleaseAdapter = new PendantReleaseAdapter(mBubbleListBeans);
        releaseRecyclerView.setLayoutManager(mGridLayoutManager2);
        releaseRecyclerView.addItemDecoration(new ScreeningDecoration(this, 4, 8, 0, 8, 8));
        mPendantReleaseAdapter.bindToRecyclerView(releaseRecyclerView);
        mPendantReleaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Category 2 is the list this grid was given in initData, so the adapter
                        // position maps directly onto it.
                        pendantId = String.valueOf(mPenDantData.getData().get(2).getBubbleList().get(position).getBubbleId());
                        pendantUrl = mPenDantData.getData().get(2).getBubbleList().get(position).getBubbleUrl();
                        rollBall.setValue(returnBitMap("http://pics.socialapp.example/" + pendantUrl));
                    }
                }).start();

            }
        });
        //好友
        mPendantFriendAdapter = new PendantFriendAdapter(mBubbleListBeans);
        friendRecyclerView.setLayoutManager(mGridLayoutManager3);
        friendRecyclerView.addItemDecoration(new ScreeningDecoration(this, 4, 8, 0, 8, 8));
        mPendantFriendAdapter.bindToRecyclerView(friendRecyclerView);
        mPendantFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Category 3 is the friend grid's list, so the position maps onto it the
                        // same way.
                        pendantId = String.valueOf(mPenDantData.getData().get(3).getBubbleList().get(position).getBubbleId());
                        pendantUrl = mPenDantData.getData().get(3).getBubbleList().get(position).getBubbleUrl();
                        rollBall.setValue(returnBitMap("http://pics.socialapp.example/" + pendantUrl));
                    }
                }).start();


            }
        });
        ViewTreeObserver viewTreeObserver = imageRelayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the width is set only on the first layout
                // pass; setLayoutParams requests another layout that would otherwise fire it
                // again.
                imageRelayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageRelayout.getLayoutParams();
                // Quarter of the screen width after 74 dp of spacing. For example, a 1080 px
                // screen where dip2px gives 222 px yields (1080 - 222) / 4 = 214 px by integer
                // division.
                params.width = (getResources().getDisplayMetrics().widthPixels - Util.dip2px(PendantActivity.this, 74)) / 4;
                imageRelayout.setLayoutParams(params);
            }
        });
        if (Util.getUserInfoData() != null) {
            ImageLoader.loadAvater(this, Util.getUserInfoData().getData().getUserAvatar(), userHead);
        }
        //气泡移动
        rollBall();
        // Built here while type is still 0, so none of the three texts is set on this first build.
        alertDialog();
        image.setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        toDefault.setOnClickListener(this);

        // The masks have no case in onClick, so clicking one lands in default and does nothing.
        shareRelayoutMask.setOnClickListener(this);
        releaseLayoutMask.setOnClickListener(this);
        friendLayoutMask.setOnClickListener(this);
        shareTextView.setOnClickListener(this);
        releaseTextView.setOnClickListener(this);
        friendsTextView.setOnClickListener(this);

    }

    private void initData() {
        // Sends the request with the app's headers. A code-0 response must hold at least four
        // categories, with at least one bubble in category 0, because they are read by fixed
        // index.
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.socialapp.example/oauth/oauth-rest/user-bubble-list")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The content container is shown on failure too, as it is after any
                        // response.
                        relayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("bubbleList", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mPenDantData = new Gson().fromJson(response, PenDantData.class);
                            // Code 0 marks a successful response; other codes leave the grids as
                            // they were.
                            if (mPenDantData.getCode() == 0) {
                                // Cleared first because onRestart runs this again; without it the
                                // merged list would gain duplicates each time.
                                bubbleListBeans.clear();
                                mDataBeans = mPenDantData.getData();
                                // Skips loading the preview once the activity is finishing, since
                                // the response can arrive after the user has left.
                                if (!isFinishing())
                                    ImageLoader.loadAvater(PendantActivity.this, mDataBeans.get(0).getBubbleList().get(0).getBubbleUrl(), image);
                                // The share grid shows categories 0 and 1 together, in that order.
                                bubbleListBeans.addAll(mDataBeans.get(0).getBubbleList());
                                bubbleListBeans.addAll(mDataBeans.get(1).getBubbleList());
                                mPendantShareAdapter.setNewData(bubbleListBeans);
                                mPendantReleaseAdapter.setNewData(mDataBeans.get(2).getBubbleList());
                                mPendantFriendAdapter.setNewData(mDataBeans.get(3).getBubbleList());
                                // An isUnLock of 0 hides a group's mask; any other value shows it.
                                // The share mask follows category 1 only, and category 0 has no
                                // mask.
                                if (mDataBeans.get(1).getIsUnLock() == 0) {
                                    shareRelayoutMask.setVisibility(View.GONE);
                                } else {
                                    shareRelayoutMask.setVisibility(View.VISIBLE);
                                }
                                if (mDataBeans.get(2).getIsUnLock() == 0) {
                                    releaseLayoutMask.setVisibility(View.GONE);
                                } else {
                                    releaseLayoutMask.setVisibility(View.VISIBLE);
                                }
                                if (mDataBeans.get(3).getIsUnLock() == 0) {
                                    friendLayoutMask.setVisibility(View.GONE);
                                } else {
                                    friendLayoutMask.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Reached whether the body was empty, the code non-zero or the data
                        // loaded.
                        relayout.setVisibility(View.VISIBLE);

                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void rollBall() {

        rollBall.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ShowToast")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is hit-tested, so moves and releases never start the animation.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float[] allCoordinates = rollBall.getAllCoordinates();
                    Log.d("getXY", "触摸X: " + event.getX());
                    Log.d("getXY", "触摸Y: " + event.getY());
                    Log.d("getXY", "圆X: " + allCoordinates[0]);
                    Log.d("getXY", "圆Y: " + allCoordinates[1]);
                    Log.d("getXY", "圆半径: " + allCoordinates[2]);

                    // Compares squared distances to avoid a square root; getAllCoordinates holds
                    // centre x, centre y and radius. With the centre at (100, 100), radius 50 and
                    // a touch at (130, 140): 900 + 1600 = 2500 <= 2500, so the touch counts as
                    // inside and the ball animates.
                    if ((event.getX() - allCoordinates[0]) * (event.getX() - allCoordinates[0]) + (event.getY() - allCoordinates[1]) * (event.getY() - allCoordinates[1]) <= allCoordinates[2] * allCoordinates[2]) {
                        Log.d("getXY", "圆内: " + true);
                        rollBall.setAnimation();
                    }
                }

                // Returning true for every action keeps the whole gesture coming to this listener
                // and stops the view's own touch handling.
                return true;
            }
        });
    }
    //加载网络图片

    public Bitmap returnBitMap(String url) {
        // Downloads and decodes synchronously, so callers must be off the main thread. The result
        // is null on any IOException and also when decodeStream cannot decode the bytes.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            Log.d("FileUtil", url);
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            try {
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    // The nested finally blocks close the stream, then disconnect, even when
                    // decoding throws.
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            // MalformedURLException is an IOException, so an empty url, as passed after reset,
            // also returns null here.
            return null;
        }
        return bitmap;
    }

    private void share() {
        // Opens ShareActivity for a result with the avatar url and fixed share texts. Its answer
        // arrives in onActivityResult under PENADNTSHARE.
        startActivityForResult(new Intent(PendantActivity.this, ShareActivity.class)
                .putExtra("from", "pendant")
                .putExtra("shareUserHeader", "http://pics.socialapp.example/" + Util.getUserInfoData().getData().getUserAvatar())
                .putExtra("shareDesc", "Hey，我觉得你很酷，分享个社交软件给你！")
                .putExtra("shareTitle", "用兴趣，认识我")
                .putExtra("shareUrl", "http://www.socialapp.example/"), PENADNTSHARE);
        // Plays the slide-in animation for the new screen; 0 gives this screen no exit animation.
        overridePendingTransition(R.anim.activity_in_anim, 0);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again when the user comes back, so lists and lock masks reflect what changed on
        // other screens.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image:
                //点击默认气泡
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Picks the first bubble of category 0, the same one initData shows in the
                        // image view.
                        pendantId = String.valueOf(mPenDantData.getData().get(0).getBubbleList().get(0).getBubbleId());
                        pendantUrl = mPenDantData.getData().get(0).getBubbleList().get(0).getBubbleUrl();
                        rollBall.setValue(returnBitMap("http://pics.socialapp.example/" + pendantUrl));
                    }
                }).start();

                break;
            case R.id.save:

                // After reset, save posts id "0" with an empty path. With a chosen bubble, it
                // posts that bubble. With neither, the screen closes without a request.
                if (isDefault) {
                    savePendant();
                } else if (!TextUtils.isEmpty(pendantUrl)) {
                    savePendant();
                } else {
                    finish();
                }

                break;
            case R.id.to_default:
                isDefault = true;
                // Id "0" and an empty path are what save sends for the default state.
                pendantId = "0";
                pendantUrl = "";
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // pendantUrl is empty here, so returnBitMap gives null and the ball
                        // receives null.
                        rollBall.setValue(returnBitMap(pendantUrl));
                    }
                }).start();
                break;
            case R.id.share_text_view:
                // type is set before leaving, so the dialog rebuilt after the share result carries
                // the share text.
                type = 1;
                share();
                break;
            case R.id.release_text_view:
                type = 2;
                startActivity(new Intent(this, ReleaseActivity.class).putExtra("interestId", 0));
                break;
            case R.id.friends_text_view:
                type = 3;
                // Posts the event that other listeners use to switch to the find screen, then
                // closes this one.
                EventBus.getDefault().post(new DopeAnyEventType(Constant.TOFINDFRAGMENT));
                finish();
                break;
            case R.id.ok_text:

                // The dialog's confirm text is routed here because alertDialog registers this
                // activity as its listener.
                mAlertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void savePendant() {

        // The path is sent without the image host. After reset, the values are "0" and "".
        Map<String, String> map = new HashMap<>();
        map.put("bubbleId", pendantId);
        map.put("bubbleUrl", pendantUrl);

        OkHttpUtils.post()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.socialapp.example/oauth/oauth-rest/choose-bubble")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("saveResponse", "onResponse: " + response);
                        // A response with code 0 counts as saved. The cached user info keeps the
                        // url without the host, while the result intent carries it with the host.
                        JsonObject result = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, JsonObject.class);
                        if (result != null && result.has("code") && result.get("code").getAsInt() == 0) {
                            LoginData userInfoData = Util.getUserInfoData();
                            userInfoData.getData().setBubbleUrl(pendantUrl);
                            // Writes the cached user info back, so initView's preload on the next
                            // open shows this bubble.
                            Util.setUserInfoData(userInfoData);
                            setResult(CHANGEENDANT, new Intent().putExtra("url", "http://pics.socialapp.example/" + pendantUrl));
                            // Closes only on success. An error or a non-zero code leaves the
                            // screen open with the selection kept.
                            finish();
                        }
                    }
                });
    }

    private void alertDialog() {
        // A fresh builder and dialog replace the earlier ones on every call, so each build reads
        // the current type.
        mBuilder = new AlertDialog.Builder(this, R.style.ShareDialog);
        mAlertDialog = mBuilder.create();
        // Inflated with no parent; setView lets the dialog supply the layout's container.
        View view = View.inflate(this, R.layout.dialog_pendant, null);
        mAlertDialog.setView(view);
        okText = view.findViewById(R.id.ok_text);
        textView = view.findViewById(R.id.text);
        // type is read only here, when the dialog is built; later changes to type take effect
        // when the dialog is built again.
        if (type == 1) {
            textView.setText("分享成功");
            okText.setText("好的");
        } else if (type == 2) {
            textView.setText("已累计发布5条内容");
            okText.setText("去看看");
        } else if (type == 3) {
            textView.setText("你已经有10个Dope好友了");
            okText.setText("去看看");
        }

        // The confirm text goes to onClick, whose ok_text case dismisses the dialog.
        okText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data from ShareActivity counts as a completed share; resultCode is not
        // checked.
        if (requestCode == PENADNTSHARE) {
            if (data != null) {
                alertDialog();
                mAlertDialog.show();
            }
        }
    }
}
