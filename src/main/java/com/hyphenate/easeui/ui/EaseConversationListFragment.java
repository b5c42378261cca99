/*
 * Builds a vertical layout with a hidden error bar above a conversation list, then fills the list
 * from the chat manager's conversations by rebuilding the whole list on each refresh. onCreateView
 * creates the views. onActivityCreated then calls initView and setUpView, which does the first
 * fill and registers the message listener. onDestroyView removes that listener. Message callbacks
 * are posted to a main-looper handler before they touch any view.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The signed-in user's conversations that have messages, newest first, reloaded when messages
 * arrive and when the screen comes back. Subclasses add their clicks in setUpView.
 */
public class EaseConversationListFragment extends Fragment {

    protected EaseConversationList conversationListView;
    /** Shown by onConnectionDisconnected. */
    protected TextView errorItem;
    /**
     * Bound to the main looper so that work posted from the message callback runs on the UI
     * thread, where the list view may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Posting moves the refresh onto the main thread, whatever thread delivers the
            // callback; the received messages themselves are ignored and everything is reloaded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setNewDatas();
                }
            });
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        errorItem = new TextView(inflater.getContext());
        errorItem.setText("网络连接不可用");
        errorItem.setPadding(40, 20, 40, 20);
        errorItem.setVisibility(View.GONE);
        root.addView(errorItem);
        conversationListView = new EaseConversationList(inflater.getContext());
        // With MATCH_PARENT height as the second child, the list fills the space left below the
        // error bar.
        root.addView(conversationListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView runs first so subclasses can prepare views before the list is filled and the
        // listener registered.
        setUpView();
    }

    protected void initView() {
    }

    protected void setUpView() {
        conversationListView.init(loadConversationList());
        // Paired with the removal in onDestroyView, so callbacks stop reaching views that no
        // longer exist.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show onResume follows onActivityCreated, so the list is built twice in a row.
        setNewDatas();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /** Loads the conversations again (on the main thread). */
    public void setNewDatas() {
        // Hands over a newly built list each time rather than updating the previous one.
        conversationListView.init(loadConversationList());
    }

    /** Called when the IM connection is lost: shows the error bar above the list. */
    protected void onConnectionDisconnected() {
        errorItem.setVisibility(View.VISIBLE);
    }

    private List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Dropping conversations without a last message also keeps the comparator below from
            // calling getMsgTime on null.
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // Arguments are reversed for descending time: if a is at 100 and b at 200,
                // Long.compare(200, 100) is 1, so b sorts first. Long.compare avoids the overflow
                // a subtraction could cause.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }
}
