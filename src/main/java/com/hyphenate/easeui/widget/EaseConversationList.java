package com.hyphenate.easeui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of conversations: name, avatar, last message, its time and the unread count. The names
 * come from the last message's attributes (see ConversationListFragment's rules) or the group
 * name. Clicks go through the static {@link #adapter}, which the list of the current screen
 * holds.
 */
public class EaseConversationList extends RecyclerView {

    /** Adapter of the conversation list created last. */
    public static BaseQuickAdapter<EMConversation, BaseViewHolder> adapter;

    public EaseConversationList(Context context) {
        this(context, null);
    }

    public EaseConversationList(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EaseConversationList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConversationAdapter(new ArrayList<EMConversation>());
        setAdapter(adapter);
    }

    /** Shows these conversations. */
    public void init(List<EMConversation> conversations) {
        ((ConversationAdapter) getAdapter()).setNewData(conversations);
    }

    /** Redraws the rows, e.g. after new messages arrived. */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    public EMConversation getItem(int position) {
        return ((ConversationAdapter) getAdapter()).getItem(position);
    }

    private static class ConversationAdapter extends BaseQuickAdapter<EMConversation, BaseViewHolder> {

        ConversationAdapter(List<EMConversation> data) {
            super(R.layout.ease_row_conversation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EMConversation conversation) {
            EMMessage last = conversation.getLastMessage();
            helper.setText(R.id.conversation_name, title(conversation, last));
            helper.setText(R.id.conversation_message, last == null ? "" : summary(last));
            helper.setText(R.id.conversation_time,
                    last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            int unread = conversation.getUnreadMsgCount();
            TextView unreadView = helper.getView(R.id.conversation_unread);
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));

            // The sender's avatar travels with each message, so it is known when the peer wrote last.
            String avatar = last != null && last.direct() == EMMessage.Direct.RECEIVE
                    ? last.getStringAttribute("otherHeader", "") : "";
            ImageView avatarView = helper.getView(R.id.conversation_avatar);
            Glide.with(avatarView.getContext()).load(TextUtils.isEmpty(avatar) ? null : avatar)
                    .apply(new RequestOptions().placeholder(R.drawable.occupy_header).error(R.drawable.occupy_header))
                    .into(avatarView);
        }

        private static String title(EMConversation conversation, EMMessage last) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
                    return group.getGroupName();
                }
            }
            if (last != null) {
                String name;
                if (conversation.getType() == EMConversation.EMConversationType.Chat
                        && last.getStringAttribute("conversationId", "").equals(EMClient.getInstance().getCurrentUser())) {
                    name = last.getStringAttribute("RingLetterNickname", "");
                } else {
                    name = last.getStringAttribute("otherNickname", "");
                }
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
            return conversation.conversationId();
        }

        private static String summary(EMMessage message) {
            switch (message.getType()) {
                case IMAGE:
                    return "[图片]";
                case VOICE:
                    return "[语音]";
                default:
                    return ((EMTextMessageBody) message.getBody()).getMessage();
            }
        }
    }
}
