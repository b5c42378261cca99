/*
 * Hosts the messages page: two entry rows that open the notification and contacts screens, each
 * with a badge for its count, and a child ConversationListFragment below them. Counts are fetched
 * from the message-count endpoint on every onResume and on refresh(); refresh also tells the child
 * list to reload. The badge views are set to null in onDestroyView. The response handler checks
 * for that, so a reply arriving after the view is gone does nothing.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.activity.AddressBookActivity;
import com.example.android.dope.activity.MessageNotificationActivity;
import com.example.android.dope.data.MessageMessageData;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

/**
 * The messages tab: the notification and contacts entries with their unread counts, above the
 * recent conversations.
 */
public class MessageMessageFragment extends Fragment implements View.OnClickListener {

    private TextView notificationCount;
    private TextView friendApplyCount;
    /**
     * Kept so that refresh() can ask the same child instance to reload.
     */
    private ConversationListFragment conversationListFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_message, container, false);
        notificationCount = view.findViewById(R.id.notification_count);
        friendApplyCount = view.findViewById(R.id.friend_apply_count);
        view.findViewById(R.id.rl_notification).setOnClickListener(this);
        view.findViewById(R.id.rl_address_book).setOnClickListener(this);

        // The child fragment manager restores the child after recreation, so it is looked up first
        // and added only if absent. This avoids a second copy in the container.
        conversationListFragment = (ConversationListFragment) getChildFragmentManager().findFragmentById(R.id.conversation_container);
        if (conversationListFragment == null) {
            conversationListFragment = new ConversationListFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.conversation_container, conversationListFragment)
                    .commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts change on the notification and contacts screens, so they are read again on return.
        getMessageCount();
    }

    /**
     * Reloads the unread counts and the conversation list; before the page's view exists onResume
     * makes the first load.
     */
    public void refresh() {
        if (getView() == null) {
            return;
        }
        getMessageCount();
        // The add above is committed asynchronously, so the child may not be attached yet when
        // refresh runs.
        if (conversationListFragment != null && conversationListFragment.isAdded()) {
            conversationListFragment.setNewData();
        }
    }

    private void getMessageCount() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social.example/social/social-rest/message-count-V2")
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, and the badges keep whatever they last showed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both badge views are set to null in onDestroyView, so checking one of
                        // them covers both.
                        if (TextUtils.isEmpty(response) || notificationCount == null) {
                            return;
                        }
                        MessageMessageData data = new Gson().fromJson(response, MessageMessageData.class);
                        if (data.getCode() == 0 && data.getData() != null) {
                            // The notification page groups the helper and interaction messages.
                            showCount(notificationCount, data.getData().getDope() + data.getData().getInteraction());
                            showCount(friendApplyCount, data.getData().getFriendApplyCount());
                        }
                    }
                });
    }

    /**
     * A positive count shows the badge with the number, so 3 shows "3"; zero or a negative count
     * hides it.
     */
    private static void showCount(TextView view, int count) {
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        notificationCount = null;
        friendApplyCount = null;
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in onCreateView use this listener, so any other id falls
        // through unhandled.
        switch (v.getId()) {
            case R.id.rl_notification:
                startActivity(new Intent(getActivity(), MessageNotificationActivity.class));
                break;
            case R.id.rl_address_book:
                startActivity(new Intent(getActivity(), AddressBookActivity.class));
                break;
            default:
                break;
        }
    }
}
