/*
 * Renders party chat rows through BaseMultiItemQuickAdapter: the constructor maps each
 * MessageMultipleItem type to a layout, and convert fills a recycled holder according to its view
 * type. Both row kinds read a PartyMessageData payload, load its avatar or fall back to a default
 * picture, and open MyOrOtherHomePageActivity with the sender's id when the avatar is tapped. TEXT
 * rows show the name and text with the name tinted. JOIN_EXIT rows show the name and a joined or
 * left label.
 */
package com.example.android.dope.party.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.party.data.PartyMessageData;
import com.example.android.dope.utils.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageMultipleItem, BaseViewHolder> {

  /**
   * Used both for image loading and for starting the profile activity from a tapped avatar.
   */
  private Context context;

  public MessageAdapter(Context context, List<MessageMultipleItem> data) {
    super(data);
    addItemType(MessageMultipleItem.TEXT, R.layout.item_party_message_text);
    addItemType(MessageMultipleItem.JOIN_EXIT, R.layout.item_party_message_join_exit);
    this.context = context;
  }

  @Override protected void convert(BaseViewHolder helper, final MessageMultipleItem item) {
    switch (helper.getItemViewType()) {
      case MessageMultipleItem.TEXT:
        final ImageView imageView = helper.getView(R.id.iv_userhead);
        final TextView contentView = helper.getView(R.id.tv_chatcontent);
        // The item's payload must be a PartyMessageData for this cast to succeed.
        final PartyMessageData t = (PartyMessageData) item.getT();
        // For username "Ann" and text "hi" this builds "Ann:  hi", and the span from 0 to length+1
        // = 4 (end exclusive) tints exactly "Ann:".
        SpannableString sp =
            new SpannableString(t.getUsername() + ":" + "  " + t.getText());
        // 用户名和冒号显示为半透明白色
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#B3ffffff")), 0,
            t.getUsername().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(sp);

        // With no URL, Glide's clear cancels any load still pending on this recycled view, so an
        // earlier row's avatar cannot land on top of the default image.
        if (!TextUtils.isEmpty(t.getUserUrl())) {
          ImageLoader.loadAvater(context, t.getUserUrl(), imageView);
        } else {
          Glide.with(context).clear(imageView);
          imageView.setImageResource(R.mipmap.default_woman_1);
        }

        // The listener is set again on every bind and reads the user id at click time; the id is
        // passed as a string extra.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            context.startActivity(new Intent(context, MyOrOtherHomePageActivity.class).putExtra(
                "searchUserId", String.valueOf(((PartyMessageData) item.getT()).getUserId())));
          }
        });

        break;

      case MessageMultipleItem.JOIN_EXIT:

        TextView userName = helper.getView(R.id.join_user_name);
        TextView joinOrOutText = helper.getView(R.id.join_or_out_text);
        final ImageView iv_userhead = helper.getView(R.id.iv_userhead);
        PartyMessageData t1 = (PartyMessageData) item.getT();

        if (!TextUtils.isEmpty(t1.getUserUrl())) {
          ImageLoader.loadAvater(context, t1.getUserUrl(), iv_userhead);
        } else {
          Glide.with(context).clear(iv_userhead);
          iv_userhead.setImageResource(R.mipmap.default_woman_1);
        }

        userName.setText(t1.getUsername());
        // Only the value 1 counts as joining; any other value shows the left-the-party text.
        if (t1.getJoinOrExit() == 1) {
          joinOrOutText.setText("加入了派对");
        } else {
          joinOrOutText.setText("退出了派对");
        }

        iv_userhead.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            context.startActivity(new Intent(context, MyOrOtherHomePageActivity.class).putExtra(
                "searchUserId", String.valueOf(((PartyMessageData) item.getT()).getUserId())));
          }
        });

        break;
      // Rows of an unregistered type are left exactly as the holder already shows them.
      default:
        break;
    }
  }
}
