/*
 * Binds each post of a social feed into one shared row layout, turning whole groups of views on or
 * off by the kind of row. A post whose squareInfoId is 0 becomes a two-column grid of recommended
 * circles fed from mDataBeans through setData. Every other post gets author, text with an optional
 * clickable topic tag, a media block picked by squareType, and like, share, chat and circle
 * actions. Taps start other activities or send HTTP requests whose callbacks update the post and,
 * when the row still shows it, the views. Voice posts share one MediaPlayer, one animation and a
 * Handler countdown across all rows, so playVoice, the Handler and releaseVoice pass that state
 * between them.
 */
package com.example.android.dope.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PhotoBrowserActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.activity.TopicDetailsActivity;
import com.example.android.dope.activity.VideoPreviewActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.home.adapter.HomeDynamicRecommendCircleAdapter;
import com.example.android.dope.home.data.DynamicRecommendCircleData;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.CircleMultipleImageView;
import com.example.android.dope.view.ClickableSpanTouchListener;
import com.example.android.dope.view.ProgressDialog;
import com.example.baselibrary.data.BaseResponse;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.example.baselibrary.utils.TimeUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.CustomPopupWindow;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;

public class HomePageDynamicAdapter extends BaseQuickAdapter<HomePageDynamicData.DataBean, BaseViewHolder> {

    /**
     * Overwritten with each parsed like response; only its code is read, right after parsing.
     */
    private BaseResponse mBaseResponse;
    /**
     * Built once in the constructor: placeholder image plus caching of all disk variants.
     */
    private final RequestOptions mRequestOptions;
    /**
     * Backing list for the recommended-circle grid. The same list object is handed to each nested
     * adapter, so clear and addAll in setData change what those adapters show.
     */
    private List<DynamicRecommendCircleData.DataBean> mDataBeans;
    /**
     * Options for video thumbnails, rebuilt at the start of every convert call.
     */
    private RequestOptions mRequestOptions1;
    /**
     * Logged-in user captured at construction; compared against each post's author to hide the
     * chat button on the user's own posts.
     */
    private final LoginData userInfoData;

    private CustomPopupWindow popWindow;
    private BaseBooleanData mDeleteDynamicData;
    /**
     * Player for the one voice clip that may play at a time; shared by every row.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Animation taken from the voice icon of the row now playing, so a later play or stop can
     * reset it to frame 0.
     */
    private AnimationDrawable animationDrawable;
    /**
     * True from a successful playVoice start until stop, countdown end or releaseVoice; it decides
     * whether the next voice tap starts or stops playback.
     */
    private boolean isPLayVoice = false;
    /**
     * Duration label of the row now playing, which the countdown Handler rewrites every second.
     */
    private TextView mTextView;
    /**
     * Seconds left in the countdown; counts down from the clip's musicDuration.
     */
    private int time = 0;
    private String[] imageUrls;

    /**
     * Set only through setIsHomePage and never cleared; when true every post hides its release
     * time.
     */
    private boolean isHomePage;
    private ProgressDialog mProgressDialog;

    /**
     * The row layout is fixed to one resource, and the user info is read here, so a change of
     * login after construction is not seen by this adapter.
     */
    public HomePageDynamicAdapter(@Nullable List<HomePageDynamicData.DataBean> data) {
        super(R.layout.item_circle_square, data);
        mDeleteDynamicData = new BaseBooleanData();
        mBaseResponse = new BaseResponse();
        mDataBeans = new ArrayList<>();
        mRequestOptions = new RequestOptions().placeholder(R.mipmap.occupy_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        userInfoData = Util.getUserInfoData();
    }

    /**
     * Replaces the recommended circles in place and refreshes only adapter position 2. Rows at
     * other positions pick up the new list only when they are next rebound.
     */
    public void setData(List<DynamicRecommendCircleData.DataBean> data) {
        mDataBeans.clear();
        mDataBeans.addAll(data);
        notifyItemChanged(2);
    }

    @SuppressLint("ResourceType")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void convert(final BaseViewHolder helper, final HomePageDynamicData.DataBean item) {
        mRequestOptions1 = new RequestOptions();
        // Glide's frame option is in microseconds, so 1000000 picks the still at 1 second of the
        // video as its thumbnail.
        mRequestOptions1.frame(1000000);
        mRequestOptions1.error(R.mipmap.occupy_image);
        mRequestOptions1.placeholder(R.mipmap.occupy_image);
        mRequestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A squareInfoId of 0 marks the recommended-circle row rather than a real post; its post
        // views are hidden and the grid banner is shown.
        if (item.getSquareInfoId() == 0) {//推荐圈子
            helper.getView(R.id.banner_relayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.relativeLayout9).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_desc).setVisibility(View.GONE);
            helper.getView(R.id.rl_item_type).setVisibility(View.GONE);
            helper.getView(R.id.ConstraintLayout).setVisibility(View.GONE);
            helper.getView(R.id.rl_circle).setVisibility(View.GONE);
            RecyclerView recycleview = helper.getView(R.id.recycleview);
            // A new nested adapter is made on every bind; it shares mDataBeans, so a click index
            // maps straight into that list.
            HomeDynamicRecommendCircleAdapter adapter = new HomeDynamicRecommendCircleAdapter(mDataBeans);
            recycleview.setLayoutManager(new GridLayoutManager(mContext, 2));
            recycleview.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mContext.startActivity(new Intent(mContext, CircleActivity.class).putExtra("circleId", mDataBeans.get(position).getCircleId() + ""));
                }
            });
            // Registered as a child click, so the refresh tap reaches the host through
            // BaseQuickAdapter's OnItemChildClickListener rather than being handled here.
            helper.addOnClickListener(R.id.circle_refresh);
            helper.getView(R.id.tv_all_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, AllCircleActivity.class));
                }
            });
        } else {
            helper.getView(R.id.banner_relayout).setVisibility(View.GONE);
            helper.getView(R.id.relativeLayout9).setVisibility(View.VISIBLE);
            helper.getView(R.id.dynamic_desc).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_item_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.ConstraintLayout).setVisibility(View.VISIBLE);
            TextView userName = helper.getView(R.id.user_name);
            userName.setText(item.getUserName());
            TextView releaseTime = helper.getView(R.id.release_time);
            // Home-page lists and pinned posts hide the timestamp. Otherwise createTime must parse
            // as a decimal long, or parseLong throws while binding.
            if (isHomePage || item.isTop()) {
                releaseTime.setVisibility(View.GONE);
            } else {
                releaseTime.setVisibility(View.VISIBLE);
                releaseTime.setText(TimeUtils.DynamicTime(Long.parseLong(item.getCreateTime())));
            }
            ImageView userHead = helper.getView(R.id.user_head);
            ImageLoader.loadAvater(mContext, item.getUserAvatar(), userHead);
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(item.getUserId())));
                }
            });

            TextView dynamicDesc = helper.getView(R.id.dynamic_desc);
            dynamicDesc.setOnTouchListener(new ClickableSpanTouchListener());
            // With neither text nor topic the description is cleared and hidden; the text is
            // cleared so a recycled view keeps no old content.
            if (TextUtils.isEmpty(item.getTxt())&&TextUtils.isEmpty(item.getTopicName())){
                dynamicDesc.setText("");
                dynamicDesc.setVisibility(View.GONE);
            } else {
                dynamicDesc.setVisibility(View.VISIBLE);
                // No topic, or a post that is itself shown as a topic, shows the plain text only,
                // and hides the view again when that text is empty.
                if (TextUtils.isEmpty(item.getTopicName())||item.isTopic()){
                    dynamicDesc.setText(item.getTxt());
                    if (TextUtils.isEmpty(item.getTxt()))
                        dynamicDesc.setVisibility(View.GONE);
                     else  dynamicDesc.setVisibility(View.VISIBLE);
                } else {
                    // Builds "#topic# text"; a null text becomes empty so the word "null" is not
                    // shown.
                    SpannableString span = new SpannableString("#"+item.getTopicName() + "# "+(item.getTxt() == null ? "" : item.getTxt()));
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            mContext.startActivity(new Intent(mContext, TopicDetailsActivity.class).putExtra("topicId",item.getTopicId()));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Draws the tag black and underlined instead of the default link
                            // color.
                            ds.setColor(mContext.getResources().getColor(android.R.color.black));
                            ds.setUnderlineText(true);
                        }
                    }, 0, item.getTopicName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    dynamicDesc.setText(span);
                }
            }

            RelativeLayout itemType = helper.getView(R.id.rl_item_type);
            CircleMultipleImageView picLayout = helper.getView(R.id.pic_layout);
            RelativeLayout voiceRelativeLayout = helper.getView(R.id.voice_relative_layout);
            RelativeLayout playVideo = helper.getView(R.id.play_video);
            LinearLayout rlLink = helper.getView(R.id.rl_link);
            RelativeLayout rlChatGroup = helper.getView(R.id.rl_chat_group);
            // squareType picks one media block: 0 none, 1 pictures, 2 video, 3 group chat, 4 link,
            // 5 voice. Each branch also stores a share type string on the post that the share URL
            // sends as its type parameter.
            if (item.getSquareType() == 0) {//不显示
                itemType.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);
                voiceRelativeLayout.setVisibility(View.GONE);
                playVideo.setVisibility(View.GONE);
                rlLink.setVisibility(View.GONE);
                rlChatGroup.setVisibility(View.GONE);
            } else if (item.getSquareType() == 1) {//图片
                // Pictures share as type "3".
                item.setShareType("3");
                itemType.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.VISIBLE);
                voiceRelativeLayout.setVisibility(View.GONE);
                playVideo.setVisibility(View.GONE);
                rlLink.setVisibility(View.GONE);
                rlChatGroup.setVisibility(View.GONE);
                // A null or empty picture list hides the picture grid even though the type says
                // pictures.
                if (item.getPicList() != null && item.getPicList().size() != 0) {
                    picLayout.setImageUrls(item.getPicList(),item.getPicHeight(),item.getPicWidth());
                } else {
                    picLayout.setVisibility(View.GONE);
                }

                picLayout.setImageOnClickListener(new CircleMultipleImageView.ImageOnClickListener() {

                    @Override
                    public void OnClickListener(int position) {
                        // The list is read again at tap time, so a post whose list has since
                        // become null does nothing.
                        if (item.getPicList() == null) {
                            return;
                        }
                        // The whole list is copied to an array for the browser, with the tapped
                        // URL passed separately as the start image.
                        String[] s = new String[item.getPicList().size()];
                        item.getPicList().toArray(s);
                        mContext.startActivity(new Intent(mContext, PhotoBrowserActivity.class).putExtra("curImageUrl", item.getPicList().get(position)).putExtra("imageUrls", s));
                    }
                });
            } else if (item.getSquareType() == 2) {
                // Video shares as type "2"; the player box is sized from the post's width and
                // height before the thumbnail loads.
                item.setShareType("2");
                itemType.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
                voiceRelativeLayout.setVisibility(View.GONE);
                playVideo.setVisibility(View.VISIBLE);
                rlLink.setVisibility(View.GONE);
                rlChatGroup.setVisibility(View.GONE);
                setSize(helper, item.getPicWidth(), item.getPicHeight());

                // A URL that already contains "http" is used as is; any other value is treated as
                // a relative path and prefixed with the video host. The same rule is applied again
                // at tap time.
                if (item.getVedioUrl().contains("http")){
                    Glide.with(mContext).load(item.getVedioUrl()).apply(mRequestOptions1).into((ImageView) helper.getView(R.id.video_play_view));
                }else {
                    Glide.with(mContext).load("http://video.sns-host.example/"+item.getVedioUrl()).apply(mRequestOptions1).into((ImageView) helper.getView(R.id.video_play_view));
                }

                helper.getView(R.id.video_play_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.e("111111111");
                        String videoUrl = item.getVedioUrl().contains("http") ? item.getVedioUrl() : "http://video.sns-host.example/" + item.getVedioUrl();
                        mContext.startActivity(new Intent(mContext, VideoPreviewActivity.class).putExtra("from", "net").putExtra("VideoPath", videoUrl));
                    }
                });

            } else if (item.getSquareType() == 3) {//群聊
                // Group chat shares as type "6". chatGroupInfo must be non-null for this type,
                // since it is read without a check.
                item.setShareType("6");
                itemType.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
                voiceRelativeLayout.setVisibility(View.GONE);
                playVideo.setVisibility(View.GONE);
                rlLink.setVisibility(View.GONE);
                rlChatGroup.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_gropu_name, item.getChatGroupInfo().getChatGroupName());
                helper.setText(R.id.tv_group_count, item.getChatGroupInfo().getMemberTotal() + "");
                // The missing-members label shows only when the group is not full. Example: total
                // 10, current 7 shows "目前还差3人".
                if (item.getChatGroupInfo().getMemberTotal() == item.getChatGroupInfo().getCurrentMember()) {
                    helper.getView(R.id.tv_residue_count).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_residue_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_residue_count, "目前还差" + (item.getChatGroupInfo().getMemberTotal() - item.getChatGroupInfo().getCurrentMember()) + "人");
                }

                RequestBuilder<Drawable> mDrawableRequestBuilder = Glide.with(mContext).load("http://pic.sns-host.example/"+item.getChatGroupInfo().getChatGroupCover());
                RequestOptions mRequestOptions = new RequestOptions();
                mRequestOptions.placeholder(R.drawable.occupy_header);
                mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                // The same cover image loads twice: centre-cropped and blurred as the background
                // here, then centre-cropped with 6 dp rounded corners as the foreground below.
                mDrawableRequestBuilder.apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new BlurTransformation(4, 8)))).into((ImageView) helper.getView(R.id.iv_group_cover_bg));


                Glide
                        .with(mContext) // Context context
                        .load("http://pic.sns-host.example/"+item.getChatGroupInfo().getChatGroupCover()) // String url
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(Util.dip2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image)
                        )
                        .into((ImageView) helper.getView(R.id.iv_group_cover));

                helper.getView(R.id.rl_chat_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the group first fetches its details; the chat screen opens only
                        // after a non-empty reply.
                        getGroupInfo(item.getChatGroupInfo().getChatGroupId() + "", item.getChatGroupInfo().getChatGroupName(), item.getChatGroupInfo().getChatGroupNo());
                    }
                });
            } else if (item.getSquareType() == 4) {
                // Link posts share as type "5"; the card shows the link's description text and
                // opens the URL in an in-app web page.
                item.setShareType("5");
                itemType.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
                voiceRelativeLayout.setVisibility(View.GONE);
                playVideo.setVisibility(View.GONE);
                rlLink.setVisibility(View.VISIBLE);
                rlChatGroup.setVisibility(View.GONE);
                helper.setText(R.id.tv_link_text, item.getLinkUrlInfo());
                helper.getView(R.id.rl_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, HtmlActivity.class).putExtra("url", item.getLinkUrl()));
                    }
                });

            } else if (item.getSquareType() == 5) {
                // Voice posts share as type "1"; the label starts at the full duration and the
                // countdown rewrites it while playing.
                item.setShareType("1");
                itemType.setVisibility(View.VISIBLE);
                picLayout.setVisibility(View.GONE);
                voiceRelativeLayout.setVisibility(View.VISIBLE);
                playVideo.setVisibility(View.GONE);
                rlLink.setVisibility(View.GONE);
                rlChatGroup.setVisibility(View.GONE);
                helper.setText(R.id.time, Util.formatSecondDateTime(item.getMusicDuration()));
                voiceRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(helper, item);
                    }
                });
            }
            TextView thumbNumber = helper.getView(R.id.thumb_number);
            TextView commentNumber = helper.getView(R.id.comment_number);
            // Zero or negative counts show an empty label instead of "0".
            if (item.getLikeCount()>0) {
               thumbNumber.setText(item.getLikeCount() + "");
            } else {
                thumbNumber.setText("");
            }
            if (item.getCommentCount()>0) {
               commentNumber.setText(item.getCommentCount() + "");
            } else {
                commentNumber.setText("");
            }

            if (item.isLiked()) {
                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb_select);
            } else {
                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb);
            }

            helper.getView(R.id.ll_thumb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends an analytics event, then posts a like request whose reply toggles the
                    // like. The same endpoint is hit for both like and unlike, and the local state
                    // flips only when the reply code is 0. Errors are ignored, so the UI stays
                    // unchanged on failure.
                    MobclickAgent.onEvent(mContext, "circle_findfeed_like");
                    Map<String, String> params = new HashMap<>();
                    params.put("likeType", "1");
                    params.put("likeRefId", String.valueOf(item.getSquareInfoId()));
                    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(mContext)).url("https://api.sns-host.example/social/social-rest/like").params(params).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("thumb", "onResponse: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                mBaseResponse = new Gson().fromJson(response, BaseResponse.class);
                                if (mBaseResponse.getCode() == 0) {
                                    Log.d("thumb", "onResponse: 点赞成功");
                                    // The reply can arrive after the holder is recycled to another
                                    // post. pos subtracts the header rows, and views are touched
                                    // only when that slot still holds this same item object; the
                                    // item's count and flag are updated either way.
                                    int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
                                    boolean bound = pos >= 0 && pos < getData().size() && getData().get(pos) == item;
                                    // Toggles from the current state. Example: liked with 5 likes
                                    // becomes unliked with 4 and the plain thumb icon.
                                    if (item.isLiked()) {
                                        if (bound) ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb);
                                        item.setLikeCount(item.getLikeCount() - 1);
                                        item.setLiked(false);
                                    } else {
                                        if (bound) ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb_select);
                                        item.setLikeCount(item.getLikeCount() + 1);
                                        item.setLiked(true);
                                    }

                                    // Unlike the bind code, this writes the count even when it
                                    // drops to 0, so the label can show "0" until the row is
                                    // rebound.
                                    if (bound) helper.setText(R.id.thumb_number, item.getLikeCount() + "");
                                }
                            }
                        }
                    });
                }
            });
            helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share URL carries the post id, its share type from the media branch and
                    // the URL-encoded circle name.
                    mContext.startActivity(new Intent(mContext, ShareActivity.class)
                            .putExtra("shareUserHeader", "http://pic.sns-host.example/"+item.getUserAvatar())
                            .putExtra("shareTitle", item.getUserName() + "在Dope发布了动态，快来点开看看吧，喜欢还可以勾搭哦！")
                            .putExtra("shareDesc", "Dope-新青年兴趣社交平台")
                            .putExtra("shareUrl", "http://h5.sns-host.example/share.html?squareInfoId="+item.getSquareInfoId()+"&type="+item.getShareType()+"&circleName="+ Uri.encode(item.getCircleName())));
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_in_anim, 0);
                }
            });
            //控制置顶、创建者标识是否显示
            TextView stickyPostBut = helper.getView(R.id.sticky_post_but);
            TextView createText = helper.getView(R.id.create_text);
            // Inside a circle the pin badge follows isTop and the creator badge follows
            // isCircleCreate; outside a circle the creator badge is hidden and the pin badge
            // follows isAuthority instead.
            if (item.isCircle()) {
                if (item.isTop()) stickyPostBut.setVisibility(View.VISIBLE);
                else stickyPostBut.setVisibility(View.GONE);
                if (item.getIsCircleCreate() == 1) createText.setVisibility(View.VISIBLE);
                else createText.setVisibility(View.GONE);
            } else {
                createText.setVisibility(View.GONE);
                if (item.getIsAuthority() == 1) stickyPostBut.setVisibility(View.VISIBLE);
                else stickyPostBut.setVisibility(View.GONE);
            }

            // Hides the chat button on the logged-in user's own posts. userInfoData.getData() is
            // assumed non-null here.
            if (userInfoData.getData().getUserId() == item.getUserId()) {
                helper.getView(R.id.ll_to_know).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_to_know).setVisibility(View.VISIBLE);
            }

            // Inside a circle the source-circle tag is redundant and hidden; elsewhere it shows
            // only when the post has a circle name.
            if (item.isCircle()) {
                helper.getView(R.id.rl_circle).setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getCircleName())) {
                    helper.getView(R.id.rl_circle).setVisibility(View.VISIBLE);
                    helper.setText(R.id.from_circle, item.getCircleName());
                    helper.getView(R.id.rl_circle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, CircleActivity.class)
                                    .putExtra("circleId", String.valueOf(item.getCircleId())));
                        }
                    });
                } else {
                    helper.getView(R.id.rl_circle).setVisibility(View.GONE);
                }
            }
            helper.getView(R.id.ll_to_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a one-to-one chat, passing the author id both as the app user id and
                    // as the chat-service user id.
                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("userId", item.getUserId() + "")
                            .putExtra("single_or_group", "single")
                            .putExtra("userName", item.getUserName())
                            .putExtra("huanxin_userId", item.getUserId() + ""));
                }
            });

            // Like the refresh button, this tap goes to the host through OnItemChildClickListener.
            helper.addOnClickListener(R.id.but);
        }
    }

    /**
     * 获取群组信息
     */
    private void getGroupInfo(final String groupId, final String groupName, final String groupNo) {
        Map<String, String> params = new HashMap<>();
        params.put("chatGroupId", groupId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(mContext)).params(params).url("https://api.sns-host.example/social/social-rest/chatgroup-detail").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(response)) {
                    SmallChatGroupData smallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);
                    if (smallChatGroupData.getData() != null) {
                        Intent intent = new Intent(mContext, SmallChatGroupActivity.class);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("userName", groupName);
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                        intent.putExtra("userId", groupNo);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Converts dp to whole pixels with rounding. Example: 40 dp at density 2.75 gives 110 + 0.5,
     * which truncates to 110.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sets the video box size from the media's width/height ratio. Landscape boxes span the screen
     * minus 40 dp; portrait boxes are 196 dp wide.
     */
    private void setSize(BaseViewHolder helper, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.play_video).getLayoutParams();
        int deviceWidth = mContext.getResources().getDisplayMetrics().widthPixels;

        // Multiplying by 1.0 forces floating-point division. A height of 0 gives infinity, which
        // takes the 16:9 branch; width and height both 0 give NaN, which matches no branch and
        // leaves the old height in place.
        double ratio = width / (height * 1.0);

        layoutParams.width = deviceWidth - dip2px(mContext, 40);

        // Example at 1080 px wide and density 3: width 1080 - 120 = 960; a 1920x1080 video has
        // ratio 1.78 and gets height 960*9/16 = 540.
        if (ratio >= 16d / 9) {//16:9 横屏
            layoutParams.height = layoutParams.width * (9) / (16);
        } else if (ratio >= 1 && ratio < 16d / 9) {//1:1  4:3 横屏
            // Between 1:1 and 16:9 the height keeps the real ratio. Example: 4:3 at width 960
            // gives 960/1.333 = 720.
            layoutParams.height = (int) (layoutParams.width / ratio);
        } else if (ratio > 9d / 16 && ratio < 1) {//3:4 竖屏
            // Example at density 3: width 588; a 3:4 video has ratio 0.75, so height is 588/0.75 =
            // 784.
            layoutParams.width = Util.dip2px(mContext, 196);
            layoutParams.height = (int) (layoutParams.width / ratio);
        } else if (ratio <= 9d / (16)) {//9 : 16 竖屏
            // Ratios at or below 9:16, including exactly 0.5625, are capped at 16:9 tall. Example:
            // 588*16/9 = 1045 after integer division.
            layoutParams.width = Util.dip2px(mContext, 196);
            layoutParams.height = layoutParams.width * (16) / (9);
        }
        helper.getView(R.id.play_video).setLayoutParams(layoutParams);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void releaseVoice() {
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }

        if (mHandler != null) {
            mHandler.removeMessages(0);
            isPLayVoice = false;
        }
    }

    /**
     * Toggles the shared playback. Because isPLayVoice is shared, a tap on any voice row while a
     * clip plays stops that clip instead of starting the tapped one.
     */
    public void playVoice(BaseViewHolder helper, HomePageDynamicData.DataBean item) {
        if (!isPLayVoice) {
            try {
                // 播放背景图
                ImageView imageView = (ImageView) helper.getView(R.id.voice_play);

                // 开始播放动画
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
                // The voice_play image must hold an AnimationDrawable, or this cast throws
                // ClassCastException, which the IOException handler does not catch.
                animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();

                mMediaPlayer = new MediaPlayer();
                // URLs containing "http" play directly; other values are prefixed with the music
                // host.
                if (item.getMusicUrl().contains("http")){
                    mMediaPlayer.setDataSource(item.getMusicUrl());
                }else {
                    mMediaPlayer.setDataSource("http://music.sns-host.example/"+ item.getMusicUrl());//播放指定的音频
                }
                // Preparation runs in the background, and playback starts only in the prepared
                // callback, so the countdown below can begin before any sound does.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();//开始播放
                    }

                });
                isPLayVoice = true;
                mTextView = helper.getView(R.id.time);
                // timeLong keeps the full duration so the label can be restored; time is the
                // working countdown.
                timeLong = item.getMusicDuration();
                time = item.getMusicDuration();
                mHandler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                releaseVoice();
            }
        } else {
            // 停止播放动画
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            // The stop path restores the label of the row that was playing, held in mTextView, not
            // of the row just tapped.
            mMediaPlayer.stop();
            mMediaPlayer.release();

            isPLayVoice = false;
            mHandler.removeMessages(0);
            mTextView.setText(Util.formatSecondDateTime(timeLong));
            time = timeLong;
        }


    }

    /**
     * Full duration of the current clip, used to reset the label and the countdown.
     */
    private int timeLong = 0;

    /**
     * Created with the constructing thread's Looper, so the adapter must be built on a thread with
     * a Looper, normally the main thread.
     */
    Handler mHandler=new Handler(new android.os.Handler.Callback() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public boolean handleMessage(Message msg) {
            if (msg.what==0){
                // Each message shows the remaining seconds, decrements, and re-posts itself one
                // second later. Example: duration 3 shows 3, 2, 1 at 0, 1 and 2 seconds; at 3
                // seconds the else branch ends playback.
                if (time>0){
                    mTextView.setText(Util.formatSecondDateTime(time));
                    time--;
                    mHandler.sendEmptyMessageDelayed(0,1000);
                }else{
                    // 停止播放动画
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                    mTextView.setText(Util.formatSecondDateTime(timeLong));
                    time = timeLong;
                    mMediaPlayer.release();
                    isPLayVoice = false;
                    mHandler.removeMessages(0);
                }
            }

            return true;
        }
    });

    /**
     * One-way switch; rows already bound keep their timestamps until they are rebound.
     */
    public void setIsHomePage() {
        this.isHomePage = true;
    }
}
