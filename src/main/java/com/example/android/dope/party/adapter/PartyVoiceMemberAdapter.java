/*
 * Draws the microphone seats of a voice party as a fixed set of seven cells. convert gives each
 * cell one of three looks. A null item is an empty seat with the empty-mic picture, and a userId
 * of -1 is a locked seat with the lock picture. Any other item is a taken seat: its avatar gets a
 * white border, a muted icon appears when getMicVolStatus is 1, and the volume ripple starts when
 * the volume is nonzero and the mic is open. getItemCount reports 7 whatever the list size.
 */
package com.example.android.dope.party.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.party.data.UpMicMemberData;
import com.example.android.dope.utils.ImageLoader;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.view.DiffuseView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PartyVoiceMemberAdapter
    extends BaseQuickAdapter<UpMicMemberData.DataBean.OnlineArrayBean, BaseViewHolder> {

  private Context context;

  public PartyVoiceMemberAdapter(Context context,
      @Nullable List<UpMicMemberData.DataBean.OnlineArrayBean> data) {
    super(R.layout.item_party_voice_member, data);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder helper,
      UpMicMemberData.DataBean.OnlineArrayBean item) {
    final CircleImageView iv_head = helper.getView(R.id.iv_head);
    final ImageView iv_close_mic = helper.getView(R.id.iv_close_mic);//麦克风静音（状态为1）时显示
    final DiffuseView diffuseView = helper.getView(R.id.diffuseView);//音量;
    // A null item is drawn as an empty seat in the final else branch.
    if (item != null) {
      if (item.getUserId() != -1) {
        // The ripple view is only made visible here; it animates only when start is called below.
        diffuseView.setVisibility(View.VISIBLE);

        //加边框
        iv_head.setBorderWidth(Util.dip2px(context, 2));
        //加边框颜色
        iv_head.setBorderColor(ContextCompat.getColor(context, R.color.white));

        ImageLoader.loadAvater(context, item.getUserAvatar(), iv_head);

        // Both branches set visibility because a recycled holder may still show the icon from the
        // seat it last displayed.
        if (item.getMicVolStatus() == 1) {
          iv_close_mic.setVisibility(View.VISIBLE);
        } else {
          iv_close_mic.setVisibility(View.GONE);
        }

        // For example, a volume of 5 with status 0 starts the ripple, but the same volume with
        // status 1 does not.
        if (item.getVolum() != 0 && item.getMicVolStatus() == 0) {
          diffuseView.start();
        }
      } else {
        // The locked seat hides both indicators and the border, because the holder may have last
        // shown a taken seat.
        iv_close_mic.setVisibility(View.GONE);
        diffuseView.setVisibility(View.GONE);
        //去边框
        iv_head.setBorderWidth(0);
        ImageLoader.loadPic(context, ContextCompat.getDrawable(context, R.mipmap.party_lock_mic),
            iv_head, 0);
      }
    } else {
      iv_close_mic.setVisibility(View.GONE);
      diffuseView.setVisibility(View.GONE);
      //去边框
      iv_head.setBorderWidth(0);
      ImageLoader.loadPic(context, ContextCompat.getDrawable(context, R.mipmap.party_empty_mic),
          iv_head, 0);
    }
  }

  /**
   * The cell count is fixed at seven and does not depend on the size of the data list.
   */
  @Override public int getItemCount() {
    return 7;
  }
}
