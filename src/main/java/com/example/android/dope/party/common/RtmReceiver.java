/*
 * Receives broadcasts but does nothing with them: onReceive has an empty body, so any delivered
 * intent is ignored.
 */
package com.example.android.dope.party.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RtmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
