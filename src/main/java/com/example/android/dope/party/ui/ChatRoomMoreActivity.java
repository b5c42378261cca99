/*
 * Shows the more-options sheet for a party room. Setup data (leader flag, party id, cover and
 * current music) arrives as intent extras. Non-leaders see only the report option. Clicks open the
 * report, background or music screen and then close the sheet. Every close goes through finish(),
 * which posts a CHATROOMBG event. While the sheet is open, it listens on EventBus, which it joins
 * in onCreate and leaves in onDestroy, for CHANGEPARTYCOVER events, so the cover it forwards stays
 * current.
 */
package com.example.android.dope.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.activity.PartyBackGroundActivity;
import com.example.android.dope.activity.PartyMusicActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.party.data.PartyMusicData;
import com.example.android.dope.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatRoomMoreActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.music_image)
    ImageView musicImage;
    @BindView(R.id.film_image)
    ImageView filmImage;
    @BindView(R.id.background_image)
    ImageView backgroundImage;
    @BindView(R.id.relayout1)
    RelativeLayout relayout1;
    @BindView(R.id.private_image)
    ImageView privateImage;
    @BindView(R.id.pack_up_image)
    ImageView packUpImage;
    @BindView(R.id.close_image)
    ImageView closeImage;
    @BindView(R.id.close_view)
    TextView closeView;
    @BindView(R.id.private_layout)
    RelativeLayout privateLayout;
    @BindView(R.id.report_image)
    ImageView reportImage;
    @BindView(R.id.report_layout)
    RelativeLayout reportLayout;

    /**
     * Rebuilt in initView from intent extras. A getMusicClassId() of -1 means no music was passed
     * in.
     */
    private PartyMusicData partyMusicData;
    private boolean isChatLeader;
    /**
     * Starts from the intent and is replaced by each CHANGEPARTYCOVER event, so the background and
     * music screens receive the latest cover seen.
     */
    private String partyCover;
    private String partyId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_more);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while
        // this activity exists.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentNavigationBar().init();
        initView();
    }

    private void initView() {

        partyMusicData = new PartyMusicData();
        isChatLeader = getIntent().getBooleanExtra("isChatLeader", false);
        partyCover = getIntent().getStringExtra("partyCover");
        partyId = getIntent().getStringExtra("partyId");
        // -1 is the default when the extra is absent. The other music extras are read only when an
        // id was passed; otherwise those fields stay unset.
        partyMusicData.setMusicClassId(getIntent().getIntExtra("partyMusicClassId", -1));
        if (partyMusicData.getMusicClassId() != -1) {
            partyMusicData.setMusicState(getIntent().getIntExtra("partyMusicClassStatus", -1));
            partyMusicData.setMusicAuthor(getIntent().getStringExtra("musicAuthor"));
            partyMusicData.setMusicName(getIntent().getStringExtra("musicName"));
            partyMusicData.setMusicCover(getIntent().getStringExtra("musicCover"));
        }
        // isChatLeader defaults to false, so without that extra the user counts as a member:
        // relayout1 and privateLayout are hidden and reportLayout is shown. The listeners below
        // are still attached to the hidden views.
        if (!isChatLeader) {
            relayout1.setVisibility(View.GONE);
            privateLayout.setVisibility(View.GONE);
            reportLayout.setVisibility(View.VISIBLE);
        }
        reportImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        packUpImage.setOnClickListener(this);
        musicImage.setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        closeView.setOnClickListener(this);
        privateImage.setOnClickListener(this);
        filmImage.setOnClickListener(this);
    }

    /**
     * Each close path on this sheet calls finish(), so each one starts the exit animation and then
     * posts a CHATROOMBG event.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
        EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMBG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, the same thread as onClick, so partyCover is written and read on
     * one thread. Events with any other id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AnyEventType anyEventType) {
        if (Constant.CHANGEPARTYCOVER == anyEventType.getId()) {
            partyCover = anyEventType.getPartyCover();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_image:
                // The party id goes under the "userId" key, with "type" set to "party". The report
                // screen is started before this sheet finishes.
                startActivity(new Intent(this, PartyReportDialogActivity.class)
                        .putExtra("type", "party")
                        .putExtra("userId", partyId));
                finish();
                break;
            case R.id.film_image:
                // The film and private options only show a toast and leave the sheet open.
                ToastUtil.showToast(this, "正在努力研发中");
                break;
            case R.id.background_image:
                startActivity(new Intent(this, PartyBackGroundActivity.class)
                        .putExtra("partyId", partyId)
                        .putExtra("partyCover", partyCover));
                finish();
                break;
            case R.id.close_image:
                finish();
                break;
            case R.id.close_view:
                finish();
                break;
            case R.id.music_image:
                // If a music id was passed, every music extra plus the party id and cover is
                // forwarded. Otherwise only partyId and partyCover are sent.
                if (partyMusicData.getMusicClassId() != -1)
                    startActivity(new Intent(this, PartyMusicActivity.class)
                            .putExtra("musicName", partyMusicData.getMusicName())
                            .putExtra("musicAuthor", partyMusicData.getMusicAuthor())
                            .putExtra("musicCover", partyMusicData.getMusicCover())
                            .putExtra("partyMusicClassId", partyMusicData.getMusicClassId())
                            .putExtra("partyMusicClassStatus", partyMusicData.getMusicState())
                            .putExtra("partyId", partyId)
                            .putExtra("partyCover", partyCover));
                else startActivity(new Intent(this, PartyMusicActivity.class)
                        .putExtra("partyId", partyId)
                        .putExtra("partyCover", partyCover));
                finish();
                break;
            case R.id.pack_up_image:
                finish();
                // finish() has already posted CHATROOMBG, so CHATROOMBG is posted before
                // CHATROOMPACKUP.
                EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMPACKUP));
                break;
            case R.id.private_image:
                ToastUtil.showToast(this, "正在努力研发中");
                break;
            default:
                break;
        }
    }
}
