/*
 * Pairs a mic flag with one MeetVoiceUserData.DataBean; the bean reference is stored and returned
 * as is, so edits to it show through every holder.
 */
package com.hyphenate.easeui.data;

import com.example.baselibrary.data.MeetVoiceUserData;

public class MeetVoiceMicUserData {
    private boolean isMic;
    private MeetVoiceUserData.DataBean meetVoiceUserData;

    public boolean isMic() {
        return isMic;
    }

    public void setMic(boolean mic) {
        isMic = mic;
    }

    public MeetVoiceUserData.DataBean getMeetVoiceUserData() {
        return meetVoiceUserData;
    }

    public void setMeetVoiceUserData(MeetVoiceUserData.DataBean meetVoiceUserData) {
        this.meetVoiceUserData = meetVoiceUserData;
    }
}
