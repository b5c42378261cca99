/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): how a local stream is published. */
package com.hyphenate.chat;

public class EMStreamParam {
    private EMConferenceStream.StreamType streamType = EMConferenceStream.StreamType.NORMAL;
    private boolean videoOff;
    private boolean audioOff;
    private boolean enableFixedVideoResolution;
    private int maxVideoKbps;

    public void setStreamType(EMConferenceStream.StreamType streamType) {
        this.streamType = streamType;
    }

    public EMConferenceStream.StreamType getStreamType() {
        return streamType;
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }

    public boolean isVideoOff() {
        return videoOff;
    }

    public void setAudioOff(boolean audioOff) {
        this.audioOff = audioOff;
    }

    public boolean isAudioOff() {
        return audioOff;
    }

    /**
     * This value and the one from setMaxVideoKbps are stored but never read in this stub; the SDK
     * applies them when publishing.
     */
    public void setEnableFixedVideoResolution(boolean enable) {
        this.enableFixedVideoResolution = enable;
    }

    public void setMaxVideoKbps(int maxVideoKbps) {
        this.maxVideoKbps = maxVideoKbps;
    }
}
