/*
 * Binds each recommended user into one card of a StackLayout: card image, name, gender, city,
 * introduction, horizontal lists of circles and interests, and an optional voice clip. Voice
 * playback is shared by all cards through one MediaPlayer, one playing flag, one countdown and one
 * label field. Tapping a card's voice area builds and prepares the player, and mHandler then ticks
 * the remaining seconds into that card's label. While a SetMatch listener is set, binding also
 * builds four parallel lists (match label, user id, name, image) and passes them to it.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.data.RecommendUserData;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.stack.StackLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TodayRecommendAdapter extends StackLayout.Adapter<TodayRecommendAdapter.ViewHolder> {


    /**
     * Read by position in every bind and click handler; setData only swaps this reference.
     */
    private List<RecommendUserData.DataBean.RecommendUserVOListBean> mData;
    /**
     * Reassigned on every bind, so these two fields end up holding the adapters of the last card
     * bound, while each card's nested list stays bound to the adapter created for it.
     */
    private RecommendCircleAdapter mRecommendCircleAdapter;
    private RecommendInterestAdapter mRecommendInterestAdapter;
    private Context mContext;
    /**
     * One player for all cards, created on each tap that starts playback and released on stop, on
     * error or when the countdown ends.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * voiceTime is the number of seconds the countdown shows next; allVocieTime keeps the full
     * duration so the label can be reset once playback stops.
     */
    private  int voiceTime;
    private  int allVocieTime;
    /**
     * True from the moment prepareAsync is queued until stop, error or countdown end; it decides
     * whether a tap starts or stops playback.
     */
    private boolean isPlay = false;
    private TextView voiceTimeText;
    /**
     * Parallel lists, newest user first, where index i of each list describes the same user.
     */
    private List<String> matchList = new ArrayList<>();
    private List<Integer> userIdList = new ArrayList<>();
    private List<String> userNameList = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();
    public SetMatch mSetMatch;

    public TodayRecommendAdapter(Context context, List<RecommendUserData.DataBean.RecommendUserVOListBean> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    public void setData(List<RecommendUserData.DataBean.RecommendUserVOListBean> mData) {
        this.mData = mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the stack layout adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_recommend, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The card image prefers the circle background and falls back to the avatar; either value
        // is a file name joined to the image host.
        if (!TextUtils.isEmpty(mData.get(position).getCircleBackgroundUrl())) {
            Glide.with(mContext).load("http://pic.sample.example/" + mData.get(position).getCircleBackgroundUrl()).apply(new RequestOptions().placeholder(R.mipmap.occupy_image)).into(holder.mImageView);
        } else {
            Glide.with(mContext).load("http://pic.sample.example/" + mData.get(position).getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.occupy_image)).into(holder.mImageView);
        }
        // Each bind builds fresh horizontal layout managers and adapters for both nested lists, so
        // a reused holder shows this user's circles and interests.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecommendCircleAdapter = new RecommendCircleAdapter(mData.get(position).getCircleVOList());
        mRecommendCircleAdapter.bindToRecyclerView(holder.mRecyclerView);
        mRecommendInterestAdapter = new RecommendInterestAdapter(mData.get(position).getInterestListVOList());
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(mContext);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.interestRecycle.setLayoutManager(mLinearLayoutManager1);
        mRecommendInterestAdapter.bindToRecyclerView(holder.interestRecycle);
        // Empty values are set explicitly so a reused card does not keep the previous user's text.
        if (!TextUtils.isEmpty(mData.get(position).getIntroductions())) {
            holder.mTextView.setText(mData.get(position).getIntroductions());
        } else {
            holder.mTextView.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getCity())) {
            holder.city.setText(mData.get(position).getCity());
        } else {
            holder.city.setText("");
        }
        if (!TextUtils.isEmpty(mData.get(position).getVoiceIntroUrl())) {
            holder.voiceRelativeLayout.setVisibility(View.VISIBLE);
            holder.timeLong.setText(mData.get(position).getVoiceDuration() + "s");
            // These shared counters end up holding the duration of the last card bound; the tap
            // handler sets them again from its own card before playing.
            voiceTime = mData.get(position).getVoiceDuration();
            allVocieTime = mData.get(position).getVoiceDuration();
        } else {
            holder.voiceRelativeLayout.setVisibility(View.GONE);
        }
        // Gender code 1 shows 男 (male), 2 shows 女 (female), and any other value shows 未知
        // (unknown).
        if (mData.get(position).getGender() == 1) {
            holder.gender.setText("男");
        } else if (mData.get(position).getGender() == 2) {
            holder.gender.setText("女");
        } else {
            holder.gender.setText("未知");
        }
        holder.userName.setText(mData.get(position).getUserName());
        // The four lists are only filled while a listener is set. They grow by one entry per user
        // not yet listed, so rebinding a card does not add it again.
        if (mSetMatch != null && !userIdList.contains(mData.get(position).getUserId())) {
            // matchDegree is a numeric string rounded up: "87.2" gives 88, and the label stacks 契,
            // 合, 度, 88 and % one per line. A non-numeric string throws NumberFormatException here.
            Double toDouble = Double.parseDouble(mData.get(position).getMatchDegree());
            Log.d("toDouble", "onBindViewHolder: " + (int) Math.ceil(toDouble));
            matchList.add(0, "契\n合\n度\n" + (int) Math.ceil(toDouble) + "\n%");
            // Inserting at index 0 in all four lists keeps them aligned.
            userIdList.add(0, mData.get(position).getUserId());
            userNameList.add(0, mData.get(position).getUserName());
            if (!TextUtils.isEmpty(mData.get(position).getCircleBackgroundUrl())) {
                imageUrlList.add(0, mData.get(position).getCircleBackgroundUrl());
            } else {
                imageUrlList.add(0, mData.get(position).getAvatar());
            }
            // The listener gets the same list objects on every call, so a later bind changes lists
            // it already holds.
            mSetMatch.setMatch(matchList, imageUrlList);
            mSetMatch.setUserId(userIdList);
            mSetMatch.setUserName(userNameList);
        }
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the signed-in user's id from Util with this card's user to tell the
                // profile screen whether it is showing the viewer's own page.
                if (Util.getUserInfoData().getData().getUserId() == mData.get(position).getUserId()) {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mData.get(position).getUserId())).putExtra("isOthers", false));
                } else {
                    mContext.startActivity(new Intent(mContext, MyOrOtherHomePageActivity.class).putExtra("searchUserId", String.valueOf(mData.get(position).getUserId())).putExtra("isOthers", true));
                }
            }
        });
        holder.voiceRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps toggle playback. When idle, a new player is built and prepared in the
                // background; it starts once the stream is ready.
                if (!isPlay) {
                    try {
                        if (!TextUtils.isEmpty(mData.get(position).getVoiceIntroUrl())) {
                            // Points the shared countdown label at this card before playback
                            // starts.
                            voiceTimeText = holder.timeLong;
                            voiceTime = mData.get(position).getVoiceDuration();
                            allVocieTime = mData.get(position).getVoiceDuration();
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setDataSource("http://music.sample.example/" + mData.get(position).getVoiceIntroUrl());
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // The countdown starts only once the stream is prepared, so
                                    // the label does not tick while it is loading.
                                    mp.start();
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }
                            });
                            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Returning true marks the error handled, so MediaPlayer does
                                    // not go on to call a completion listener.
                                    mp.release();
                                    mHandler.removeMessages(0);
                                    isPlay = false;
                                    return true;
                                }
                            });
                            mMediaPlayer.prepareAsync();
                            // Set as soon as the asynchronous prepare is queued, so a second tap
                            // while the clip is loading takes the stop branch and releases the
                            // player.
                            isPlay = true;
                        }
                    } catch (IOException e) {
                        mMediaPlayer.release();
                        e.printStackTrace();
                    }
                } else {
                    // Pending ticks are removed before the release so no tick is queued for a
                    // player already released; then this card's label goes back to the full
                    // duration.
                    mHandler.removeMessages(0);
                    mMediaPlayer.release();
                    isPlay = false;
                    voiceTime = allVocieTime;
                    holder.timeLong.setText(allVocieTime + "s");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per user in the current list.
        return mData.size();
    }

    /**
     * Caches the card's child views once per holder so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends StackLayout.ViewHolder {
        private RoundedImageView mImageView;
        private RecyclerView mRecyclerView;
        private TextView mTextView;
        private TextView gender;
        private TextView userName;
        private TextView city;
        private RelativeLayout voiceRelativeLayout;
        private TextView timeLong;
        private RecyclerView interestRecycle;

        public ViewHolder(View itemView) {
            super(itemView);
            voiceRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.voice_relative_layout);
            mImageView = (RoundedImageView) itemView.findViewById(R.id.image);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_view);
            interestRecycle = (RecyclerView) itemView.findViewById(R.id.interest_recycle);
            mTextView = (TextView) itemView.findViewById(R.id.mixed_ring);
            city = (TextView) itemView.findViewById(R.id.city);
            gender = (TextView) itemView.findViewById(R.id.gender);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            timeLong = (TextView) itemView.findViewById(R.id.time_long);
            // voiceTimeText is an adapter field; it points at the label of the last holder created
            // until a clip is played, then at the playing card's label. The countdown writes there.
            voiceTimeText = (TextView) itemView.findViewById(R.id.time_long);
        }
    }

    // Counts the voice clip down once per second, then releases the player and resets the label
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the only one used; each one handled is one second of the countdown.
            if (msg.what == 0) {
                // With a duration of 3 the label shows 3, 2, 1 and 0 one second apart, and the
                // tick after 0 ends playback, about four seconds after the clip started.
                if (voiceTime >= 0) {
                    voiceTimeText.setText(voiceTime + "s");
                    Log.d("voiceTime", "handleMessage: " + voiceTime);
                    voiceTime--;
                    if (mHandler != null) {
                        // Each tick schedules the next one; removeMessages(0) in the tap and error
                        // paths breaks this chain.
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    // End of the countdown: frees the player and resets the flag, the counter and
                    // the label so the next tap starts afresh.
                    mMediaPlayer.release();
                    isPlay = false;
                    voiceTime = allVocieTime;
                    voiceTimeText.setText(allVocieTime + "s");
                }
            }
            return true;
        }
    });

    /**
     * Receives the running lists from binds; in setMatch, index i of the match labels and of the
     * image file names belongs to the same user.
     */
    public interface SetMatch {
        void setMatch(List<String> mMatch, List<String> imageUrl);
        void setUserId(List<Integer> userIdList);
        void setUserName(List<String> userNameList);
    }

    public SetMatch getSetMatch() {
        return mSetMatch;
    }

    /**
     * Only binds made while a listener is set add entries to the four lists.
     */
    public void setSetMatch(SetMatch mSetMatch) {
        this.mSetMatch = mSetMatch;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Replaces the context used for Glide loads and for starting the profile screen.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
}
