/*
 * Binds feed posts to list rows through BaseQuickAdapter. Each row is either a flash-chat banner
 * or a post card whose media block depends on the post's square type (text, images, video, shared
 * group chat, link or voice). convert wires the taps in each row to other screens or to server
 * calls: likes are posted and toggled locally after the server answers, and group taps fetch the
 * group's details before opening the chat. Voice taps go to playVoice, which owns one shared
 * playback state: a MediaPlayer, the icon's frame animation and a countdown that mHandler advances
 * once a second on the playing row's time label. releaseVoice lets the owner of the adapter stop
 * that same state from outside.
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
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.FlashChatActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PhotoBrowserActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.activity.TopicDetailsActivity;
import com.example.android.dope.activity.VideoPreviewActivity;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.HomePageDynamicData;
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

/**
 * Every item uses the same row layout, and convert decides its look. For the known square types,
 * convert sets the visibility of each media block so that a recycled row shows only the current
 * post's content.
 */
public class DynamicDetailAdapter extends BaseQuickAdapter<HomePageDynamicData.DataBean, BaseViewHolder> {
    /**
     * One player is shared by all rows, so at most one voice post plays at a time. It is created
     * in playVoice and released by releaseVoice, by the stop branch of playVoice, or when the
     * countdown in mHandler reaches zero.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * This is the frame animation of the voice icon on the row that is playing. Whenever playback
     * ends it is stopped and reset to frame 0.
     */
    private AnimationDrawable animationDrawable;
    private String[] imageUrls;
    /**
     * This is the time label of the playing row, which mHandler rewrites on each tick.
     */
    private TextView mTextView;
    private int timeLong = 0;//计时总的时间
    /**
     * It is decremented after each tick that shows it. Once it reaches 0 it is set back to
     * timeLong, so the label shows the full duration again.
     */
    private int time = 0;//计时器剩余时间
    private ProgressDialog mProgressDialog;
    private BaseBooleanData mDeleteDynamicData = new BaseBooleanData();
    /**
     * True from the start of a voice until it stops. playVoice reads it to decide whether a tap
     * starts playback or stops it.
     */
    private boolean isPLayVoice = false;
    private CustomPopupWindow popWindow;
    /**
     * Holds the parsed result of the last like call and is replaced on every non-empty response.
     */
    private BaseResponse mBaseResponse = new BaseResponse();

    private List<HomePageDynamicData.DataBean> mDataBeans = new ArrayList<>();

    /**
     * The data is passed straight to BaseQuickAdapter along with the single row layout.
     */
    public DynamicDetailAdapter(@Nullable List<HomePageDynamicData.DataBean> data) {
        super(R.layout.item_square_detail, data);
    }

    @Override
    public void setNewData(@Nullable List<HomePageDynamicData.DataBean> data) {
        super.setNewData(data);
        mDataBeans = data;
    }

    private final RequestOptions mRequestOptions = new RequestOptions()
            .placeholder(R.mipmap.occupy_image)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * This is rebuilt on every convert call and used only for the video thumbnail.
     */
    private RequestOptions mRequestOptions1;

    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void convert(BaseViewHolder helper, HomePageDynamicData.DataBean item) {
        // Glide takes the thumbnail from the video frame at 1,000,000 microseconds, one second in.
        // occupy_image is shown while loading and on error.
        mRequestOptions1 = new RequestOptions();
        mRequestOptions1.frame(1000000);
        mRequestOptions1.error(R.mipmap.occupy_image);
        mRequestOptions1.placeholder(R.mipmap.occupy_image);
        mRequestOptions1.diskCacheStrategy(DiskCacheStrategy.ALL);
        // A squareInfoId of 0 marks the banner row rather than a real post. Only the banner is
        // shown, its chat_more button opens FlashChatActivity, and nothing else in the row is
        // bound.
        if (item.getSquareInfoId() == 0) {
            helper.getView(R.id.banner_relayout).setVisibility(View.VISIBLE);
            helper.getView(R.id.relativeLayout9).setVisibility(View.GONE);
            helper.getView(R.id.dynamic_desc).setVisibility(View.GONE);
            helper.getView(R.id.rl_item_type).setVisibility(View.GONE);
            helper.getView(R.id.ConstraintLayout).setVisibility(View.GONE);
            helper.getView(R.id.chat_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, FlashChatActivity.class));
                }
            });
        } else {
            // For a real post, the banner is hidden and the header, text, media and action areas
            // are shown for the steps below to fill.
            helper.getView(R.id.banner_relayout).setVisibility(View.GONE);
            helper.getView(R.id.relativeLayout9).setVisibility(View.VISIBLE);
            helper.getView(R.id.dynamic_desc).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_item_type).setVisibility(View.VISIBLE);
            helper.getView(R.id.ConstraintLayout).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.user_name)).setText(item.getUserName());
            ((TextView) helper.getView(R.id.release_time)).setText(TimeUtils.DynamicDeetailTime(Long.parseLong(item.getCreateTime())));
            ImageView view = (ImageView) helper.getView(R.id.user_head);
            ImageLoader.loadAvater(mContext, item.getUserAvatar(), view);
            // Tapping the avatar opens the author's home page, passing the user id as
            // searchUserId.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(item.getUserId())));
                }
            });
            final TextView textView = (TextView) helper.getView(R.id.dynamic_desc);
            // This listener is attached to handle touches on the clickable topic span built below.
            textView.setOnTouchListener(new ClickableSpanTouchListener());
            // When both the text and the topic are empty, the view is cleared and hidden.
            if (TextUtils.isEmpty(item.getTxt()) && TextUtils.isEmpty(item.getTopicName())) {//文字为空
                textView.setText("");
                textView.setVisibility(View.GONE);
            } else {//有文字或有话题
                textView.setVisibility(View.VISIBLE);

                // If there is no topic, or the post is itself a topic post, only the plain text is
                // shown. The view is hidden when that text is empty, even if a topic name exists.
                if (TextUtils.isEmpty(item.getTopicName()) || item.isTopic()) {
                    textView.setText(item.getTxt());
                    if (TextUtils.isEmpty(item.getTxt())) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Otherwise the topic is written as "#name# " before the text, and a null text
                    // counts as empty.
                    SpannableString spannableString = new SpannableString("#" + item.getTopicName() + "# " + (item.getTxt() == null ? "" : item.getTxt()));
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            mContext.startActivity(new Intent(mContext, TopicDetailsActivity.class).putExtra("topicId", item.getTopicId()));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(mContext.getResources().getColor(android.R.color.black));//设置文字颜色
                            ds.setUnderlineText(true);//设置下划线
                        }
                    };
                    // The span covers the topic name plus its two '#' marks. For topic "abc" and
                    // text "hi" the string is "#abc# hi" and the span covers indexes 0 to 5,
                    // "#abc#". Only that part is drawn black and underlined, and tapping it opens
                    // TopicDetailsActivity with the topicId.
                    spannableString.setSpan(clickableSpan, 0, item.getTopicName().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                }
            }


            final RelativeLayout rl_item_type = (RelativeLayout) helper.getView(R.id.rl_item_type);
            CircleMultipleImageView pic_layout = (CircleMultipleImageView) helper.getView(R.id.pic_layout);
            RelativeLayout voiceRelativeClayout = (RelativeLayout) helper.getView(R.id.voice_relative_layout);
            RelativeLayout play_video = (RelativeLayout) helper.getView(R.id.play_video);

            LinearLayout rl_link = (LinearLayout) helper.getView(R.id.rl_link);

            RelativeLayout rl_chat_group = (RelativeLayout) helper.getView(R.id.rl_chat_group);

            // The square type decides which media block is visible, and each known branch sets all
            // six blocks. Types 1 to 5 also store a shareType that the share link later sends as
            // its type parameter: image "3", video "2", group "6", link "5", voice "1". Text posts
            // leave shareType as it is.
            if (item.getSquareType() == 0) {//文字
                rl_item_type.setVisibility(View.GONE);
                pic_layout.setVisibility(View.GONE);
                voiceRelativeClayout.setVisibility(View.GONE);
                play_video.setVisibility(View.GONE);
                rl_link.setVisibility(View.GONE);
                rl_chat_group.setVisibility(View.GONE);
            } else if (item.getSquareType() == 1) {//图片
                item.setShareType("3");
                rl_item_type.setVisibility(View.VISIBLE);
                pic_layout.setVisibility(View.VISIBLE);
                voiceRelativeClayout.setVisibility(View.GONE);
                play_video.setVisibility(View.GONE);
                rl_link.setVisibility(View.GONE);
                rl_chat_group.setVisibility(View.GONE);
                // Images are laid out only when the list is non-empty; otherwise the grid is
                // hidden.
                if (item.getPicList() != null && item.getPicList().size() != 0) {
                    pic_layout.setImageUrls(item.getPicList(), item.getPicHeight(), item.getPicWidth());
                } else {
                    pic_layout.setVisibility(View.GONE);
                }

                // A tap on image i opens the photo browser at that URL, with the full list passed
                // as an array. If the list is null, the tap is ignored.
                pic_layout.setImageOnClickListener(new CircleMultipleImageView.ImageOnClickListener() {
                    @Override
                    public void OnClickListener(int i) {
                        if (item.getPicList() == null) {
                            return;
                        }
                        String[] strurl = new String[item.getPicList().size()];
                        item.getPicList().toArray(strurl);
                        mContext.startActivity(new Intent(mContext, PhotoBrowserActivity.class).putExtra("curImageUrl", item.getPicList().get(i)).putExtra("imageUrls", strurl));
                    }
                });
            } else if (item.getSquareType() == 2) {//视频
                item.setShareType("2");
                rl_item_type.setVisibility(View.VISIBLE);
                pic_layout.setVisibility(View.GONE);
                voiceRelativeClayout.setVisibility(View.GONE);
                play_video.setVisibility(View.VISIBLE);
                rl_link.setVisibility(View.GONE);
                rl_chat_group.setVisibility(View.GONE);
                // The video frame is sized from the post's width-to-height ratio before the
                // thumbnail loads.
                setSize(helper, item.getPicWidth(), item.getPicHeight());
                // A URL containing "http" anywhere is used as it is. Anything else is treated as a
                // path and given the fixed video host as a prefix. The tap handler below builds
                // the playback URL by the same rule.
                if (item.getVedioUrl().contains("http")) {
                    Glide.with(mContext).load(item.getVedioUrl()).apply(mRequestOptions1).into((ImageView) helper.getView(R.id.video_play_view));
                } else {
                    Glide.with(mContext).load("http://video.app.example/" + item.getVedioUrl()).apply(mRequestOptions1).into((ImageView) helper.getView(R.id.video_play_view));
                }

                helper.getView(R.id.video_play_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.e("111111111");
                        String url = item.getVedioUrl().contains("http") ? item.getVedioUrl() : "http://video.app.example/" + item.getVedioUrl();
                        // Opens the preview screen with the extra "from" set to "net" and the
                        // resolved URL as VideoPath.
                        mContext.startActivity(new Intent(mContext, VideoPreviewActivity.class).putExtra("from", "net").putExtra("VideoPath", url));
                    }
                });

            } else if (item.getSquareType() == 3) {//分享群聊
                item.setShareType("6");
                rl_item_type.setVisibility(View.VISIBLE);
                pic_layout.setVisibility(View.GONE);
                voiceRelativeClayout.setVisibility(View.GONE);
                play_video.setVisibility(View.GONE);
                rl_link.setVisibility(View.GONE);
                rl_chat_group.setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_gropu_name, item.getChatGroupInfo().getChatGroupName());
                helper.setText(R.id.tv_group_count, "" + item.getChatGroupInfo().getMemberTotal());
                // When the group is full, the shortfall label is hidden. Otherwise it shows total
                // minus current: total 10 and current 7 gives 目前还差3人.
                if (item.getChatGroupInfo().getMemberTotal() == item.getChatGroupInfo().getCurrentMember())
                    helper.getView(R.id.tv_residue_count).setVisibility(View.GONE);
                else { // 还差
                    helper.getView(R.id.tv_residue_count).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_residue_count, "目前还差" + (item.getChatGroupInfo().getMemberTotal() - item.getChatGroupInfo().getCurrentMember()) + "人");
                }
                // The same cover is loaded twice. The first copy is center-cropped and blurred for
                // the card background, and the second (below) is center-cropped with 6dp rounded
                // corners for the foreground thumbnail.
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load("http://pic.app.example/" + item.getChatGroupInfo().getChatGroupCover());
                RequestOptions requestOptions1 = new RequestOptions();
                requestOptions1.placeholder(R.drawable.occupy_header).diskCacheStrategy(DiskCacheStrategy.ALL);
                drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(),
                        new BlurTransformation(4, 8)))).into((ImageView) helper.getView(R.id.iv_group_cover_bg));

                Glide.with(mContext).load("http://pic.app.example/" + item.getChatGroupInfo().getChatGroupCover())
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new
                                RoundedCornersTransformation(Util.dip2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL)))
                                .placeholder(R.mipmap.occupy_image)).into((ImageView) helper.getView(R.id.iv_group_cover));


                // Tapping the card asks the server for the group's details before the chat screen
                // opens.
                helper.getView(R.id.rl_chat_group).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGroupInfo(String.valueOf(item.getChatGroupInfo().getChatGroupId()), item.getChatGroupInfo().getChatGroupName(), item.getChatGroupInfo().getChatGroupNo());
                    }
                });
            } else if (item.getSquareType() == 4) {// 链接
                item.setShareType("5");
                rl_item_type.setVisibility(View.VISIBLE);
                pic_layout.setVisibility(View.GONE);
                voiceRelativeClayout.setVisibility(View.GONE);
                play_video.setVisibility(View.GONE);
                rl_link.setVisibility(View.VISIBLE);
                rl_chat_group.setVisibility(View.GONE);
                // The link card shows getLinkUrlInfo as its label, and a tap opens getLinkUrl in
                // HtmlActivity.
                helper.setText(R.id.tv_link_text, item.getLinkUrlInfo());
                helper.getView(R.id.rl_link).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, HtmlActivity.class).putExtra("url", item.getLinkUrl()));
                    }
                });
            } else if (item.getSquareType() == 5) {//音频
                item.setShareType("1");
                rl_item_type.setVisibility(View.VISIBLE);
                pic_layout.setVisibility(View.GONE);
                voiceRelativeClayout.setVisibility(View.VISIBLE);
                play_video.setVisibility(View.GONE);
                rl_link.setVisibility(View.GONE);
                rl_chat_group.setVisibility(View.GONE);
                // The voice card starts by showing the full duration. During playback mHandler
                // counts it down by one each second.
                helper.setText(R.id.time, Util.formatSecondDateTime(item.getMusicDuration()));
                voiceRelativeClayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap toggles playback through playVoice, which all voice rows share.
                        playVoice(helper, item);
                    }
                });
            }

            final TextView thumb_number = (TextView) helper.getView(R.id.thumb_number);
            final TextView comment_number = (TextView) helper.getView(R.id.comment_number);

            // A count of zero is shown as blank instead of "0".
            if (item.getLikeCount() > 0) {
                thumb_number.setText("" + item.getLikeCount());
            } else {
                thumb_number.setText("");
            }
            if (item.getCommentCount() > 0) {
                comment_number.setText("" + item.getCommentCount());
            } else {
                comment_number.setText("");
            }

            // The icon shows whether the current user has already liked the post.
            if (item.isLiked()) {
                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb_select);
            } else {
                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb);
            }
            helper.getView(R.id.ll_thumb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an analytics event, then posts a like of type 1 against the post id.
                    MobclickAgent.onEvent(mContext, "circle_findfeed_like");
                    Map<String, String> params = new HashMap<>();
                    params.put("likeType", "1");
                    params.put("likeRefId", String.valueOf(item.getSquareInfoId()));
                    // Liking and unliking use the same request. The client chooses the direction
                    // from its own isLiked flag, and only after the server answers.
                    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(mContext)).params(params).url("https://api.app.example/social/social-rest/like").build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.d("thumb", "onResponse: " + response);
                                    if (!TextUtils.isEmpty(response)) {
                                        mBaseResponse = new Gson().fromJson(response, BaseResponse.class);
                                        // Code 0 counts as success: the liked state flips and the
                                        // count moves by one, so 4 likes and not liked becomes 5
                                        // and liked. This write shows the count even when it drops
                                        // to 0. An empty body, a non-zero code or a failed request
                                        // leaves the row unchanged.
                                        if (mBaseResponse.getCode() == 0) {
                                            Log.d("thumb", "onResponse: 点赞成功");
                                            if (item.isLiked()) {
                                                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb);
                                                item.setLikeCount(item.getLikeCount() - 1);
                                                item.setLiked(false);
                                            } else {
                                                ((ImageView) helper.getView(R.id.thumb)).setImageResource(R.mipmap.thumb_select);
                                                item.setLikeCount(item.getLikeCount() + 1);
                                                item.setLiked(true);
                                            }
                                            helper.setText(R.id.thumb_number, "" + item.getLikeCount());
                                        }
                                    }
                                }
                            });
                }
            });
            helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share screen gets the author's avatar, a title, a description and a
                    // share URL. The URL is built from the post id, the shareType set above and
                    // the URI-encoded circle name.
                    mContext.startActivity(new Intent(mContext, ShareActivity.class)
                            .putExtra("shareUserHeader", "http://pic.app.example/" + item.getUserAvatar())
                            .putExtra("shareTitle", item.getUserName() + "在Dope发布了动态，快来点开看看吧，喜欢还可以勾搭哦！")
                            .putExtra("shareDesc", "Dope-新青年兴趣社交平台")
                            .putExtra("shareUrl", "http://h5.app.example/share.html?squareInfoId=" + item.getSquareInfoId() + "&type=" + item.getShareType() + "&circleName=" + Uri.encode(item.getCircleName()))
                    );
                    ((Activity) mContext).overridePendingTransition(R.anim.activity_in_anim, 0);
                }
            });
            TextView sticky_post_but = (TextView) helper.getView(R.id.sticky_post_but);
            TextView create_text = (TextView) helper.getView(R.id.create_text);
            // Inside a circle, the sticky badge follows isTop and the creator label shows when
            // getIsCircleCreate is 1. Outside a circle, the creator label is hidden and the badge
            // shows when getIsAuthority is 1.
            if (item.isCircle()) {
                if (item.isTop()) {//置顶
                    sticky_post_but.setVisibility(View.VISIBLE);
                } else {
                    sticky_post_but.setVisibility(View.GONE);
                }
                if (item.getIsCircleCreate() == 1) {
                    create_text.setVisibility(View.VISIBLE);
                } else {
                    create_text.setVisibility(View.GONE);
                }
            } else {
                create_text.setVisibility(View.GONE);
                if (item.getIsAuthority() == 1) {
                    sticky_post_but.setVisibility(View.VISIBLE);
                } else {
                    sticky_post_but.setVisibility(View.GONE);
                }
            }
            // The chat button is hidden on the current user's own posts, found by comparing user
            // ids.
            if (userInfoData.getData().getUserId() == item.getUserId()) {
                helper.getView(R.id.ll_to_know).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_to_know).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.ll_to_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a one-to-one chat with the author, whose id is passed under both
                    // userId and huanxin_userId.
                    mContext.startActivity(new Intent(mContext, ChatActivity.class)
                            .putExtra("userId", "" + item.getUserId())
                            .putExtra("single_or_group", "single")
                            .putExtra("userName", item.getUserName())
                            .putExtra("huanxin_userId", "" + item.getUserId())
                    );
                }
            });

            // Registers the but view as a child click target, so its taps reach any
            // OnItemChildClickListener set on the adapter.
            helper.addOnClickListener(R.id.but);
        }
    }

    /**
     * Opens SmallChatGroupActivity only after the group-detail request returns a non-null data
     * field. The fetched data is only checked for null; the intent is filled from the arguments,
     * with groupNo sent as the userId extra. An empty response, null data or a request error
     * leaves the user on the current screen.
     */
    private void getGroupInfo(final String groupId, final String groupName, final String groupNo) {
        Map<String, String> params = new HashMap<>();
        params.put("chatGroupId", groupId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(mContext)).params(params).url("https://api.app.example/social/social-rest/chatgroup-detail").build()
                .execute(new StringCallback() {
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
     * Converts dp to pixels by adding 0.5 before truncating, which rounds to the nearest pixel:
     * 13dp at density 1.5 is 19.5, plus 0.5 gives 20.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sizes the video frame from the ratio picWidth/picHeight. Ratios of 16:9 or wider keep the
     * width at screen width minus 40dp and set the height to 9/16 of it. Ratios from 1 up to 16:9
     * keep that width and follow the ratio. Portrait ratios use a 196dp width: the height follows
     * the ratio above 9:16 and is fixed at 16/9 of the width at or below it.
     */
    private void setSize(BaseViewHolder baseViewHolder, int picWidth, int picHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseViewHolder.getView(R.id.play_video).getLayoutParams();
        int paddingWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // For 1920x1080 the ratio is exactly 16/9, so the first branch applies: on a 1080px screen
        // at density 3 the width is 1080-120 = 960 and the height 960*9/16 = 540. For 720x1280 the
        // ratio is 0.5625, so the last branch applies: width 588 and height 588*16/9 = 1045 after
        // integer division. A picHeight of 0 makes the ratio infinite, which takes the first
        // branch. Zero for both makes it NaN, so no branch sets the height.
        double width = (picWidth / (double) picHeight);
        layoutParams.width = paddingWidth - dip2px(mContext, 40);
        if (width >= 16.0 / 9.0) {//宽固定，高拉伸
            layoutParams.height = layoutParams.width * 9 / 16;
        } else if (width >= 1 && width < 16.0 / 9.0) {//宽固定，高拉伸
            layoutParams.height = (int) (layoutParams.width / width);
        } else if (width > 9.0 / 16 && width < 1) {
            layoutParams.width = Util.dip2px(mContext, 196);
            layoutParams.height = (int) (layoutParams.width / width);
        } else if (width <= 9.0 / 16) {//宽固定，高拉伸
            layoutParams.width = Util.dip2px(mContext, 196);
            layoutParams.height = layoutParams.width * 16 / 9;
        }

        baseViewHolder.getView(R.id.play_video).setLayoutParams(layoutParams);
    }

    //停止并释放语音播放
    public void releaseVoice() {
        // Each step checks its object first, so this also runs when nothing has played. It stops
        // the animation on frame 0 and drops pending countdown ticks, so mHandler stops touching
        // the label.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();//释放资源
        }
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
     * Toggles the one shared playback. When idle, it starts the tapped row's icon animation,
     * prepares that row's audio, starts it once prepared, and begins the countdown on that row's
     * time label. When something is already playing, a tap on any voice row stops the current
     * playback and restores its label instead of starting the tapped one.
     */
    public void playVoice(final BaseViewHolder baseViewHolder, final HomePageDynamicData.DataBean item) {
        if (!isPLayVoice) {
            try {
                ImageView voice_play = (ImageView) baseViewHolder.getView(R.id.voice_play);
                // Stops an animation still running on another row before this row's icon takes
                // over.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
                // The voice icon's drawable must be an AnimationDrawable. Any other drawable makes
                // this cast throw, and the catch below does not handle that.
                animationDrawable = (AnimationDrawable) voice_play.getDrawable();
                animationDrawable.start();

                mMediaPlayer = new MediaPlayer();
                // Audio follows the same rule as video: "http" anywhere means a full URL,
                // otherwise the fixed audio host is put in front.
                if (item.getMusicUrl().contains("http")) {
                    mMediaPlayer.setDataSource(item.getMusicUrl());
                } else {
                    mMediaPlayer.setDataSource("http://music.app.example/" + item.getMusicUrl());
                }
                // prepareAsync returns at once and sound starts in onPrepared. The countdown below
                // is started immediately, so it can run ahead of the audio.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start(); //开始播放
                    }
                });
                isPLayVoice = true;
                mTextView = (TextView) baseViewHolder.getView(R.id.time);
                timeLong = item.getMusicDuration();
                time = item.getMusicDuration();
                // The first tick runs at once and shows the full duration; later ticks follow once
                // a second.
                mHandler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                releaseVoice();
            }
        } else {
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            // Stop branch: the player is stopped and released, pending ticks are cancelled, and
            // the label and counter return to the full duration held in timeLong.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            isPLayVoice = false;
            mHandler.removeMessages(0);
            mTextView.setText(Util.formatSecondDateTime(timeLong));
            time = timeLong;
        }

    }

    //播放时长
    Handler mHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public boolean handleMessage(Message msg) {
            // Each message with what 0 is one tick. While time is above 0, the tick shows it,
            // decrements it and schedules the next tick after 1000ms. For a 3-second clip the
            // label shows 3, 2 and 1, and the fourth tick ends playback: the animation resets, the
            // label returns to 3, the player is released and the flag is cleared.
            if (msg.what == 0) {
                if (time > 0) {
                    mTextView.setText(Util.formatSecondDateTime(time));
                    time--;
                    mHandler.sendEmptyMessageDelayed(0, 1000);//1s刷新一次时间
                } else {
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
     * Field initializers run when the adapter is constructed, so this user is read once then.
     * convert compares each post's author id with this user's id.
     */
    private final LoginData userInfoData = Util.getUserInfoData();
}
