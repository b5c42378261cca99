/*
 * Lists time-limited chat rooms, each row showing a progress ring of the time left out of one day,
 * the creator's avatar, the room name and a live countdown. Binding a row with time left starts a
 * one-second CountDownTimer. The timer writes the remaining time back into its item and removes
 * that item from the list when it finishes. Timers are kept in a SparseArray keyed by the
 * countdown view's hash code. Rebinding a recycled row stops that row's old timer, and detaching
 * the adapter stops them all.
 */
package com.example.android.dope.message.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.view.PercentLemon;
import com.example.baselibrary.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyLimitAdapter extends BaseQuickAdapter<CircleChatRoomData.DataBean,BaseViewHolder> {

    /**
     * Live timers, one per countdown view, keyed by that tv_count_down view's hash code; filled in
     * convert and emptied on detach.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    public MyLimitAdapter(@Nullable  List<CircleChatRoomData.DataBean> data) {
        super(R.layout.item_my_limit, data);
        countDownCounters = new SparseArray<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleChatRoomData.DataBean item) {

        PercentLemon percentlemon_progress = helper.getView(R.id.percentlemon_progress);
        CircleImageView iv_avater = helper.getView(R.id.iv_avater);
        TextView tv_title = helper.getView(R.id.tv_title);

        //初始化数据
        long total = 1000 * 60 * 60 * 24L;
        // Share of a 24-hour day still left, from the countdown in milliseconds; e.g. 8,640,000 ms
        // gives 864,000,000 / 86,400,000 = 10.
        percentlemon_progress.setPercent((int) ((item.getCountdown() * 100) / total));
        ImageLoader.loadAvater(mContext,item.getCreateUserCover(),iv_avater);
        tv_title.setText(item.getChatRoomName());


        // 开启倒计时
        CountDownTimer countDownTimer = countDownCounters.get(helper.getView(R.id.tv_count_down).hashCode());
        // A timer under this view's hash means the holder was bound before, so that timer is
        // stopped first; otherwise two timers would write into one TextView and both could remove
        // items.
        if(countDownTimer != null){
            countDownCounters.get(helper.getView(R.id.tv_count_down).hashCode()).cancel();
        }

        if (item.getCountdown() > 0){
            CountDownTimer f_countDownCounter = new CountDownTimer(item.getCountdown(), 1000) {
                //参数依次为总时长,和计时的时间间隔
                @Override
                public void onTick(long millisUntilFinished) {
                    // Kept on the item, so a rebound row counts on from the time left.
                    item.setCountdown((int) millisUntilFinished);
                    // The label is the formatted time left followed by a fixed suffix, redrawn on
                    // every one-second tick.
                    helper.setText(R.id.tv_count_down, TimeUtils.setLimitChatGroupTime(millisUntilFinished) + "后解散");
                }

                @Override
                public void onFinish() {
                    //计时完毕时触发
                    // The row is found by its item, as the holder may be detached or rebound.
                    int position = getData().indexOf(item);
                    // indexOf gives -1 once the item is no longer in the data, for example after
                    // an earlier removal or a replaced list, so nothing is removed then.
                    if (position >= 0) {
                        remove(position);
                    }
                }
            }.start();

            // Stored under the view's hash, replacing any earlier entry for that view, so the next
            // bind of this row can find and stop it.
            countDownCounters.put(helper.getView(R.id.tv_count_down).hashCode(),f_countDownCounter);
        }else {
            // 给出已解散文字
            helper.setText(R.id.tv_count_down,"已解散");
        }
    }

    /**
     * Stops every stored timer when the adapter leaves its RecyclerView, so none keeps ticking
     * into old views or removes rows afterwards.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < countDownCounters.size(); i++) {
            countDownCounters.valueAt(i).cancel();
        }
        countDownCounters.clear();
    }
}
