/*
 * Shows a pull-to-refresh, paged list of online users filtered by interest, gender and city,
 * topped by a header card describing the current user. The list and the header come from separate
 * HTTP requests. List replies go through initFlashChatData, which shares the page counter index
 * and the hasNext flag with pull-to-refresh, load-more, filter results and events; each of these
 * either resets or advances them. Filters live in string fields that onActivityResult and
 * refreshData overwrite before reloading page 1. The header's views are looked up once in setHead,
 * then filled, with their click handlers re-attached, on each getHeadData reply.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatAndGroupScreenActivity;
import com.example.android.dope.activity.EditMakeFriendsPurposeActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.adapter.FlashChatAdapter;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.data.FlashChatInfoData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.BaseSwipeRefreshLayout;
import com.example.android.dope.view.LoadMoreViewCustom;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.AnyEventType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 找人聊天
 */
public class FlashChatFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {


    /**
     * Pull-to-refresh container; its spinner is stopped in both callbacks of initFlashChatData and
     * started by refreshScrollTop.
     */
    @BindView(R.id.swipe_refresh)
    BaseSwipeRefreshLayout swipeRefresh;
    @BindView(R.id.chat_recycler_view)
    RecyclerView chatRecyclerView;
    /**
     * Floating filter icon, shown instead of the filter bar llScreen while the list scrolls down;
     * tapping either one opens the filter screen.
     */
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.tv_interest)//兴趣类型
            TextView tvInterest;
    @BindView(R.id.tv_sex)//性别
            TextView tvSex;
    @BindView(R.id.tv_city)//城市
            TextView tvCity;
    /**
     * Returned by the bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private TextView tvNickname;//昵称 名字
    private RoundedImageView ivAvaterBlur;
    private ImageView ivAvater;//头像
    private TextView tvInfo;
    private TextView tvDesc;//详情
    private LinearLayout llFlowLayout;//兴趣列表、流体布局
    private LinearLayout llPic;//图片列表
    private FlashChatAdapter mFindInsterestUserAdapter;
    private ImageView ivToChat;//聊天按钮
    /**
     * Last parsed list reply; replaced by every parse in initFlashChatData.
     */
    private FlashChatData mDataBean;
    /**
     * Rows kept in step with the adapter's data, so click positions, which exclude the header,
     * index straight into this list.
     */
    private List<FlashChatData.DataBean> mDataBeans;
    private LinearLayoutManager mGridLayoutManager;
    /**
     * Header card inflated once in initView; its child views are cached by setHead.
     */
    private View headView;
    private RelativeLayout llDesc;
    private ImageView ivChatSwitch;//开启/关闭接待
    private RelativeLayout rlDynamic;//查看动态
    private TextView tvDynamic;//动态

    /**
     * Filter values sent with the list request; for gender and cityType, "0" is the unrestricted
     * choice, as the labels set in onActivityResult show.
     */
    private String distance = "0";
    private String gender = "0";
    private String interestId = "0";
    private String interestName;
    private String cityType = "0";

    private String partyId;

    /**
     * 1-based page of the latest list request; reset to 1 before every full reload and advanced by
     * onLoadMoreRequested.
     */
    private int index = 1;//默认页
    //标记是否加载
    private boolean isInitView = false;
    //是否有下一页
    private boolean hasNext = true;

    @Override
    protected void init() {
        ButterKnife.bind(this, rootView);
        initView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_flash_chat;
    }

    /**
     * Starts the header request and the first list page; the two replies may arrive in either
     * order.
     */
    @Override
    protected void lazyLoad() {
        getHeadData();
        initFlashChatData();
    }

    /**
     * Registration here and removal in onDestroy span the fragment's whole lifetime, not just the
     * life of its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list once: adapter over mDataBeans, vertical layout, header card, custom
     * load-more footer, and the refresh, row, row-child and scroll listeners. It uses the bound
     * RecyclerView and swipe layout, so it must run after binding.
     */
    private void initView() {
        mDataBean = new com.example.android.dope.data.FlashChatData();
        mDataBeans = new ArrayList<>();
        mFindInsterestUserAdapter = new FlashChatAdapter(mDataBeans);
        mGridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        chatRecyclerView.setLayoutManager(mGridLayoutManager);
        chatRecyclerView.setAdapter(mFindInsterestUserAdapter);
        chatRecyclerView.setAdapter(mFindInsterestUserAdapter);
        mFindInsterestUserAdapter.setEnableLoadMore(true);//开启加载更多
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.flash_chat_fragment_header, null, false);
        setHead();
        mFindInsterestUserAdapter.setHeaderView(headView);
        // Load-more is requested while 3 rows are still left to scroll, rather than only at the
        // very end.
        mFindInsterestUserAdapter.setPreLoadNumber(3);//设置预加载数目
        mFindInsterestUserAdapter.setLoadMoreView(new LoadMoreViewCustom());//加载的样式  自定义
        mFindInsterestUserAdapter.setOnLoadMoreListener(this, chatRecyclerView);
        //下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1, so the reply replaces rows instead of appending; the header is
                // refetched too.
                index = 1;
                initFlashChatData();
                getHeadData();
            }
        });
        mFindInsterestUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position counts data rows only, so it indexes mDataBeans directly.
                startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId())));
            }
        });
        mFindInsterestUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The layout manager counts the header as a row, so the adapter position is
                // shifted by the header count; with one header, data row 0 is layout row 1.
                ImageView ivLike = (ImageView) mGridLayoutManager.findViewByPosition(position + mFindInsterestUserAdapter.getHeaderLayoutCount()).findViewById(R.id.like);
                TextView tvLike = (TextView) mGridLayoutManager.findViewByPosition(position + mFindInsterestUserAdapter.getHeaderLayoutCount()).findViewById(R.id.like_count);
                switch (view.getId()) {
                    case R.id.like://点赞
                        break;
                    case R.id.user_head://查看用户信息
                        // Logs an analytics event, then opens the profile with event names the
                        // profile screen can report and the isOthers flag.
                        MobclickAgent.onEvent(getActivity(), "chat_findchat_profile");
                        startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("mobEventSendMessage","chat_findchat_profile_sendmessage").putExtra("mobEventAddFriend","chat_findchat_profile_add")
                                .putExtra("searchUserId", String.valueOf(mDataBeans.get(position).getUserId()))
                                .putExtra("isOthers", true)
                        );
                        break;
                    default:
                        break;
                }
            }
        });
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the pixel change since the last callback; positive means the content moved
                // up. The 20-pixel threshold ignores small jitters, and the visibility checks make
                // each swap and its animations run once per change of direction.
                if (dy > 20) {
                    if (ivScreen.getVisibility() == View.GONE) {//只有浮窗隐藏的时候才执行动画
                        ivScreen.setVisibility(View.VISIBLE);
                        ivScreen.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.chat_screen_show_anim));
                        llScreen.setVisibility(View.GONE);
                        llScreen.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.chat_screen_hide_anim));
                    }
                } else if (dy < -20) {
                    // Scrolling back up restores the full filter bar and hides the floating icon.
                    if (ivScreen.getVisibility() == View.VISIBLE) {
                        ivScreen.setVisibility(View.GONE);
                        ivScreen.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.chat_screen_hide_anim));
                        llScreen.setVisibility(View.VISIBLE);
                        llScreen.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.chat_screen_show_anim));
                    }
                }


            }
        });
    }


    /**
     * Caches the header's child views for getHeadData; must run after headView is inflated and
     * before any header reply is handled.
     */
    private void setHead() {
        tvNickname = headView.findViewById(R.id.tv_nickname);
        tvDesc = headView.findViewById(R.id.desc);
        tvDynamic = headView.findViewById(R.id.tv_dynamic);
        tvInfo = headView.findViewById(R.id.time_and_location);
        ivAvaterBlur = headView.findViewById(R.id.iv_avater_blur);
        ivAvater = headView.findViewById(R.id.back_ground_image);
        ivToChat = headView.findViewById(R.id.iv_to_chat);
        llFlowLayout = headView.findViewById(R.id.ll_flowLayout);
        llPic = headView.findViewById(R.id.ll_pic);
        llDesc = headView.findViewById(R.id.ll_desc);
        rlDynamic = headView.findViewById(R.id.rl_dynamic);
        ivChatSwitch = headView.findViewById(R.id.iv_chat_switch);
    }


    /**
     * Fetches the current user's summary and fills the header. Failures are ignored, leaving the
     * header as it was. Each success rebuilds the picture row and interest tags from scratch and
     * re-attaches click handlers bound to that reply's data.
     */
    public void getHeadData() {
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity())).url("https://api.social-app.example/social/social-rest/user-online-info").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsed with no empty-body check; code 0 is success, and any other code shows the
                // server message instead.
                FlashChatInfoData flashChatInfoData = new Gson().fromJson(response, FlashChatInfoData.class);
                if (flashChatInfoData.getCode() == 0) {
                    //头像
                    ImageLoader.loadAvater(getActivity(), flashChatInfoData.getData().getAvatar(), ivAvater);
                    // Glide refuses loads for a destroyed activity, so the blurred copy is
                    // requested only while the activity is alive. BlurTransformation(30, 20) blurs
                    // with radius 30 after downsampling by 20, which keeps the blur cheap.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        RequestBuilder<Drawable> builder = Glide
                                .with(getActivity())
                                .load("http://pic.social-app.example/" + flashChatInfoData.getData().getAvatar());
                        // RESOURCE caching keeps the decoded, transformed image on disk, so the
                        // blurred result is reused rather than recomputed.
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.occupy_header)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        // 模糊背景头像
                        builder.apply(options).apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 20)))
                                .into(ivAvaterBlur);
                    }
                    // A null picture list hides the dynamic label and leaves llPic untouched.
                    if (flashChatInfoData.getData().getPicList() == null) {
                        tvDynamic.setVisibility(View.GONE);
                    } else {
                        tvDynamic.setVisibility(View.VISIBLE);
                        // Cleared first so repeated replies don't stack duplicate tiles.
                        llPic.removeAllViews();
                        // Every tile is inserted at index 0, so the add tile placed here ends up
                        // last and the pictures appear in reverse order: for [a, b] the row
                        // becomes b, a, add. Exactly 4 pictures means no add tile.
                        if (flashChatInfoData.getData().getPicList().size() != 4) {
                            ImageView imageView = new ImageView(getActivity());
                            // 58dp square with a 4dp gap on its right, the same size as the
                            // picture tiles below.
                            int iconSize = Util.dip2px(getActivity(), 58f);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                            layoutParams.setMargins(0, 0, Util.dip2px(getActivity(), 4f), 0);
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageResource(R.mipmap.flash_chat_add_dynamic);
                            llPic.addView(imageView, 0);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(getActivity(), ReleaseActivity.class));

                                }
                            });
                        }
                        for (int i = 0; i < flashChatInfoData.getData().getPicList().size(); i++) {
                            RoundedImageView ivPic = new RoundedImageView(getActivity());
                            int iconSize = Util.dip2px(getActivity(), 58f);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                            layoutParams.setMargins(0, 0, Util.dip2px(getActivity(), 4f), 0);
                            ivPic.setLayoutParams(layoutParams);
                            ivPic.setCornerRadius(Util.dip2px(getActivity(), 4f));//设置圆角
                            ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Each picture key from the server is appended to the image host
                            // prefix, as with the blurred avatar.
                            Glide.with(getActivity())
                                    .load("http://pic.social-app.example/" + flashChatInfoData.getData().getPicList().get(i))
                                    .into(ivPic);
                            llPic.addView(ivPic, 0);
                            ivPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the user's home page with toDynamic set, the same
                                    // destination as rlDynamic.
                                    startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(flashChatInfoData.getData().getUserId())).putExtra("toDynamic", true));
                                }
                            });
                        }
                    }
                    tvNickname.setText(flashChatInfoData.getData().getUserName());
                    // An empty introduction falls back to a prompt to edit the friend-making
                    // purpose, which is the screen llDesc opens.
                    if (!TextUtils.isEmpty(flashChatInfoData.getData().getIntroductions())) {
                        tvDesc.setText(flashChatInfoData.getData().getIntroductions());
                    } else {
                        tvDesc.setText("编辑交友目的，更好找到兴趣好友");
                    }
                    // Cleared even when the new list is null, so a null list leaves no tags at
                    // all.
                    llFlowLayout.removeAllViews();
                    if (flashChatInfoData.getData().getInterestNameList() != null) {
                        for (int i = 0; i < flashChatInfoData.getData().getInterestNameList().size(); i++) {
                            TextView textView = new TextView(getActivity());
                            textView.setText(flashChatInfoData.getData().getInterestNameList().get(i));
                            textView.setTextSize(10);
                            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_FF808080));
                            // Added before its layout params are read: addView gives it
                            // LinearLayout.LayoutParams, which the cast below relies on.
                            llFlowLayout.addView(textView);
                            int paddingX = Util.dip2px(getActivity(), 10f);
                            int paddingY = Util.dip2px(getActivity(), 3f);
                            textView.setPadding(paddingX, paddingY, paddingX, paddingY);
                            textView.setBackgroundResource(R.drawable.bg_fff6f8fa_10dp);
                            // Only tags after the first get the 8dp left margin, so the row starts
                            // flush.
                            if (i != 0) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                                params.setMargins(Util.dip2px(getActivity(), 8f), 0, 0, 0);
                                textView.setLayoutParams(params);
                            }
                        }
                    }
                    // Builds "gender  age  place": gender 1 gives the male label, 2 the female one
                    // and any other value the unknown one; an empty city is replaced by a
                    // placeholder place name.
                    if (!TextUtils.isEmpty(flashChatInfoData.getData().getCity())) {
                        if (flashChatInfoData.getData().getGender() == 1) {
                            tvInfo.setText("男  " + flashChatInfoData.getData().getAge() + "  " + flashChatInfoData.getData().getCity());
                        } else if (flashChatInfoData.getData().getGender() == 2) {
                            tvInfo.setText("女  " + flashChatInfoData.getData().getAge() + "  " + flashChatInfoData.getData().getCity());
                        } else {
                            tvInfo.setText("未知  " + flashChatInfoData.getData().getAge() + "  " + flashChatInfoData.getData().getCity());
                        }
                    } else {
                        if (flashChatInfoData.getData().getGender() == 1) {
                            tvInfo.setText("男  " + flashChatInfoData.getData().getAge() + "  " + "未知星球");
                        } else if (flashChatInfoData.getData().getGender() == 2) {
                            tvInfo.setText("女  " + flashChatInfoData.getData().getAge() + "  " + "未知星球");
                        } else {
                            tvInfo.setText("未知  " + flashChatInfoData.getData().getAge() + "  " + "未知星球");
                        }
                    }
                    // Status 1 shows the open switch and the active chat icon; any other value
                    // shows the closed pair.
                    if (flashChatInfoData.getData().getOnlineStatus() == 1) {//1接待中 0结束接待
                        ivToChat.setImageResource(R.mipmap.flash_chat_message);
                        ivChatSwitch.setImageResource(R.mipmap.flash_chat_switch_open);
                    } else {
                        ivChatSwitch.setImageResource(R.mipmap.flash_chat_switch_close);
                        ivToChat.setImageResource(R.mipmap.flash_chat_message_close);
                    }
                    // The listener reads and flips the status stored in this reply's data, so taps
                    // alternate without refetching the header. The icons change at once, and
                    // switchLike sends the new value.
                    ivChatSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flashChatInfoData.getData().getOnlineStatus() == 0) {//当前是关闭，切换为开启
                                ivToChat.setImageResource(R.mipmap.flash_chat_message);
                                ivChatSwitch.setImageResource(R.mipmap.flash_chat_switch_open);
                                flashChatInfoData.getData().setOnlineStatus(1);
                                switchLike(1);
                            } else {
                                ivToChat.setImageResource(R.mipmap.flash_chat_message_close);
                                ivChatSwitch.setImageResource(R.mipmap.flash_chat_switch_close);
                                flashChatInfoData.getData().setOnlineStatus(0);
                                switchLike(0);
                            }
                        }
                    });
                    rlDynamic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(flashChatInfoData.getData().getUserId())).putExtra("toDynamic", true));
                        }
                    });
                    ivAvater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(flashChatInfoData.getData().getUserId())));
                        }
                    });
                    llDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), EditMakeFriendsPurposeActivity.class));
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the server's message for any non-zero code.
                            ToastUtil.showToast(getActivity(), String.valueOf(flashChatInfoData.getResultMsg()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the reception state as isWaitChat, 1 for on and 0 for off, with the same headers as
     * the other requests; errors are ignored and the reply is only logged.
     */
    private void switchLike(int isOnline) {
        OkHttpUtils
                .post()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/switch-user-wait-chat")
                .addParams("isWaitChat", "" + isOnline)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("switchLike", "onResponse: " + response);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets refreshData act from now on; nothing in this class sets the flag back to false.
        isInitView = true;
    }

    /**
     * Replaces all four filters and reloads page 1, but only once onResume has run; before that
     * the call is dropped entirely and the values are not kept.
     */
    public void refreshData(String interestId, String distance, String gender, String cityType) {
        if (isInitView) {
            this.interestId = interestId;
            this.distance = distance;
            this.gender = gender;
            this.cityType = cityType;
            index = 1;
            initFlashChatData();
        }
    }


    /**
     * Requests page index with 10 rows under the current filters. One call serves first load,
     * refresh, filtering and paging: a reply replaces rows when index is 1 and appends otherwise,
     * and it sets hasNext for onLoadMoreRequested.
     */
    public void initFlashChatData() {
        Map<String, String> map = new HashMap<>();
        map.put("interestId", interestId);
        map.put("pageIndex", String.valueOf(index));
        map.put("pageSize", "10");
        map.put("gender", gender);
        map.put("cityType", cityType);
        // Coordinates are sent only when both are non-zero, so an unset location of 0.0 sends
        // none.
        if (MainActivity.longitude != 0.0 && MainActivity.latitude != 0.0) {
            map.put("longitude", String.valueOf(MainActivity.longitude));
            map.put("latitude", String.valueOf(MainActivity.latitude));
        }
        Log.d("findInterestUser", "setData: " + map.toString());
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-app.example/social/social-rest/interest-online-user-list")//获取兴趣相关在线用户
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check covers a reply that arrives after onDestroyView has
                        // unbound the views.
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // A failed later page rolls index back so the next load-more retries the
                        // same page; failing page 3 leaves index at 2, and the next attempt asks
                        // for 3 again. A failed page 1 leaves the list and index unchanged.
                        if (index > 1) {
                            index--;
                            mFindInsterestUserAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("findInterestUser", "onResponse: " + response);
                        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                        // An empty body leaves rows, hasNext and the footer as they were.
                        if (!TextUtils.isEmpty(response)) {
                            mDataBean = new Gson().fromJson(response, FlashChatData.class);
                            if (mDataBean.getCode() == 0) {
                                if (mDataBean.getData() != null) {
                                    // Page 1 hands the reply's list to the adapter; later pages
                                    // append to it. The addAll below mirrors both cases into
                                    // mDataBeans.
                                    if (index == 1) {
                                        mDataBeans.clear();
                                        mFindInsterestUserAdapter.setNewData(mDataBean.getData());
                                    } else {
                                        mFindInsterestUserAdapter.addData(mDataBean.getData());
                                    }
                                    mDataBeans.addAll(mDataBean.getData());
                                    // Set by the server; decides whether the next load-more
                                    // request fetches or ends.
                                    hasNext = mDataBean.isHasNext();
                                    mFindInsterestUserAdapter.loadMoreComplete();
                                }else{
                                    // No data clears the list and stops paging; the adapter then
                                    // holds mDataBeans itself.
                                    mDataBeans.clear();
                                    mFindInsterestUserAdapter.setNewData(mDataBeans);
                                    hasNext = false;
                                }
                            } else {
                                // A non-zero code stops paging and shows the end footer along with
                                // the server message.
                                hasNext = false;
                                mFindInsterestUserAdapter.loadMoreEnd();
                                ToastUtil.showToast(getActivity(),(String) mDataBean.getResultMsg());
                            }
                        }
                    }
                });
    }


    /**
     * Applies the filters chosen in the filter screen, updates the three labels and reloads page
     * 1. Other request codes, or a missing data intent, are ignored whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constant.SCREENFLASHCHAT && data != null) {
            interestId = data.getStringExtra("interestId");
            interestName = data.getStringExtra("interestName");
            if(TextUtils.isEmpty(interestName)){
                tvInterest.setText("兴趣不限");
            }else{
                tvInterest.setText(interestName);
            }
            distance = data.getStringExtra("distance");
            gender = data.getStringExtra("screenGender");
            // Gender "0" means unrestricted and "2" female; any other value is labelled male.
            // Likewise cityType "0" means any city and anything else same city.
            if(gender.equals("0")){
                tvSex.setText("性别不限");
            }else if(gender.equals("2")){
                tvSex.setText("女生");
            }else{
                tvSex.setText("男生");
            }
            cityType = data.getStringExtra("cityType");
            if(cityType.equals("0")){
                tvCity.setText("城市不限");
            }else{
                tvCity.setText("同城");
            }
            index = 1;
            initFlashChatData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views to the view BaseFragment builds and keeps the Unbinder for
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, which is why the list callbacks check
        // swipeRefresh for null.
        unbinder.unbind();
    }


    @Override
    public void onLoadMoreRequested() {//上拉加载
        // Runs 100 ms later on the list's handler. With hasNext false it shows the end footer;
        // otherwise it advances index and fetches that page, so page 1 loaded with hasNext true
        // leads to a request for page 2.
        chatRecyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if(!hasNext){
                    mFindInsterestUserAdapter.loadMoreEnd();
                }else{
                    index++;
                    initFlashChatData();
                }
            }

        }, 100);
    }


    @OnClick({R.id.iv_screen, R.id.ll_screen})
    @Override
    public void onClick(View view) {
        // The icon and the bar both log an analytics event and open the filter screen as type 1
        // with request code SCREENFLASHCHAT; its result arrives in onActivityResult, and the
        // transition makes the screen rise from the bottom.
        switch (view.getId()) {
            case R.id.iv_screen:
            case R.id.ll_screen:
                MobclickAgent.onEvent(getActivity(), "chat_findchat_shaixuan");
                startActivityForResult(new Intent(getActivity(), ChatAndGroupScreenActivity.class)
                        .putExtra("type", 1), Constant.SCREENFLASHCHAT);
                getActivity().overridePendingTransition(R.anim.under_to_top_dialog_activity, 0);
                break;
        }
    }

    /**
     * Delivered on the main thread; only the MODIFY_MAKE_FRIENDS id reloads page 1 of the list,
     * and the header is not refetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType event) {
        if (event.getId() == Constant.MODIFY_MAKE_FRIENDS) {//通知刷新本页
            index = 1;
            initFlashChatData();
        }
    }
    /**
     * 置顶刷新
     */
    public void refreshScrollTop() {
        // Returns early when the adapter isn't built yet or has no rows. Otherwise it shows the
        // spinner, reloads page 1 and scrolls to the top; either callback of initFlashChatData
        // stops the spinner.
        if (mFindInsterestUserAdapter == null || mFindInsterestUserAdapter.getItemCount() == 0) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        index = 1;
        initFlashChatData();
        chatRecyclerView.smoothScrollToPosition(0);
    }


}
