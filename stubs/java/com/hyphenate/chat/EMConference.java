/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): a conference as joined by this user. */
package com.hyphenate.chat;

public class EMConference {
    private final String conferenceId;
    private final EMConferenceManager.EMConferenceRole conferenceRole;
    private String pubStreamId;

    EMConference(String conferenceId, EMConferenceManager.EMConferenceRole conferenceRole) {
        this.conferenceId = conferenceId;
        this.conferenceRole = conferenceRole;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public EMConferenceManager.EMConferenceRole getConferenceRole() {
        return conferenceRole;
    }

    /** Notes the id of the stream this user published. */
    public void setPubStreamId(String streamId, EMConferenceStream.StreamType type) {
        this.pubStreamId = streamId;
    }
}
