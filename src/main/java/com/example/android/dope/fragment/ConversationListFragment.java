/*
 * Shows the chat conversation list from the base conversation-list fragment and adds two handlers
 * on its adapter. A long-press picks a conversation id and asks for confirmation before deleting
 * it. A tap opens a chat screen chosen by the conversation type and by attributes on its last
 * message. The long-press handler stores the chosen id in mUserId, and the confirm button of the
 * dialog built in initView reads it later. The isClick flag ignores further taps until the chosen
 * path starts its screen and clears the flag; small groups that are not cached locally are first
 * fetched from the server on a worker thread.
 */
package com.example.android.dope.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.R;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.message.ui.VoiceChatActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.Util;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;
import com.umeng.analytics.MobclickAgent;

/**
 * 会话列表Fragment
 *
 */
public class ConversationListFragment extends EaseConversationListFragment implements View.OnClickListener {

    /**
     * Id of the conversation picked by the last long-press; the delete dialog's confirm button
     * reads it, so it must be set before the dialog is shown.
     */
    private String mUserId;
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    /**
     * True while a tap is being handled, and taps that arrive in that time are ignored. Each
     * navigation path clears it, and so does setNewData.
     */
    private boolean isClick;

    private String chatRoomId;
    private TextView errorText;

    @Override
    protected void initView() {
        super.initView();

        // Builds the delete dialog once, after the base view setup, so the long-press handler only
        // has to show it.
        alertDialog();
    }

    /**
     * Refreshes the list through the base class and clears isClick so the list accepts taps again.
     */
    public void setNewData() {
        setNewDatas();
        isClick = false;
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        registerForContextMenu(conversationListView);

        // The adapter is reached through a static field of EaseConversationList, so these
        // listeners are set on that shared instance.
        EaseConversationList.adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                EMConversation conversation = conversationListView.getItem(position);
                EMMessage message = conversation.getLastMessage();
                // Group and chat-room conversations are deleted by their own conversation id.
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    mUserId = conversation.conversationId();
                } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    mUserId = conversation.conversationId();
                } else {
                    // For a single chat the peer id comes from last-message attributes. If
                    // conversationId equals the logged-in user's id, the peer is read from
                    // RingLetterID; otherwise conversationId is the peer. For example, with user
                    // id 42 and conversationId "42", RingLetterID is used.
                    if (message.getStringAttribute("conversationId", "").equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                        mUserId = message.getStringAttribute("RingLetterID", "");
                    } else {
                        mUserId = message.getStringAttribute("conversationId", "");
                    }
                }
                // Only opens the confirmation; deletion waits for the confirm button.
                if(mAlertDialog!=null){
                    mAlertDialog.show();
                }
                // Returning true consumes the long-press.
                return true;
            }
        });

        EaseConversationList.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is set before any work, so a second tap during a slow server lookup is
                // dropped.
                if(!isClick){
                    MobclickAgent.onEvent(getActivity(),"message_rcent_chatlist");
                    isClick = true;
                    final EMConversation conversation = conversationListView.getItem(position);
                    // A conversation whose id is the logged-in account shows a toast instead of a
                    // chat, and taps are allowed again at once.
                    if (conversation.conversationId().equals(EMClient.getInstance().getCurrentUser())) {
                        isClick = false;
                        Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    } else {
                        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                            final EMMessage message = conversation.getLastMessage();
                            Log.d("setUpView", "onItemClick: " + message.ext());
                            // The isSmallGroup attribute on the last message selects the
                            // small-group screens; other group chats open ChatRoomActivity.
                            if (message.getBooleanAttribute("isSmallGroup", false)) {

                                // getGroup reads the local cache. Null means the group is not
                                // cached, so it is fetched with the blocking getGroupFromServer
                                // call on a new thread.
                                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                                if (group == null) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                EMGroup group1 = EMClient.getInstance().groupManager().getGroupFromServer(conversation.conversationId());
                                                // A nonzero meetSessionID opens the voice meeting.
                                                // When the attribute is absent the default is 0, and
                                                // the group screen opens instead.
                                                if (message.getIntAttribute("meetSessionID", 0) != 0) {
                                                    enterMeetingRoom(message.getIntAttribute("meetSessionID"), message.getStringAttribute("conversationId", ""), group1.getGroupName(), conversation.conversationId());
                                                } else {
                                                    getGroupInfo(message.getStringAttribute("conversationId", ""), group1.getGroupName(), conversation.conversationId());
                                                }
                                            } catch (HyphenateException e) {
                                                e.printStackTrace();
                                                // No screen opens on failure, so the flag is cleared
                                                // here to allow another tap.
                                                isClick = false;
                                            }

                                        }
                                    }).start();

                                } else {
                                    // Makes the same meeting-or-group choice as the worker branch,
                                    // but uses the cached group name directly on the current
                                    // thread.
                                    if (message.getIntAttribute("meetSessionID", 0) != 0) {
                                        try {
                                            enterMeetingRoom(message.getIntAttribute("meetSessionID"), message.getStringAttribute("conversationId", ""), group.getGroupName(), conversation.conversationId());
                                        } catch (HyphenateException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        getGroupInfo(message.getStringAttribute("conversationId", ""), group.getGroupName(), conversation.conversationId());
                                    }

                                }
                            } else {
                                final Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                                // If chatRoomGroupId is present it becomes the room id. Otherwise
                                // the conversationId attribute is used and isCircleGroup=1 is
                                // added.
                                if (!TextUtils.isEmpty(message.getStringAttribute("chatRoomGroupId", ""))) {
                                    intent.putExtra("chatRoomId", message.getStringAttribute("chatRoomGroupId", ""));
                                } else {
                                    intent.putExtra("chatRoomId", message.getStringAttribute("conversationId", ""));
                                    intent.putExtra("isCircleGroup", 1);
                                }
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", conversation.conversationId());
                                // Looking up the group name may reach the server, so it runs on a
                                // worker thread and the screen starts only after the lookup ends.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the group from the local cache first; the server
                                        // is asked only when the cache has no entry.
                                        if (EMClient.getInstance().groupManager().getGroup(conversation.conversationId()) != null) {
                                            intent.putExtra("userName", EMClient.getInstance().groupManager().getGroup(conversation.conversationId()).getGroupName());
                                        } else {
                                            try {
                                                intent.putExtra("userName", EMClient.getInstance().groupManager().getGroupFromServer(conversation.conversationId()).getGroupName());
                                            } catch (HyphenateException e) {
                                                // If the server call fails, the intent is still
                                                // started, without a userName extra.
                                                e.printStackTrace();
                                            }
                                        }

                                        // startActivity and the flag reset run on the UI thread,
                                        // so taps stay blocked until the name lookup has finished.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(intent);
                                                isClick = false;
                                            }
                                        });
                                    }
                                }).start();
                            }
                        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            EMMessage lastMessage = conversation.getLastMessage();
                            // Without a last message there is no attribute to read the room id
                            // from, so the tap opens nothing.
                            if (lastMessage == null) {
                                return;
                            }
                            // Both the room id and the display name come from last-message
                            // attributes; the id is sent as both chatRoomId and userId.
                            String chatRoomID = lastMessage.getStringAttribute("conversationId", "");
                            String otherNickname = lastMessage.getStringAttribute("otherNickname", "");

                            Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                            intent.putExtra("chatRoomId", chatRoomID);
                            intent.putExtra("userName", otherNickname);
                            intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                            intent.putExtra("userId", chatRoomID);

                            startActivity(intent);
                            isClick = false;
                        } else {
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            //it is single chat
                            EMMessage lastMessage = conversation.getLastMessage();
                            String userId, userName;
                            // Uses the same peer rule as the long-press handler and reads the
                            // matching nickname attribute with it.
                            if (lastMessage.getStringAttribute("conversationId", "").equals(String.valueOf(Util.getUserInfoData().getData().getUserId()))) {
                                userId = lastMessage.getStringAttribute("RingLetterID", "");
                                userName = lastMessage.getStringAttribute("RingLetterNickname", "");
                            } else {
                                userId = lastMessage.getStringAttribute("conversationId", "");
                                userName = lastMessage.getStringAttribute("otherNickname", "");
                            }
                            // The peer id is passed under two keys, huanxin_userId and userId.
                            intent.putExtra("huanxin_userId", userId);
                            intent.putExtra("userId", userId);
                            intent.putExtra("userName", userName);
                            intent.putExtra("single_or_group", "single");

                            startActivity(intent);
                            isClick = false;
                        }

                        Log.d("conversationClick", "点击了会话消息");
                    }
                }
            }
        });
    }

    /**
     * Opens VoiceChatActivity for a small group with a meeting session and then clears isClick.
     * groupId carries the last message's conversationId attribute, and userId carries the
     * conversation id. It is called both from the tap handler and from the worker thread.
     */
    private void enterMeetingRoom(int meetSessionID, String huanxin_userId, String userName, String conversationId) {

        Intent intent = new Intent(getActivity(), VoiceChatActivity.class);
        intent.putExtra("meetSessionID", meetSessionID);
        intent.putExtra("groupId", huanxin_userId);
        intent.putExtra("userName", userName);
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        intent.putExtra("userId", conversationId);

        startActivity(intent);
        isClick = false;
    }

    /**
     * Opens SmallChatGroupActivity through the host activity with the same extras as the meeting
     * path, minus meetSessionID, and then clears isClick.
     */
    private void getGroupInfo(String huanxinUserId, String userName, String conversationId) {

        Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
        intent.putExtra("groupId", huanxinUserId);
        intent.putExtra("userName", userName);
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        intent.putExtra("userId", conversationId);
        getActivity().startActivity(intent);
        isClick = false;

    }

    /**
     * Builds the delete confirmation once. Confirm deletes the conversation stored in mUserId and
     * refreshes the list; cancel only dismisses.
     */
    private void alertDialog() {
        mBuilder = new AlertDialog.Builder(getActivity()).setTitle("是否确认删除会话");
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EMClient.getInstance().chatManager().deleteConversation(mUserId, false);
                // Refreshes through setNewDatas directly, so isClick is left unchanged, unlike
                // setNewData.
                setNewDatas();
            }
        });

        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog = mBuilder.create();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
