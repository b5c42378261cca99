/*
 * Collects three filter choices (an interest, a gender code and a distance) and hands them back to
 * the calling activity as string extras. onCreate binds the views, sets up the interest grid and
 * its click handling, then the distance seek bar and gender toggles, and last starts the
 * interest-list request, whose reply fills the grid later on the main callback. The fields
 * interestId, gender and screenLong hold the current choice; the click handlers update them and
 * the confirm button packs all three into the result Intent before finishing.
 */
package com.example.android.dope.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.adapter.FlashChatScreenInterestAdapter;
import com.example.android.dope.data.ChoseInterestData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.itemdecoration.ScreeningDecoration;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ScreeningActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.scree)
    TextView scree;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.interest_recycler)
    RecyclerView interestRecycler;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.seek_bar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_seekbar)
    TextView tvSeekbar;
    @BindView(R.id.woman)
    TextView woman;
    @BindView(R.id.man)
    TextView man;
    @BindView(R.id.all_man_woman)
    TextView allManWoman;
    private FlashChatScreenInterestAdapter mFlashChatScreenAdapter;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Backing list shared with the adapter from construction on; it stays empty until a usable
     * server reply arrives, and after that index 0 is always the catch-all entry.
     */
    private List<ChoseInterestData.DataBean> mDataBeans;
    private ChoseInterestData mChoseInterestData;
    private double fDensity;
    /**
     * Last seek bar progress, returned as the distance; it stays 100 until the bar is moved.
     */
    private int screenLong = 100;
    /**
     * Index of the selected grid item; it starts at 0 to match the catch-all entry, which is
     * inserted already selected.
     */
    private int mPosition = 0;
    /**
     * Gender code returned in the result: "0" for both, "1" for the man toggle, "2" for the woman
     * toggle; the default matches allManWoman being preselected in addHeader.
     */
    private String gender = "0";
    /**
     * Interest id returned in the result; "0" is also the id given to the catch-all entry, so
     * returning without a pick means the catch-all.
     */
    private String interestId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);
        ButterKnife.bind(this);
        // Lets the layout draw under the status bar, which Util.setStatusTransparent then styles.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Util.setStatusTransparent(this);
        // initView has to run before initInterest, because the network callback writes into
        // mDataBeans and the adapter that initView creates.
        initView();
        addHeader();
        initInterest();
    }

    private void initView() {
        mChoseInterestData = new ChoseInterestData();
        mDataBeans = new ArrayList<>();
        mFlashChatScreenAdapter = new FlashChatScreenInterestAdapter(mDataBeans);

        // Three columns; the decoration below is given the same span count of 3 so that its
        // spacing lines up with the grid.
        mGridLayoutManager = new GridLayoutManager(this, 3);
        interestRecycler.setLayoutManager(mGridLayoutManager);
        interestRecycler.addItemDecoration(new ScreeningDecoration(this, 3, 28, 0, 28, 15));
        mFlashChatScreenAdapter.bindToRecyclerView(interestRecycler);

        mFlashChatScreenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("screeningOnItemClick", "onItemClick: " + mPosition + "-----" + position);
                // The old item is deselected before the new one is selected, so tapping the item
                // that is already selected leaves it selected: with mPosition 2 and a tap on 2, it
                // is set false and then true.
                mDataBeans.get(mPosition).setSelect(false);
                mDataBeans.get(position).setSelect(true);
                interestId = String.valueOf(mDataBeans.get(position).getInterestId());
                mPosition = position;
                // A full refresh redraws both the old and the new item without tracking which rows
                // changed.
                mFlashChatScreenAdapter.notifyDataSetChanged();
                Log.d("screeningOnItemClick", "onItemClick: " + interestId + mDataBeans.get(position).getInterestName());
            }
        });
        sure.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initInterest() {
        Map<String, String> params = new HashMap<>();
        // Asks for the first page with up to 100 interests; only that single page is ever
        // requested.
        params.put("pageIndex", String.valueOf(1));
        params.put("pageSize", "100");
        OkHttpUtils
                .get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.service.example/social/social-rest/interest-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("choseInterest", "onResponse: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            mChoseInterestData = new Gson().fromJson(response, ChoseInterestData.class);
                            // The list is replaced only when the code is 0 and at least one
                            // interest comes back; any other reply leaves the grid unchanged.
                            if (mChoseInterestData.getCode() == 0 && mChoseInterestData.getData() != null && mChoseInterestData.getData().size() > 0) {
                                // The list is cleared before it is rebuilt so a repeated reply
                                // does not duplicate entries.
                                mDataBeans.clear();
                                // The catch-all entry has id 0 and starts selected, which keeps it
                                // consistent with the defaults interestId "0" and mPosition 0.
                                ChoseInterestData.DataBean dateBean = new ChoseInterestData.DataBean();
                                dateBean.setInterestName("不限");
                                dateBean.setInterestId(0);
                                dateBean.setSelect(true);
                                mDataBeans.add(0, dateBean);
                                mDataBeans.addAll(mChoseInterestData.getData());
                                // The adapter receives the same list instance it already holds, so
                                // the call mainly triggers a redraw.
                                mFlashChatScreenAdapter.setNewData(mDataBeans);
                            }
                        }
                    }
                });

    }

    private void addHeader() {

        // Tints only the progress track; SRC_ATOP keeps the drawable's shape and alpha and
        // replaces its colour.
        mSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.seek_bar), PorterDuff.Mode.SRC_ATOP);
        fDensity = (Util.getWindowWidth(this) - Util.dip2px(this, 48)) / 100 - tvSeekbar.getWidth();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("@@@@@", progress + "");
                // Every progress change, from the user or from code, updates the distance that
                // will be returned.
                screenLong = progress;
                tvSeekbar.setText(screenLong + "km");
                int dWidth = tvSeekbar.getWidth();
                Drawable thumb = seekBar.getThumb();
                //获取拖动点坐标
                Rect rect = thumb.getBounds();
                // Centres the label over the thumb in the parent's coordinates: the thumb's left
                // edge plus half the width difference, offset by the bar's own x. For example,
                // left 200, a 40 px thumb and a 60 px label give 200 + (40 − 60) / 2 = 190 plus
                // the bar's x, using integer division.
                tvSeekbar.setX(rect.left + (thumb.getIntrinsicWidth() - dWidth) / 2 + seekBar.getX());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Preselects the "both" toggle to match the default gender "0".
        allManWoman.setSelected(true);
        man.setOnClickListener(this);
        woman.setOnClickListener(this);
        allManWoman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Each gender branch selects exactly one of the three toggles, sets the code that goes
            // with it and colours only that one red, so the view state and gender cannot disagree.
            case R.id.man:
                gender = "1";
                man.setSelected(true);
                woman.setSelected(false);
                allManWoman.setSelected(false);
                man.setTextColor(getResources().getColor(R.color.color_FFFF2762));
                woman.setTextColor(getResources().getColor(R.color.black));
                allManWoman.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.woman:
                gender = "2";
                man.setSelected(false);
                woman.setSelected(true);
                allManWoman.setSelected(false);
                man.setTextColor(getResources().getColor(R.color.black));
                woman.setTextColor(getResources().getColor(R.color.color_FFFF2762));
                allManWoman.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.all_man_woman:
                gender = "0";
                man.setSelected(false);
                woman.setSelected(false);
                allManWoman.setSelected(true);
                man.setTextColor(getResources().getColor(R.color.black));
                woman.setTextColor(getResources().getColor(R.color.black));
                allManWoman.setTextColor(getResources().getColor(R.color.color_FFFF2762));
                break;
            case R.id.sure:
                // All three values are sent as strings under the keys the caller reads, with
                // Constant.SCREENFLASHCHAT as the result code; untouched fields keep their
                // defaults "0", "0" and "100".
                setResult(Constant.SCREENFLASHCHAT, new Intent().putExtra("interestId", interestId)
                        .putExtra("screenGender", gender)
                        .putExtra("screenLong", String.valueOf(screenLong)));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that every finish in this class, from back and from confirm,
        // uses the same exit animation.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }
}
