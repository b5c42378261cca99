/*
 * Holds the data for one real-time messaging event. The rtmMessageType field says which event it
 * is, and the other fields carry what that event needs: a user, an index, text, a URL, music
 * details, a lock flag, the RtmChannel in use, or a list of chat items. Each field stays null or 0
 * until its setter fills it. Nothing here checks that the filled fields fit the type.
 */
package com.example.android.dope.party.data;

import com.example.android.dope.party.adapter.MessageMultipleItem;

import io.agora.rtm.RtmChannel;

import java.util.ArrayList;

public class ServiceEventData {

    /**
     * Takes any int; no annotation ties this field to RtmMessageType's constants, so the compiler
     * does not limit its values.
     */
    private int rtmMessageType;
    private UserData userData;
    private int index;
    private String text;
    private String url;
    private MusicData musicData;
    private int isLock;
    /**
     * The getter and setter for this field carry the extra m in their names: getmRtmChannel and
     * setmRtmChannel.
     */
    private RtmChannel mRtmChannel;
    /**
     * The list passed to setMessageList is stored as is, so the sender and whoever reads this
     * event share the same list object.
     */
    private ArrayList<MessageMultipleItem> messageList;

    public RtmChannel getmRtmChannel() {
        return mRtmChannel;
    }

    public void setmRtmChannel(RtmChannel mRtmChannel) {
        this.mRtmChannel = mRtmChannel;
    }

    public ArrayList<MessageMultipleItem> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<MessageMultipleItem> messageList) {
        this.messageList = messageList;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRtmMessageType() {
        return rtmMessageType;
    }

    public void setRtmMessageType(int rtmMessageType) {
        this.rtmMessageType = rtmMessageType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * This is an inner class, not a static one. Each MusicData must be created through an existing
     * ServiceEventData, as in outer.new MusicData(), and it keeps a reference to that outer
     * object.
     */
    public class MusicData {
        private String music_name;
        private int isEnable;
        private int play_state;

        public String getMusic_name() {
            return music_name;
        }

        public void setMusic_name(String music_name) {
            this.music_name = music_name;
        }

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public int getPlay_state() {
            return play_state;
        }

        public void setPlay_state(int play_state) {
            this.play_state = play_state;
        }
    }
}
