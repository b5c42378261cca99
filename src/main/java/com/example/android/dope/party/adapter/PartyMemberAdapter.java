/*
 * Lists online party members as avatars only. Each row uses the item_party_member layout, and
 * convert loads the member's avatar URL into iv_head through ImageLoader; no other bean field is
 * shown.
 */
package com.example.android.dope.party.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.party.data.UpMicMemberData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class PartyMemberAdapter
    extends BaseQuickAdapter<UpMicMemberData.DataBean.OnlineArrayBean, BaseViewHolder> {

  private Context context;

  /**
   * The list may be null, as the annotation allows.
   */
  public PartyMemberAdapter(Context context,
      @Nullable List<UpMicMemberData.DataBean.OnlineArrayBean> data) {
    super(R.layout.item_party_member, data);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder helper,
      UpMicMemberData.DataBean.OnlineArrayBean item) {
    // Only the avatar is bound, so the same picture loader applies to every row, with no per-row
    // fallback image.
    final ImageView iv_head = helper.getView(R.id.iv_head);
    ImageLoader.loadAvater(context, item.getUserAvatar(), iv_head);
  }
}
