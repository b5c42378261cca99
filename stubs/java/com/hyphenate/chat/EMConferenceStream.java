/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): a stream published in a conference. */
package com.hyphenate.chat;

public class EMConferenceStream {
    public enum StreamType {
        NORMAL, DESKTOP
    }

    private String streamId;
    private String username;
    private StreamType streamType = StreamType.NORMAL;
    private volatile boolean audioOff;
    private volatile boolean videoOff;

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    public boolean isAudioOff() {
        return audioOff;
    }

    void setAudioOff(boolean audioOff) {
        this.audioOff = audioOff;
    }

    public boolean isVideoOff() {
        return videoOff;
    }

    void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }
}
