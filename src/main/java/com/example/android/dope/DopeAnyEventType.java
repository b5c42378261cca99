/*
 * Carries one event's data as a plain mutable object: a constructor sets either an int id or a
 * String type, and setters fill in optional call details (call data, state, error, incoming flag)
 * and audio handles (AudioManager, SoundPool, Ringtone, stream id, start time). It holds no logic,
 * and each getter returns the stored value or reference, so whoever receives the object works with
 * the same audio objects the sender set.
 */
package com.example.android.dope;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;

import com.example.android.dope.call.CallMessageData;
import com.hyphenate.chat.EMCallStateChangeListener;

public class DopeAnyEventType {

    /**
     * Each constructor sets only one of id and type, so the other starts as 0 or null; 0 matches
     * none of the int codes in Constant.
     */
    private int id;
    private String type;
    /**
     * Defaults to false until setInComingCall is called.
     */
    private boolean isInComingCall;
    private CallMessageData mCallMessageData;
    private EMCallStateChangeListener.CallState mCallState;
    private EMCallStateChangeListener.CallError mCallError;
    private AudioManager mAudioManager;
    private SoundPool mSoundPool;
    private Ringtone mRingtone;
    /**
     * Stays 0 until setStreamId is called; nothing here ties it to mSoundPool, so callers must
     * keep the two matched.
     */
    private int streamId;
    private long startTime;

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Use this form for numeric codes; getType then returns null unless setType is called.
     */
    public DopeAnyEventType(int id) {
        this.id = id;
    }

    /**
     * Use this form for string types; getId then returns 0 unless setId is called.
     */
    public DopeAnyEventType(String type) {
        this.type = type;
    }

    public CallMessageData getCallMessageData() {
        return mCallMessageData;
    }

    public void setCallMessageData(CallMessageData mCallMessageData) {
        this.mCallMessageData = mCallMessageData;
    }

    public boolean isInComingCall() {
        return isInComingCall;
    }

    public void setInComingCall(boolean inComingCall) {
        isInComingCall = inComingCall;
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    public void setAudioManager(AudioManager mAudioManager) {
        this.mAudioManager = mAudioManager;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }

    public void setSoundPool(SoundPool mSoundPool) {
        this.mSoundPool = mSoundPool;
    }

    public Ringtone getRingtone() {
        return mRingtone;
    }

    public void setRingtone(Ringtone mRingtone) {
        this.mRingtone = mRingtone;
    }

    public EMCallStateChangeListener.CallError getCallError() {
        return mCallError;
    }

    public void setCallError(EMCallStateChangeListener.CallError mCallError) {
        this.mCallError = mCallError;
    }

    public EMCallStateChangeListener.CallState getCallState() {
        return mCallState;
    }

    public void setCallState(EMCallStateChangeListener.CallState mCallState) {
        this.mCallState = mCallState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
