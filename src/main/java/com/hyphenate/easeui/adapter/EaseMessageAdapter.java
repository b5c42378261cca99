/*
 * Turns the messages of one IM conversation into list rows whose views are built in code rather
 * than inflated. The constructor takes a copy of the conversation's messages. The refresh methods
 * post to the main thread, copy the messages again, mark the conversation read and redraw,
 * optionally moving the list. getView reuses a RowHolder kept in each row's tag and rebinds it,
 * which re-adds avatar, bubble column and failed marker in the order the message's direction
 * needs. Voice playback is shared state, one MediaPlayer plus the id of the message it plays, so
 * at most one voice plays at a time.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Rows of one conversation's messages: time, sender avatar (and nickname when the style asks for
 * it) and a bubble with the text, picture or voice length; own messages on the right. The sender
 * shown is read from the message attributes "otherNickname" and "otherHeader". Tapping a voice
 * bubble plays it unless the item listener handles the tap.
 */
public class EaseMessageAdapter extends BaseAdapter {

    /**
     * Attribute keys that EaseChatFragment.send writes under the same names: otherNickname is the
     * peer's name in one-to-one chats and the sender's name in groups, and otherHeader is the
     * sending side's avatar URL.
     */
    private static final String ATTR_NICKNAME = "otherNickname";
    private static final String ATTR_AVATAR = "otherHeader";
    /** Times are shown when more than five minutes lie between two messages. */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    /**
     * Bound to the main looper so the refresh methods can be called from SDK callback threads; the
     * reloads and list moves they post run where views may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Screen density, read once in the constructor; dp() multiplies by it.
     */
    private final float density;
    /**
     * Snapshot of the conversation. reload replaces the whole list instead of changing it, so
     * getCount and getItem see one consistent copy between notifications.
     */
    private List<EMMessage> messages = new ArrayList<>();
    /**
     * Null until setItemStyle is called; bind then treats nicknames as hidden.
     */
    private EaseMessageListItemStyle itemStyle;
    /**
     * When null, taps fall back to the defaults in bind: voice bubbles play and other taps do
     * nothing.
     */
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private EaseCustomChatRowProvider customChatRowProvider;
    /**
     * Non-null only while a voice message is prepared or playing. It is paired with playingMsgId,
     * and stopVoice clears both together.
     */
    private MediaPlayer voicePlayer;
    private String playingMsgId;

    /**
     * Opens the conversation (true asks the SDK to create it if missing) and takes a first copy of
     * its messages; unlike reload, it neither marks them read nor notifies the list.
     */
    public EaseMessageAdapter(Context context, String toChatUsername, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.density = context.getResources().getDisplayMetrics().density;
        this.conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        messages = new ArrayList<>(conversation.getAllMessages());
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        this.customChatRowProvider = provider;
    }

    /** Reloads the conversation's messages (on the main thread) and keeps the list position. */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /** Reloads and, when asked, shows the newest message. */
    public void refreshSelectLast(final boolean scrollToBottom) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
                // The size check keeps setSelection from getting -1 when the conversation is
                // empty.
                if (scrollToBottom && messages.size() > 0) {
                    listView.setSelection(messages.size() - 1);
                }
            }
        });
    }

    /** Reloads and shows the message at position (e.g. the first of a page of history). */
    public void refreshSeekTo(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
                listView.setSelection(position);
            }
        });
    }

    /**
     * Copies the messages, marks the conversation read and redraws. It is reached only through the
     * runnables the three refresh methods post to the main thread.
     */
    private void reload() {
        messages = new ArrayList<>(conversation.getAllMessages());
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    /** Stops a voice message that is playing. */
    public void stopVoice() {
        // With no player this only clears the id, so it can run repeatedly, e.g. from onCompletion
        // and again from the catch in playVoice.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        playingMsgId = null;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different message after a reload puts older
        // history above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A fresh row builds its views once and keeps the holder in its tag; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            holder = new RowHolder();
            convertView = holder.build();
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, because a recycled row still shows the
        // previous message.
        holder.bind(position, getItem(position));
        return convertView;
    }

    private void playVoice(EMMessage message) {
        // Tapping the message that is playing stops it: stopVoice runs first either way, and the
        // early return keeps it stopped. Tapping another voice message stops the current one and
        // starts the new one.
        boolean wasPlaying = message.getMsgId().equals(playingMsgId);
        stopVoice();
        if (wasPlaying) {
            return;
        }
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // Plays the local file when its path is set and the file exists, else the remote URL; with
        // neither there is nothing to play.
        String source = !TextUtils.isEmpty(body.getLocalUrl()) && new java.io.File(body.getLocalUrl()).exists()
                ? body.getLocalUrl() : body.getRemoteUrl();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            voicePlayer = new MediaPlayer();
            voicePlayer.setDataSource(source);
            // When playback ends the player is released and the id cleared, so the next tap on the
            // same bubble starts it again.
            voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoice();
                }
            });
            voicePlayer.prepare();
            voicePlayer.start();
            // The id is set only after start succeeds, so a failed attempt never counts as
            // playing.
            playingMsgId = message.getMsgId();
        } catch (IOException | RuntimeException e) {
            // A failure in setDataSource, prepare or start releases the half-built player.
            stopVoice();
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. At density 1.5, dp(12) gives (int) 18.5 = 18 and dp(7)
        // gives (int) 11.0 = 11.
        return (int) (value * density + 0.5f);
    }

    /** Views of one row, built in code. */
    private class RowHolder {
        TextView time;
        LinearLayout line;
        CircleImageView avatar;
        LinearLayout column;
        TextView nickname;
        TextView text;
        ImageView image;
        TextView failed;

        /**
         * Builds the row tree: a vertical row holding the time label and a horizontal line. The
         * avatar, the column (nickname, text, image) and the failed marker are created here but
         * not attached to the line. bind adds them on every call, in the order the message's
         * direction needs.
         */
        View build() {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));

            time = new TextView(context);
            time.setTextColor(0xFF999999);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setGravity(Gravity.CENTER);
            row.addView(time, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(line, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new CircleImageView(context);
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            nickname = new TextView(context);
            nickname.setTextColor(0xFF999999);
            nickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            column.addView(nickname);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(dp(12), dp(8), dp(12), dp(8));
            // Long text wraps at 220dp instead of stretching the bubble across the row.
            text.setMaxWidth(dp(220));
            column.addView(text);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pictures take a fixed 120dp square, cropped to fill it.
            column.addView(image, new LinearLayout.LayoutParams(dp(120), dp(120)));
            failed = new TextView(context);
            // Red marker beside a failed own message. bind attaches it, and its click asks the
            // listener to resend.
            failed.setText("!");
            failed.setTextColor(Color.RED);
            failed.setPadding(dp(6), 0, dp(6), 0);
            return row;
        }

        void bind(int position, final EMMessage message) {
            // The first row always shows its time; later rows show it only when the gap to the row
            // above passes TIME_GAP_MS. For example, messages 300000 ms apart keep it hidden and
            // 300001 ms apart show it.
            EMMessage previous = position > 0 ? getItem(position - 1) : null;
            if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP_MS) {
                time.setVisibility(View.VISIBLE);
                // Month-day and 24-hour time, without a year.
                time.setText(DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
            } else {
                time.setVisibility(View.GONE);
            }

            final boolean mine = message.direct() == EMMessage.Direct.SEND;
            // A recycled row may hold the other direction's order or a failed marker, so the line
            // is emptied and rebuilt from scratch.
            line.removeAllViews();
            line.setGravity(mine ? Gravity.END : Gravity.START);
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(dp(40), dp(40));
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            columnParams.leftMargin = dp(8);
            columnParams.rightMargin = dp(8);
            // Own messages run failed marker, bubble column, then avatar toward the right; others
            // run avatar, then column, from the left.
            if (mine) {
                if (message.status() == EMMessage.Status.FAIL) {
                    line.addView(failed);
                }
                line.addView(column, columnParams);
                line.addView(avatar, avatarParams);
            } else {
                line.addView(avatar, avatarParams);
                line.addView(column, columnParams);
            }
            column.setGravity(mine ? Gravity.END : Gravity.START);

            // An empty attribute loads null, which makes Glide show the placeholder avatar.
            String avatarUrl = message.getStringAttribute(ATTR_AVATAR, "");
            Glide.with(context).load(TextUtils.isEmpty(avatarUrl) ? null : avatarUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.occupy_header).error(R.drawable.occupy_header))
                    .into(avatar);
            // Nicknames appear only on others' messages, and only when a style asks for them.
            boolean showNick = !mine && itemStyle != null && itemStyle.isShowUserNick();
            nickname.setVisibility(showNick ? View.VISIBLE : View.GONE);
            // Falls back to the sender's id when the message has no nickname attribute.
            nickname.setText(message.getStringAttribute(ATTR_NICKNAME, message.getFrom()));

            // Each bind makes a new drawable: own bubbles get the purple fill and others white,
            // and the text colour flips to stay readable on it.
            GradientDrawable bubble = new GradientDrawable();
            bubble.setCornerRadius(dp(10));
            bubble.setColor(mine ? 0xFF8E57FF : Color.WHITE);
            text.setBackground(bubble);
            text.setTextColor(mine ? Color.WHITE : 0xFF333333);

            View bubbleView;
            // Pictures hide the text bubble and take its place for clicks. The path choice matches
            // playVoice: the existing local file, else the remote URL.
            if (message.getType() == EMMessage.Type.IMAGE) {
                EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                text.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                String url = !TextUtils.isEmpty(body.getLocalUrl()) && new java.io.File(body.getLocalUrl()).exists()
                        ? body.getLocalUrl() : body.getRemoteUrl();
                Glide.with(context).load(url).into(image);
                bubbleView = image;
            } else {
                image.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                if (message.getType() == EMMessage.Type.VOICE) {
                    // Voice bubbles show the length in seconds; a length of 7 gives "▶ 7''".
                    text.setText("▶ " + ((EMVoiceMessageBody) message.getBody()).getLength() + "''");
                } else {
                    // Any type that is neither picture nor voice is read as a text body, so only
                    // text, picture and voice messages may reach this adapter.
                    text.setText(((EMTextMessageBody) message.getBody()).getMessage());
                }
                bubbleView = text;
            }

            // Listeners are set again on every bind so they capture this row's message, not the
            // one the recycled view showed before.
            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item listener sees the tap first; only an unhandled tap on a voice
                    // bubble starts or stops playback.
                    boolean handled = itemClickListener != null && itemClickListener.onBubbleClick(message);
                    if (!handled && message.getType() == EMMessage.Type.VOICE) {
                        playVoice(message);
                    }
                }
            });
            bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message);
                    }
                    // Returning true consumes the long press even with no listener, so no click
                    // follows it.
                    return true;
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            // Reachable only when bind attached the marker, that is, for own messages whose status
            // is FAIL.
            failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
            // Reported on every bind, so a message still sending is reported again whenever its
            // row is redrawn or scrolled back into view.
            if (message.status() == EMMessage.Status.INPROGRESS && itemClickListener != null) {
                itemClickListener.onMessageInProgress(message);
            }
        }
    }
}
