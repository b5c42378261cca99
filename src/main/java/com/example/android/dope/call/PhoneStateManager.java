package com.example.android.dope.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered callbacks about the system phone's call state (idle, ringing, off hook), so
 * a running voice call can react to a phone call. The system is listened to only while at least
 * one callback is registered.
 */
public class PhoneStateManager {

    public interface PhoneStateCallback {
        void onCallStateChanged(int state, String incomingNumber);
    }

    private static PhoneStateManager sInstance;

    private final TelephonyManager telephonyManager;
    private final List<PhoneStateCallback> callbacks = new CopyOnWriteArrayList<>();
    // Callers may run on any thread (the call state listener does not run on the main one), so
    // listening is started and stopped on the main looper.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PhoneStateListener phoneStateListener;

    private PhoneStateManager(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static synchronized PhoneStateManager get(Context context) {
        if (sInstance == null) {
            sInstance = new PhoneStateManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addStateCallback(PhoneStateCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        mainHandler.post(this::updateListening);
    }

    public void removeStateCallback(PhoneStateCallback callback) {
        callbacks.remove(callback);
        mainHandler.post(this::updateListening);
    }

    private void updateListening() {
        if (!callbacks.isEmpty() && phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    for (PhoneStateCallback callback : callbacks) {
                        callback.onCallStateChanged(state, incomingNumber);
                    }
                }
            };
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (callbacks.isEmpty() && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }
}
