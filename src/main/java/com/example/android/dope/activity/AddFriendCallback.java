/*
 * Handles the server reply to a friend request made from the chat screen. On a reply with code 0
 * and a true data flag, it shows a toast, sets the shared chat header's friend status and asks the
 * activity's chat fragment to redraw the header on the main thread.
 */
package com.example.android.dope.activity;

import android.text.TextUtils;
import android.util.Log;

import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.utils.ToastUtil;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

class AddFriendCallback extends StringCallback {
    /**
     * Owning activity; the callback reads and writes its package-private fields directly.
     */
    final ChatActivity activity;

    AddFriendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        Log.d("addFriend", "onResponse: " + response);
        // Empty responses, non-zero codes, a false data flag and errors are ignored without any
        // message.
        if (!TextUtils.isEmpty(response)) {
            // The parsed reply is stored on the activity, replacing any earlier value.
            activity.mBaseBooleanData = new Gson().fromJson(response, BaseBooleanData.class);
            if (activity.mBaseBooleanData.getCode() == 0 && activity.mBaseBooleanData.isData()) {
                // The toast and fragment refresh are posted to the main thread, whichever thread
                // delivers the response.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(activity, "申请成功");
                        // Status is set locally without refetching the relation.
                        activity.chatHeadData.setFriendStatus(3);
                        activity.mEaseChatFragment.refreshChatHead(activity.chatHeadData);
                    }
                });
            }
        }
    }
}
