/*
 * Shows a two-column grid of party music classes fetched from the server and lets the user pick a
 * class to get a random track from it, then pause, resume, skip or stop that track and set its
 * volume. No playback happens here. Each action writes a state code into the shared partyMusicData
 * and posts it over EventBus: 3 for a new track, 1 for resume, 2 for pause and 0 for stop. Volume
 * changes are posted as separate events. The Intent extras seed partyMusicData with the party's
 * current class and track, so the control bar and the selected grid item match what is already
 * playing. mPosition links the grid selection to that track, and closing the screen through finish
 * also posts a background event.
 */
package com.example.android.dope.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.ChatRoomMusicAdapter;
import com.example.android.dope.data.ChatRoomMusicData;
import com.example.android.dope.data.ChatRoomMusicRandomData;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.party.data.PartyMusicData;
import com.example.android.dope.party.ui.PartyActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick serves the back, play, next and close views, and the anonymous listeners in initView
 * handle item taps, scrolling and the volume bar.
 */
public class PartyMusicActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bg_image)
    ImageView bgImage;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title_relayout)
    RelativeLayout titleRelayout;
    @BindView(R.id.rl_music_control)
    RelativeLayout rlMusicControl;
    @BindView(R.id.music_cover)
    RoundedImageView ivMusicCover;
    @BindView(R.id.music_play)
    ImageView musicPlay;
    @BindView(R.id.music_name)
    TextView tvMusicName;
    @BindView(R.id.music_author)
    TextView tvMusicAuthor;
    @BindView(R.id.music_sound_image)
    ImageView musicSoundImage;
    @BindView(R.id.music_seek_bar)
    SeekBar musicSeekBar;
    @BindView(R.id.music_close_image)
    ImageView musicCloseImage;
    @BindView(R.id.music_next_image)
    ImageView musicNextImage;

    private int index = 1;
    private ChatRoomMusicAdapter mChatRoomMusicAdapter;
    /**
     * Given to the adapter at construction and again in setNewData; selection flags are read and
     * flipped on its items by adapter position, so it must keep the adapter's order.
     */
    private List<ChatRoomMusicData.DataBean> mDataBeans;
    /**
     * Glide options for the background image: cache both the source and the transformed image on
     * disk, and show occupy_image while loading.
     */
    private RequestOptions mRequestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.mipmap.occupy_image);
    private GridLayoutManager mGridLayoutManager;
    /**
     * Replaced by each class-list response.
     */
    private ChatRoomMusicData mChatRoomMusicData;
    /**
     * Adapter index of the selected class; -1 means none. stopMusic finishes without posting a
     * stop while it is -1. playMusic, rePlayMusic and pauseMusic index mDataBeans with it only when
     * it is set.
     */
    private int mPosition = -1;
    /**
     * Replaced by each random-track response.
     */
    private ChatRoomMusicRandomData mChatRoomMusicRandomData;
    private List<ChatRoomMusicRandomData.DataBean> randomMusic;
    private boolean which = true;
    private boolean isPause = false;
    private String partyCover;
    private boolean theSameMusic = false;

    /**
     * The one record of the party's current track and its state code; it is built in initView,
     * overwritten field by field by each random-track response, and posted as it stands with every
     * state change.
     */
    private PartyMusicData partyMusicData;

    /**
     * Sent with every random-track request; it is null if the Intent has no such extra.
     */
    private String partyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_music);
        // Binding must come before initView, which reads and configures the bound views.
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initView();
        // The class list is requested only after initView has created mDataBeans and the adapter
        // that its response fills.
        initMusicData();
    }

    private void initView() {
        partyMusicData = new PartyMusicData();
        partyCover = getIntent().getStringExtra("partyCover");
        partyId = getIntent().getStringExtra("partyId");
        // -1 means no class is playing; in that case the track extras below are not read.
        int intExtra = getIntent().getIntExtra("partyMusicClassId", -1);
        partyMusicData.setMusicClassId(intExtra);
        if (partyMusicData.getMusicClassId() != -1){
            int partyClassStatus = getIntent().getIntExtra("partyMusicClassStatus", -1);
            partyMusicData.setMusicState(partyClassStatus);
            String musicAuthor = getIntent().getStringExtra("musicAuthor");
            partyMusicData.setMusicAuthor(musicAuthor);
            String musicName = getIntent().getStringExtra("musicName");
            partyMusicData.setMusicName(musicName);
            String musicCover = getIntent().getStringExtra("musicCover");
            partyMusicData.setMusicCover(musicCover);
            partyMusicData.setMusicUrl(musicCover);
        }
        // The bar stays hidden for state 0 (stopped) and for -1, the default when the state extra
        // is missing; any other state, such as 2 or 3, shows the current track.
        if (partyMusicData.getMusicState() != 0 && partyMusicData.getMusicState() != -1){
            rlMusicControl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(partyMusicData.getMusicCover())){
                ImageLoader.loadPic(this,partyMusicData.getMusicCover(),ivMusicCover);
            }
            tvMusicName.setText(partyMusicData.getMusicName());
            tvMusicAuthor.setText(partyMusicData.getMusicAuthor());
            // Restores the volume kept on PartyActivity before the listener below is attached, so
            // this call posts no volume event.
            musicSeekBar.setProgress(PartyActivity.musicVolume);
        }
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Posts on every progress change, not only on release, so the volume follows the
                // drag.
                AnyEventType anyEventType = new AnyEventType(Constant.CHANGE_MUSIC_VOLUME);
                anyEventType.setMusicVolume(progress);
                EventBus.getDefault().post(anyEventType);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mChatRoomMusicData = new ChatRoomMusicData();
        mDataBeans = new ArrayList<>();
        mChatRoomMusicAdapter = new ChatRoomMusicAdapter(mDataBeans);
        mGridLayoutManager = new GridLayoutManager(PartyMusicActivity.this, 2);
        recyclerView.setLayoutManager(mGridLayoutManager);
        mChatRoomMusicAdapter.bindToRecyclerView(recyclerView);
        mChatRoomMusicRandomData = new ChatRoomMusicRandomData();
        randomMusic = new ArrayList<>();
        // Tapping the selected item pauses it. Tapping another item clears the old selection,
        // stores the new class and fetches a random track. The new item is marked before the
        // response arrives. For example, with item 1 playing and item 3 tapped, item 1 is
        // unmarked, item 3's class id is stored and item 3 is marked. mPosition becomes 3, so
        // playMusic in the response marks item 3.
        mChatRoomMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is on screen, so its view is found here, unlike the previous
                // item's below.
                View itemView = mGridLayoutManager.findViewByPosition(position);
                ImageView playButton = itemView.findViewById(R.id.play_but);
                if (mDataBeans.get(position).isSelect()) {
                    playButton.setSelected(false);
                    mDataBeans.get(position).setSelect(false);
                    pauseMusic();
                } else {

                    // While paused (state 2), an unmarked tap on the item at mPosition keeps the
                    // current track: it re-posts the pause and shows the bar instead of fetching.
                    if (partyMusicData.getMusicState() == 2){
                        if (mPosition == position){
                            pauseMusic();
                            rlMusicControl.setVisibility(View.VISIBLE);
                        }else {
                            if (mPosition != -1){
                                mDataBeans.get(mPosition).setSelect(false);
                                View previousItemView = mGridLayoutManager.findViewByPosition(mPosition);
                                // The previous item may be scrolled off screen; then only its data
                                // flag is cleared.
                                if (previousItemView != null) {
                                    previousItemView.findViewById(R.id.play_but).setSelected(false);
                                }
                            }
                            partyMusicData.setMusicClassId(mDataBeans.get(position).getPartyMusicClassId());
                            getRandomMusic();
                        }
                    }else {
                        if (mPosition != -1) {
                            mDataBeans.get(mPosition).setSelect(false);
                            if (mGridLayoutManager.findViewByPosition(mPosition) != null) {
                                View previousItemView = mGridLayoutManager.findViewByPosition(mPosition);
                                previousItemView.findViewById(R.id.play_but).setSelected(false);
                            }
                        }
                        partyMusicData.setMusicClassId(mDataBeans.get(position).getPartyMusicClassId());
                        getRandomMusic();
                    }

                    playButton.setSelected(true);
                    mDataBeans.get(position).setSelect(true);
                }
                // Set in every branch, before the async response, so that later state changes act
                // on the tapped item.
                mPosition = position;
                mChatRoomMusicAdapter.notifyDataSetChanged();
            }
        });

        // With a cover name, the background is loaded from the image host with that name appended;
        // otherwise a bundled drawable is shown.
        if (!TextUtils.isEmpty(partyCover)) {
            Glide.with(PartyMusicActivity.this).load("http://pic.partyapp.example/" + partyCover).apply(mRequestOptions).into(bgImage);
        } else {
            Glide.with(PartyMusicActivity.this).load(R.drawable.pic_gif).apply(mRequestOptions).into(bgImage);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mGridLayoutManager != null) {
                    // Swap to the second title once the list has scrolled past 12dp
                    int i = mGridLayoutManager.findFirstVisibleItemPosition();
                    View view = mGridLayoutManager.findViewByPosition(i);
                    int top = view.getTop();
                    int height = view.getHeight();
                    // n grows with the first visible position and with how far that item's top has
                    // moved up. For example, i=2, height 300px and top -40 give m=600 and n=640,
                    // which is past the threshold, so title2 shows; i=0 and top -10 give n=10,
                    // which keeps title unless 12dp is 10px or less.
                    int m = height * i;
                    int n = m - top;
                    if (n >= Util.dip2px(PartyMusicActivity.this, 12)) {
                        title.setVisibility(View.GONE);
                        title2.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title2.setVisibility(View.GONE);
                    }
                }

            }
        });
        back.setOnClickListener(this);
    }

    /**
     * Fetches the class list with the app's headers; failures and empty responses leave the grid
     * empty. On a code-0 response with at least one class, the class matching the Intent's class
     * id is flagged and its index becomes mPosition before the list is shown. For example, ids [5,
     * 7, 9] with incoming 7 give mPosition 1, while -1 or an unlisted id leaves mPosition at -1
     * with nothing selected.
     */
    private void initMusicData() {
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(PartyMusicActivity.this))
                .url("https://api.partyapp.example/social/social-rest/party-music-class-list")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("getMusicData", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomMusicData = new Gson().fromJson(response, ChatRoomMusicData.class);
                            if (mChatRoomMusicData.getCode() == 0) {
                                if (mChatRoomMusicData.getData() != null && mChatRoomMusicData.getData().size() > 0) {
                                    for (int j = 0;j<mChatRoomMusicData.getData().size();j++){
                                        // Stops at the first class with that id.
                                        if (partyMusicData.getMusicClassId() == mChatRoomMusicData.getData().get(j).getPartyMusicClassId()){
                                            mChatRoomMusicData.getData().get(j).setSelect(true);
                                            mPosition = j;
                                            break;
                                        }
                                    }
                                    mDataBeans.addAll(mChatRoomMusicData.getData());
                                    mChatRoomMusicAdapter.setNewData(mDataBeans);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Asks for a random track from the class stored in partyMusicData. Item taps and the next
     * button both call it, so next draws again from the same class. Only a code-0 response with
     * data changes the track and starts it; any other outcome leaves the current track and state
     * as they were.
     */
    public void getRandomMusic() {
        Map<String, String> params = new HashMap<>();
        // + "" gives the string form of the int id for the query map.
        params.put("partyMusicClassId", partyMusicData.getMusicClassId() + "");
        params.put("partyId", partyId);
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(PartyMusicActivity.this))
                .params(params)
                .url("https://api.partyapp.example/social/social-rest/random-party-music")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {

                        Log.d("getRandomMusic", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mChatRoomMusicRandomData = new Gson().fromJson(response, ChatRoomMusicRandomData.class);
                            if (mChatRoomMusicRandomData.getCode() == 0) {
                                if (mChatRoomMusicRandomData.getData() != null) {
                                    partyMusicData.setMusicAuthor(mChatRoomMusicRandomData.getData().getAuthor());
                                    partyMusicData.setMusicCover(mChatRoomMusicRandomData.getData().getCover());
                                    partyMusicData.setMusicName(mChatRoomMusicRandomData.getData().getMusicName());
                                    partyMusicData.setMusicUrl(mChatRoomMusicRandomData.getData().getMusicUrl());
                                    partyMusicData.setMusicId(mChatRoomMusicRandomData.getData().getPartyMusicId());

                                    // Shown here because the first pick may arrive while the bar
                                    // is still hidden.
                                    rlMusicControl.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(partyMusicData.getMusicCover())) {
                                        ImageLoader.loadPic(PartyMusicActivity.this, partyMusicData.getMusicCover(), ivMusicCover);
                                    }
                                    tvMusicName.setText(partyMusicData.getMusicName());
                                    tvMusicAuthor.setText(partyMusicData.getMusicAuthor());
                                    Log.d("getRandomMusic", "onResponse: " + "http://music.partyapp.example/"+ mChatRoomMusicRandomData.getData().getMusicUrl());
                                    // Called last so the posted event carries every field set
                                    // above.
                                    playMusic();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Posts state 3 for a freshly fetched track; rePlayMusic posts 1 to resume the current one.
     * Both, like pauseMusic, update the selected item only when mPosition >= 0, and its button
     * only when its item view is on screen.
     */
    private void playMusic() {
        partyMusicData.setMusicState(3);
        AnyEventType anyEventType = new AnyEventType(Constant.CHANGEMUSICSTATUS);
        anyEventType.setPartyMusicData(partyMusicData);
        EventBus.getDefault().post(anyEventType);
        // musicPlay's icon follows the state: the playing image here and in rePlayMusic, and the
        // play image in pauseMusic.
        musicPlay.setImageResource(R.mipmap.chat_room_music_box_playing);
        selectCurrent(true);
        mChatRoomMusicAdapter.notifyDataSetChanged();
    }
    /**
     * The only caller is the play button, and only when the state is 2.
     */
    private void rePlayMusic() {
        partyMusicData.setMusicState(1);
        AnyEventType anyEventType = new AnyEventType(Constant.CHANGEMUSICSTATUS);
        anyEventType.setPartyMusicData(partyMusicData);
        EventBus.getDefault().post(anyEventType);
        musicPlay.setImageResource(R.mipmap.chat_room_music_box_playing);
        selectCurrent(true);
        mChatRoomMusicAdapter.notifyDataSetChanged();
    }

    /**
     * Reached from the play button in any state but 2 and from item taps; it posts state 2 even if
     * the track is already paused.
     */
    public void pauseMusic() {
        partyMusicData.setMusicState(2);
        AnyEventType anyEventType = new AnyEventType(Constant.CHANGEMUSICSTATUS);
        anyEventType.setPartyMusicData(partyMusicData);
        EventBus.getDefault().post(anyEventType);
        musicPlay.setImageResource(R.mipmap.chat_room_music_box_play);
        selectCurrent(false);
        mChatRoomMusicAdapter.notifyDataSetChanged();
    }

    /**
     * Reached only through the close dialog's confirm button. State 0 is posted before finish, so
     * listeners get the stop ahead of the background event that finish posts.
     */
    public void stopMusic() {
        if (mPosition == -1){
            finish();
            return;
        }
        partyMusicData.setMusicState(0);
        AnyEventType anyEventType = new AnyEventType(Constant.CHANGEMUSICSTATUS);
        anyEventType.setPartyMusicData(partyMusicData);
        EventBus.getDefault().post(anyEventType);
        selectCurrent(false);
        mChatRoomMusicAdapter.notifyDataSetChanged();
        finish();
    }

    /** Marks the current item and its play button, the button only while its view is on screen. */
    private void selectCurrent(boolean selected) {
        if (mPosition != -1) {
            // When not -1, mPosition must be a valid index into mDataBeans; the class-list
            // response and item taps set it that way.
            mDataBeans.get(mPosition).setSelect(selected);
            View itemView = mGridLayoutManager.findViewByPosition(mPosition);
            if (itemView != null) {
                itemView.findViewById(R.id.play_but).setSelected(selected);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Adds nothing: the shown code only posts to EventBus and never registers, so there is no
        // subscription to release.
        super.onDestroy();
    }

    /**
     * The binding routes taps on these four views through a debouncing listener before they arrive
     * here.
     */
    @OnClick({R.id.back, R.id.music_play, R.id.music_close_image, R.id.music_next_image})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.music_play:
                // Only state 2 resumes; 1, 3 and any other state pause, so the button toggles
                // between the two.
                if (partyMusicData.getMusicState() == 2){
                    rePlayMusic();
                }else {
                    pauseMusic();
                }
                break;

            case R.id.music_next_image:
                // Draws another random track from the class already stored.
                getRandomMusic();
                break;

            // Stopping needs confirmation; the negative button only closes the dialog.
            case R.id.music_close_image:
                AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                        .setTitle("确定关闭听歌吗")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                stopMusic();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                alertDialog1.show();
                break;
        }
    }

    /**
     * Each close that goes through finish, including back and stopMusic, skips the enter
     * animation, plays activity_out_anim and posts CHATROOMBG. That event uses the AnyEventType
     * from a different package than the music events.
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish to apply to this exit.
        overridePendingTransition(0, R.anim.activity_out_anim);
        EventBus.getDefault().post(new com.hyphenate.easeui.AnyEventType(Constant.CHATROOMBG));
    }
}
