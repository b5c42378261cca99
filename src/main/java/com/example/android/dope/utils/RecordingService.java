/*
 * Records microphone audio into a timestamped MPEG-4/AAC file while the service is started. When
 * the service is destroyed, it stops the recorder and saves the file path and elapsed milliseconds
 * to private preferences. onStartCommand starts a recording only when no recorder exists, so
 * repeated start intents keep the first recording. onDestroy is the only path to stopRecording,
 * and mRecorder, mFilePath and mStartTime carry the state between the two.
 */
package com.example.android.dope.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records from the microphone while started. On stop it stores the file path ("audio_path") and
 * the length in ms ("elpased") in the preferences "sp_name_audio", where the recording screens
 * read them.
 */
public class RecordingService extends Service {

    private static final String TAG = "RecordingService";

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mRecorder == null) {
            startRecording();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service, so
        // an interrupted recording is not resumed.
        return START_NOT_STICKY;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        folder.mkdirs();
        mFilePath = new File(folder, "recording_" + System.currentTimeMillis() + ".mp4")
                .getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        mRecorder.setOutputFile(mFilePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start() succeeds; stopRecording subtracts it from
            // the current time, e.g. started at 10000 and stopped at 14500 gives 4500 ms.
            mStartTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startRecording: " + e);
            // After a failure the recorder is released and set to null, so onDestroy skips
            // stopRecording and writes no preferences, and a later start intent tries again.
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void stopRecording() {
        long elapsed = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded yet
            Log.e(TAG, "stopRecording: " + e);
        }
        mRecorder.release();
        mRecorder = null;
        getSharedPreferences("sp_name_audio", MODE_PRIVATE).edit()
                .putString("audio_path", mFilePath)
                .putLong("elpased", elapsed)
                .apply();
    }

    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }
}
