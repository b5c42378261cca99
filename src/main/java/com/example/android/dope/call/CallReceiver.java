package com.example.android.dope.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.android.dope.DopeApplication;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMClient;

/**
 * Takes the IM's incoming-call broadcast (registered by DopeApplication) and opens the voice call
 * screen for it, with the caller's details that came with the call.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EMCallSession session = EMClient.getInstance().callManager().getCurrentCallSession();
        if (!"voice".equals(intent.getStringExtra("type")) || session == null) {
            return;
        }
        DopeApplication.getInstance().isFromCallReceiver = true;
        context.startActivity(new Intent(context, VoiceCallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("isInComingCall", true)
                .putExtra("JSONObject", session.getExt()));
    }
}
