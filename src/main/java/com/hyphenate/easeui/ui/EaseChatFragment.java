/*
 * Runs one chat screen inside a host activity, with calls going both ways. The host calls public
 * methods here, such as canSend, setChatHeadData, setEmoji, setHistoryMessage and the
 * conference-view calls, and gets EventBus events back. onViewCreated wires the views and
 * registers an SDK message listener that onDestroyView removes. New messages for this conversation
 * refresh the list, and greeting cards become USERENTER events. Every outgoing message passes
 * through send, which stamps the sender and conversation attributes that rows and the conversation
 * list read, then refreshes the list when the message belongs to this chat.
 */
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.utils.Util;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConferenceStream;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMStreamParam;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.AnyEventType;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.ChatHeadData;
import com.hyphenate.easeui.data.ChatRoomData;
import com.hyphenate.easeui.data.EMMessageHistoryData;
import com.hyphenate.easeui.data.MeetVoiceMicUserData;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.data.UserEmojiData;
import com.hyphenate.easeui.data.UserEnterData;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.ConferenceMemberView;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One chat (arguments "chatType" 1 or 2 and "userId", the IM id to chat with; "userName" is the
 * title): the message list plus an input bar for text, emoji, pictures and voice. Sending stays
 * off until the host calls canSend(). Taps that the host screen must handle are posted as
 * AnyEventType ids on EventBus.
 */
public class EaseChatFragment extends Fragment {

    /**
     * Request code checked in onActivityResult to pick up the chosen picture.
     */
    private static final int REQUEST_PICTURE = 1;
    /**
     * Request code for the microphone permission asked in startRecording.
     */
    private static final int REQUEST_RECORD_AUDIO = 2;
    /** Card (UserEnterData JSON) of a member's first-join greeting; receivers show a welcome banner. */
    private static final String ATTR_USER_ENTER = "userEnterData";

    /**
     * Read from the arguments, defaulting to single. CHATTYPE_SINGLE selects one-to-one sending
     * and any other value group sending; see ownType.
     */
    private int chatType;
    /**
     * IM id of the conversation shown; incoming messages and the refresh after a send are limited
     * to this id.
     */
    private String toChatUsername;
    private boolean isChatRoom;
    /**
     * Null until the host calls setChatHeadData or refreshChatHead; send falls back to the
     * logged-in user's data when it is null.
     */
    private ChatHeadData chatHeadData;

    private EaseChatMessageList messageList;
    private TextView titleView, inviteView, joinButton, voiceToggle, pressToTalk, emojiButton, moreButton, sendButton;
    private EditText editText;
    private View inputBar, morePanel, emojiPanel;
    /**
     * Created with the fragment. onViewCreated attaches it to the emoji grid, and setEmoji and
     * removeTab replace its data.
     */
    private final BaseQuickAdapter<UserEmojiData.DataBean, BaseViewHolder> emojiAdapter =
            new BaseQuickAdapter<UserEmojiData.DataBean, BaseViewHolder>(R.layout.item_emoji, new ArrayList<UserEmojiData.DataBean>()) {
                @Override
                protected void convert(BaseViewHolder helper, UserEmojiData.DataBean item) {
                    Glide.with(mContext).load(item.getEmojiUrl()).into((ImageView) helper.getView(R.id.image));
                }
            };

    /** Users put in the text with inputAtUsername, by id, with the text inserted for them. */
    private final Map<String, String> atUsers = new LinkedHashMap<>();
    /**
     * Non-null only between a successful start in startRecording and the next stopRecording, which
     * treats null as not recording.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * elapsedRealtime when recording started; the sent length is measured from it.
     */
    private long recordStart;

    /**
     * Called by the SDK for incoming batches from every conversation. refreshSelectLast posts its
     * work to the main thread, so it may be called from here.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                if (!message.conversationId().equals(toChatUsername)) {
                    continue;
                }
                // Refreshes once per matching message, so a batch of three messages for this chat
                // reloads and scrolls three times.
                messageList.refreshSelectLast(true);
                String enter = message.getStringAttribute(ATTR_USER_ENTER, "");
                // A message carrying a greeting card is also parsed into UserEnterData, the
                // counterpart of the JSON built in sendFirstEnterGroupMessage, and posted for the
                // host's welcome banner.
                if (!TextUtils.isEmpty(enter)) {
                    AnyEventType type = new AnyEventType(EaseConstant.USERENTER);
                    type.setUserEnterData(new Gson().fromJson(enter, UserEnterData.class));
                    EventBus.getDefault().post(type);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: the chat type and the peer or group id, plus optionally
        // chatRoomId and meetSessionID.
        Bundle args = getArguments();
        chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        // Only ChatRoomActivity passes a room id; its title bar reports to that screen's own ids.
        isChatRoom = args.containsKey("chatRoomId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    /**
     * Finds the views, sets up the message list before its listeners, and wires the input
     * controls. Last, it disables input and registers the SDK listener, which onDestroyView
     * removes.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.chat_title);
        inviteView = view.findViewById(R.id.chat_invite);
        messageList = view.findViewById(R.id.message_list);
        joinButton = view.findViewById(R.id.join_button);
        inputBar = view.findViewById(R.id.input_bar);
        voiceToggle = view.findViewById(R.id.voice_toggle);
        editText = view.findViewById(R.id.edit_message);
        pressToTalk = view.findViewById(R.id.press_to_talk);
        emojiButton = view.findViewById(R.id.emoji_button);
        moreButton = view.findViewById(R.id.more_button);
        sendButton = view.findViewById(R.id.send_button);
        morePanel = view.findViewById(R.id.more_panel);
        emojiPanel = view.findViewById(R.id.emoji_panel);

        titleView.setText(getArguments().getString(EaseConstant.EXTRA_USER_NAME));
        // Loads the conversation into the list; this runs before the setSessionMeet,
        // setShowUserNick and listener calls below.
        messageList.init(toChatUsername, chatType, null);
        // The meeting views must exist before the host's first sign-view or chat-head call.
        if (getArguments().getInt("meetSessionID", 0) != 0) {
            messageList.setSessionMeet();
        }
        // Group chats show sender nicknames on others' rows through the item style.
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            messageList.setShowUserNick(true);
        }
        messageList.setItemClickListener(new ItemClickListener());
        messageList.getSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The host loads older messages and hands them to setHistoryMessage.
                EventBus.getDefault().post(new AnyEventType(EaseConstant.GETHISTORYMESSAGE));
                // The spinner stops at once; older messages arrive later through
                // setHistoryMessage, which refreshes the list.
                messageList.getSwipeRefreshLayout().setRefreshing(false);
            }
        });

        RecyclerView emojiGrid = view.findViewById(R.id.emoji_grid);
        // Five emojis per row.
        emojiGrid.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        emojiAdapter.bindToRecyclerView(emojiGrid);
        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                // A tap sends the emoji at once, and the panel stays open for more.
                sendEmoji(emojiAdapter.getItem(position).getEmojiUrl());
            }
        });

        // Voice calls exist only in one-to-one chats.
        view.findViewById(R.id.voice_call).setVisibility(chatType == EaseConstant.CHATTYPE_SINGLE ? View.VISIBLE : View.GONE);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        // One listener serves all these ids, and onViewClick dispatches on the id.
        for (int id : new int[]{R.id.chat_back, R.id.chat_setting, R.id.chat_invite, R.id.join_button,
                R.id.voice_toggle, R.id.edit_message, R.id.emoji_button, R.id.more_button, R.id.send_button,
                R.id.pick_picture, R.id.voice_call, R.id.emoji_edit}) {
            view.findViewById(id).setOnClickListener(clicks);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // count is the number of characters just inserted, so only typing a lone "@" fires.
            // Pasting "@Ann" inserts four characters and posts nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single "@" typed in a group asks the host to pick the member to mention.
                if (chatType == EaseConstant.CHATTYPE_GROUP && count == 1 && s.charAt(start) == '@') {
                    EventBus.getDefault().post(new AnyEventType(EaseConstant.TOATACTIVITY));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the more button and any text shows the send button, so the
                // two never show together.
                boolean empty = s.length() == 0;
                sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
                moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        // Down starts recording, up sends and cancel discards. Returning true keeps this view
        // receiving the rest of the gesture after ACTION_DOWN.
        pressToTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecording(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording(false);
                        break;
                }
                return true;
            }
        });
        // Input stays off until the host calls canSend.
        setSendable(false);
        // Paired with the removal in onDestroyView.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the rows and marks the conversation read.
        messageList.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // A recording still running when the view goes is stopped and its file deleted, never
        // sent.
        stopRecording(false);
    }

    /**
     * Dispatches, by view id, the clicks wired in onViewCreated.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_back) {
            // In a chat room the host closes the room; elsewhere back goes to the activity.
            if (isChatRoom) {
                EventBus.getDefault().post(new AnyEventType(EaseConstant.CLOSECHATROOM));
            } else {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.chat_setting) {
            AnyEventType type;
            if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                type = new AnyEventType(EaseConstant.SETTINGACTIVITY);
                // One-to-one chats need a numeric peer id here; Integer.parseInt throws on
                // anything else.
                type.setUserId(Integer.parseInt(toChatUsername));
            } else if (isChatRoom) {
                type = new AnyEventType(EaseConstant.CHATROOMDETAIL);
            } else {
                type = new AnyEventType(EaseConstant.CHATGROUPMORE);
                type.setGroupId(toChatUsername);
            }
            EventBus.getDefault().post(type);
        } else if (id == R.id.chat_invite) {
            EventBus.getDefault().post(new AnyEventType(EaseConstant.SMALLGROUPADD));
        } else if (id == R.id.join_button) {
            // The input bar shows at once, before the host has handled the join.
            joinButton.setVisibility(View.GONE);
            inputBar.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AnyEventType(EaseConstant.SMALLGROUPJOINBUT));
        } else if (id == R.id.voice_toggle) {
            // Switches to voice when the talk button is hidden and back to typing when it shows;
            // only the switch to voice hides the keyboard.
            boolean toVoice = pressToTalk.getVisibility() != View.VISIBLE;
            setVoiceMode(toVoice);
            hidePanels();
            if (toVoice) {
                hideKeyboard();
            }
        } else if (id == R.id.edit_message) {
            // Tapping into the text field closes any open panel.
            hidePanels();
        } else if (id == R.id.emoji_button) {
            togglePanel(emojiPanel);
        } else if (id == R.id.more_button) {
            togglePanel(morePanel);
        } else if (id == R.id.send_button) {
            String text = editText.getText().toString();
            // The field is cleared before sending; sendText drops empty text.
            editText.setText("");
            sendText(text);
        } else if (id == R.id.pick_picture) {
            hidePanels();
            // The chosen picture comes back in onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICTURE);
        } else if (id == R.id.voice_call) {
            hidePanels();
            EventBus.getDefault().post(new AnyEventType(EaseConstant.VOICECALL));
        } else if (id == R.id.emoji_edit) {
            // Editing the saved emojis is left to the host.
            EventBus.getDefault().post(new AnyEventType(EaseConstant.EDITEMOJI));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no Uri and ends here.
        if (requestCode == REQUEST_PICTURE && data != null && data.getData() != null) {
            sendPicByUri(data.getData());
        }
    }

    /** Turns the input bar on once the host has loaded what the chat needs. */
    public void canSend() {
        setSendable(true);
    }

    private void setSendable(boolean sendable) {
        // The same six controls are turned on or off together.
        for (View v : new View[]{editText, voiceToggle, pressToTalk, emojiButton, moreButton, sendButton}) {
            v.setEnabled(sendable);
        }
    }

    private void setVoiceMode(boolean voice) {
        pressToTalk.setVisibility(voice ? View.VISIBLE : View.GONE);
        editText.setVisibility(voice ? View.GONE : View.VISIBLE);
        // The label names the mode a tap switches to: keyboard while in voice mode, voice while
        // typing.
        voiceToggle.setText(voice ? "键盘" : "语音");
    }

    private void togglePanel(View panel) {
        // Tapping the open panel closes it. Tapping the other button closes that panel and opens
        // this one; with the more panel open, an emoji tap shows only the emoji panel.
        boolean show = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        if (show) {
            hideKeyboard();
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanels() {
        morePanel.setVisibility(View.GONE);
        emojiPanel.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // Leaves voice mode and closes the panels, so the field is visible before it takes focus.
        setVoiceMode(false);
        hidePanels();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Puts a mention at the cursor: "@" + nick when autoAddAtSymbol, else nick as given (the host
     * passes "@name", or just the name after the user typed "@").
     */
    public void inputAtUsername(String username, String nick, boolean autoAddAtSymbol) {
        // With username "1001", nick "Ann" and autoAddAtSymbol true, this stores 1001 -> "@Ann"
        // and inserts "@Ann ". sendText later lists 1001 if the text still contains "@Ann".
        String text = (autoAddAtSymbol ? "@" : "") + nick;
        atUsers.put(username, text);
        // getSelectionStart is -1 when the field has no cursor, so Math.max then puts the mention
        // at the start; a space follows the inserted text.
        editText.getText().insert(Math.max(0, editText.getSelectionStart()), text + " ");
        showKeyboard();
    }

    // ---- header, members and meeting views of the message list ----

    public void setChatHeadData(ChatHeadData chatHeadData, ChatRoomData chatRoomData, SmallChatGroupData smallChatGroupData) {
        this.chatHeadData = chatHeadData;
        messageList.setChatHeadData(chatHeadData, chatRoomData, smallChatGroupData);
        // The title from the arguments wins; the head's name fills it only when it is empty.
        if (TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(chatHeadData.getOtherName());
        }
        // A topic picked before the chat opened (profile, matching degree) is its first message.
        if (!TextUtils.isEmpty(chatHeadData.getTopic())) {
            // The topic is sent on every call whose head carries one, addressed to the head's
            // other id.
            sendApplyFriendsAgree(chatHeadData.getTopic(), chatHeadData);
        }
        if (chatHeadData.isSmallGroup()) {
            inviteView.setVisibility(View.VISIBLE);
            // A visitor who is not a member yet gets a join button instead of the input bar.
            boolean joined = chatHeadData.getIsJoin() == 1;
            joinButton.setVisibility(joined ? View.GONE : View.VISIBLE);
            inputBar.setVisibility(joined ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshChatHead(ChatHeadData chatHeadData) {
        this.chatHeadData = chatHeadData;
        // Keeps the new head for later sends as well as redrawing it.
        messageList.refreshChatHead(chatHeadData);
    }

    public void refreshChatRoomGroupMember(ChatRoomData chatRoomData) {
        messageList.refreshChatRoomGroupMember(chatRoomData);
    }

    public void refreshSmallGroupMember(SmallChatGroupData smallChatGroupData) {
        messageList.refreshSmallGroupMember(smallChatGroupData);
    }

    public void setTopic(String topic) {
        messageList.setTopic(topic);
    }

    public void setCountDown(long time) {
        messageList.setCountDown(time);
    }

    public void setSignView(int state, long time) {
        messageList.setSignView(state, time);
    }

    public void setUserData(List<MeetVoiceMicUserData> list) {
        // Passes a copy, so later changes to the host's list do not reach the views.
        messageList.setUserData(new ArrayList<>(list));
    }

    public ConferenceMemberView getConferenceView(int index) {
        return messageList.getConferenceView(index);
    }

    public void addConferenceView(int index, EMConferenceStream stream) {
        messageList.addConferenceView(index, stream);
    }

    public void removeConferenceView(int index) {
        messageList.removeConferenceView(index);
    }

    public void updateConferenceMemberView(int index, EMConferenceStream stream) {
        messageList.updateConferenceMemberView(index, stream);
    }

    public void updateMyConferenceMemberView(int index, EMStreamParam streamParam) {
        messageList.updateMyConferenceMemberView(index, streamParam);
    }

    public void currSpeakers(List<String> speakers) {
        messageList.currSpeakers(speakers);
    }

    /** Stops a voice message that is playing. */
    public void stopVoice() {
        messageList.stopVoice();
    }

    // ---- emoji ----

    /** Shows the user's saved emojis in the emoji panel. */
    public void setEmoji(UserEmojiData userEmojiData) {
        // Replaces the grid's items with a copy of the response list.
        emojiAdapter.setNewData(new ArrayList<>(userEmojiData.getData()));
    }

    /** Empties the saved-emoji tab, before the host loads the list again. */
    public void removeTab() {
        emojiAdapter.setNewData(new ArrayList<UserEmojiData.DataBean>());
    }

    // ---- messages ----

    /** Adds the server's older text messages to this conversation. */
    public void setHistoryMessage(EMMessageHistoryData historyData) {
        // Each entry becomes a received text message in the conversation, and the list then
        // reloads once.
        EMMessage.ChatType type = ownType();
        String me = EMClient.getInstance().getCurrentUser();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        for (EMMessageHistoryData.DataBean bean : historyData.getData()) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.addBody(new EMTextMessageBody(bean.getMsg()));
            message.setMsgId(bean.getMsgId());
            message.setFrom(bean.getFrom());
            message.setTo(bean.getTo());
            message.setMsgTime(bean.getTimestamp());
            message.setChatType(type);
            // Entries sent by the current user become own messages so they draw on the right; a
            // null sender stays received.
            if (bean.getFrom() != null && bean.getFrom().equals(me)) {
                message.setDirection(EMMessage.Direct.SEND);
            }
            conversation.insertMessage(message);
        }
        messageList.refresh();
    }

    /**
     * Any chatType other than CHATTYPE_SINGLE sends as GroupChat.
     */
    private EMMessage.ChatType ownType() {
        return chatType == EaseConstant.CHATTYPE_SINGLE ? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat;
    }

    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        JSONArray atList = new JSONArray();
        // Lists the id of each stored mention whose text still appears. With mentions 1001 ->
        // "@Ann" and 1002 -> "@Bob" and the text "@Ann hi", the list is ["1001"].
        for (Map.Entry<String, String> entry : atUsers.entrySet()) {
            if (text.contains(entry.getValue())) {
                atList.put(entry.getKey());
            }
        }
        // Mentions are forgotten after every send, whether or not they were used.
        atUsers.clear();
        if (atList.length() > 0) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, atList);
        }
        send(message, ownType(), chatHeadData);
    }

    /** A saved emoji goes out as a big-expression text message carrying the emoji's URL. */
    private void sendEmoji(String url) {
        // The body is fixed placeholder text; the URL goes in the expression-id attribute, which
        // onBubbleLongClick reads back.
        EMMessage message = EMMessage.createTxtSendMessage("[动画表情]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, url);
        send(message, ownType(), chatHeadData);
    }

    /** Sends a picture: a file path or file: Uri as is, a content: Uri copied to the cache first. */
    public void sendPicByUri(Uri uri) {
        String path;
        // A content Uri has no usable file path, so its bytes are copied to a cache file named by
        // the current time.
        if ("content".equals(uri.getScheme())) {
            File file = new File(getActivity().getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed copy deletes the partial file, tells the user and sends nothing.
                file.delete();
                Toast.makeText(getActivity(), "图片发送失败", Toast.LENGTH_SHORT).show();
                return;
            }
            path = file.getAbsolutePath();
        } else {
            // Any other scheme is taken to carry a file path.
            path = uri.getPath();
        }
        send(EMMessage.createImageSendMessage(path, false, toChatUsername), ownType(), chatHeadData);
    }

    /**
     * Sends a member's first greeting to the group chatRoomNo. It carries the sender's card, so the
     * other members' screens show a welcome banner.
     */
    public void sendFirstEnterGroupMessage(String chatRoomNo, String content) {
        // Empty content sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LoginData.DataBean me = Util.getUserInfoData().getData();
        JSONObject card = new JSONObject();
        try {
            // The keys match UserEnterData's fields, so the receivers' Gson parse fills them.
            card.put("flag", 1);
            card.put("userId", me.getUserId());
            card.put("userName", me.getUserName());
            card.put("userAvatar", me.getUserAvatar());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatRoomNo);
        message.setAttribute(ATTR_USER_ENTER, card.toString());
        // This is a group message to chatRoomNo whatever this fragment's chat type is; the list
        // refreshes only if chatRoomNo equals toChatUsername.
        send(message, EMMessage.ChatType.GroupChat, chatHeadData);
    }

    /** Sends text to chatHeadData's other user; also works on a fragment that is never shown. */
    public void sendApplyFriendsAgree(String text, ChatHeadData chatHeadData) {
        // Addressed to the head's other id, so send skips the list refresh unless that id is this
        // chat's and the view exists.
        send(EMMessage.createTxtSendMessage(text, chatHeadData.getOtherId()), EMMessage.ChatType.Chat, chatHeadData);
    }

    /** Records in the one-to-one chat that a voice call was started. */
    public void sendVoiceCallMessage(String text, ChatHeadData chatHeadData) {
        EMMessage message = EMMessage.createTxtSendMessage(text, chatHeadData.getOtherId());
        // The attribute marks this text as a record of a voice call.
        message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_VOICE_CALL, true);
        send(message, EMMessage.ChatType.Chat, chatHeadData);
    }

    /**
     * Sends with the attributes the rows and the conversation list read: the sender (RingLetter*,
     * and otherHeader, the avatar shown on the row), the id the conversation list opens
     * (conversationId, plus chatRoomGroupId, isSmallGroup and meetSessionID for groups) and
     * otherNickname: the peer's name in a one-to-one chat, the sender's name in a group.
     */
    private void send(EMMessage message, EMMessage.ChatType type, ChatHeadData head) {
        boolean single = type == EMMessage.ChatType.Chat;
        message.setChatType(type);

        LoginData.DataBean me = Util.getUserInfoData().getData();
        // The RingLetter attributes always name the logged-in user, whatever the head says.
        message.setAttribute("RingLetterID", String.valueOf(me.getUserId()));
        message.setAttribute("RingLetterNickname", me.getUserName());
        message.setAttribute("RingLetterHead", me.getUserAvatar());
        // The head's own avatar wins; with no head, or an empty value, the logged-in user's avatar
        // is used.
        message.setAttribute("otherHeader", head != null && !TextUtils.isEmpty(head.getMyHeader())
                ? head.getMyHeader() : me.getUserAvatar());
        // The conversation list opens this id: the head's other id when known, else the recipient.
        message.setAttribute("conversationId", head != null && !TextUtils.isEmpty(head.getOtherId())
                ? head.getOtherId() : message.getTo());
        if (single) {
            // One-to-one chats send the peer's name, or an empty string when there is no head.
            message.setAttribute("otherNickname", head != null ? head.getOtherName() : "");
        } else {
            // Group chats send the sender's own name, plus group ids from the head when one is
            // set.
            message.setAttribute("otherNickname", me.getUserName());
            if (head != null) {
                if (!TextUtils.isEmpty(head.getChatRoomGroupId())) {
                    message.setAttribute("chatRoomGroupId", head.getChatRoomGroupId());
                }
                // isSmallGroup is written on every group send that has a head; meetSessionID only
                // for meetings.
                message.setAttribute("isSmallGroup", head.isSmallGroup());
                if (head.isMeet()) {
                    message.setAttribute("meetSessionID", head.getMeetSessionID());
                }
            }
        }
        // Success and failure both reload the rows so the new status shows, e.g. the red marker of
        // a failed send.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshList();
            }

            @Override
            public void onError(int code, String error) {
                refreshList();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // messageList is null before the view is created; messages to another conversation leave
        // this list alone.
        if (messageList != null && message.getTo().equals(toChatUsername)) {
            messageList.refreshSelectLast(true);
        }
    }

    /** Redraws the rows (e.g. a send that failed); a fragment that was never shown has no list. */
    private void refreshList() {
        if (messageList != null) {
            messageList.refresh();
        }
    }

    // ---- voice recording ----

    private void startRecording() {
        // Without the permission, this press only asks for it and records nothing; the user must
        // press again after granting it.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // Each recording gets a new cache file, named by the current time.
        voiceFile = new File(getActivity().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // A recorder that failed to start is released and cleared, so the coming stopRecording
            // does nothing.
            recorder.release();
            recorder = null;
            return;
        }
        // Timing starts only once recording is running.
        recordStart = SystemClock.elapsedRealtime();
        pressToTalk.setText("松开 发送");
    }

    /** Ends a recording; with send true a recording of at least one second is sent. */
    private void stopRecording(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when nothing usable was captured, as after a very short press, and that
            // recording is dropped.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        pressToTalk.setText("按住 说话");
        // Whole seconds, rounded down: a 1.9 s press sends 1 second, while a 0.8 s press gives 0
        // and the file is deleted.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        if (send && seconds > 0) {
            send(EMMessage.createVoiceSendMessage(voiceFile.getAbsolutePath(), seconds, toChatUsername), ownType(), chatHeadData);
        } else {
            voiceFile.delete();
        }
    }

    /** Row taps: avatars open the profile, a failed message is sent again, pictures can be saved. */
    private class ItemClickListener implements EaseChatMessageList.MessageListItemClickListener {
        @Override
        public void onUserAvatarClick(String username) {
            AnyEventType type = new AnyEventType(EaseConstant.MYORROTHER);
            // The avatar's user id must be numeric for parseInt.
            type.setUserId(Integer.parseInt(username));
            EventBus.getDefault().post(type);
        }

        @Override
        public void onUserAvatarLongClick(String username) {
        }

        @Override
        public void onMessageInProgress(EMMessage message) {
        }

        @Override
        public boolean onResendClick(EMMessage message) {
            // Sends the same failed message again and redraws so its status updates.
            EMClient.getInstance().chatManager().sendMessage(message);
            messageList.refresh();
            return true;
        }

        @Override
        public boolean onBubbleClick(EMMessage message) {
            // Returning false leaves the tap to the adapter, which plays voice bubbles.
            return false;
        }

        /** A picture or saved emoji can be added to the user's emojis (the host saves it, id 126). */
        @Override
        public void onBubbleLongClick(EMMessage message) {
            // Pictures offer their remote URL and saved emojis their expression-id URL; other
            // messages give an empty string and no dialog.
            final String url = message.getType() == EMMessage.Type.IMAGE
                    ? ((EMImageMessageBody) message.getBody()).getRemoteUrl()
                    : message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, "");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setItems(new String[]{"添加到表情"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Posted with the URL as the event's string payload.
                            AnyEventType type = new AnyEventType(EaseConstant.COLLECTIONEMOJI);
                            type.setString(url);
                            EventBus.getDefault().post(type);
                        }
                    })
                    .show();
        }
    }
}
