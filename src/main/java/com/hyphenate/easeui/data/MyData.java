/*
 * Holds the local user's state inside a party: identity, the party and its chat room, the notice,
 * the current music track, mic status and counts, and first-entry flags. Each field has only a
 * getter and setter, and no method reads another field. Related values such as the music name,
 * cover, author and URL change only when each is set in turn.
 */
package com.hyphenate.easeui.data;

/**
 * There is no explicit constructor: Strings start null, ints 0 and booleans false, so a new
 * instance reads as not the leader and not a first entry until set.
 */
public  class MyData {

    private boolean isLeader;

    private String myId;

    private String myName;

    private String myAvater;

    private String chatRoomId;

    private String partyId;

    private String partyCover;

    private String notice;

    private String musicName;

    private String musicCover;

    private String musicAuthor;

    /**
     * musicStatus, micStatus and micVolStatus are plain ints stored with no range check; this
     * class gives no meaning to particular values.
     */
    private int musicStatus;

    private int micStatus;

    private int micVolStatus;

    //第一次进入party
    private boolean userFirst;

    /**
     * Kept apart from userFirst; the two flags are set independently and both default to false.
     */
    private boolean leaderFirst;

    /**
     * Counts default to 0 and are never checked against each other, so nothing stops the mic count
     * exceeding the party member count.
     */
    private int micOnlineUserCount;
    /**
     * An int here, while the party count in ChatHeadData is a String, so moving it between the two
     * needs a conversion.
     */
    private int partyMemberCount;
    private String musicUrl;

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getPartyMemberCount() {
        return partyMemberCount;
    }

    public void setPartyMemberCount(int partyMemberCount) {
        this.partyMemberCount = partyMemberCount;
    }

    public int getMicOnlineUserCount() {
        return micOnlineUserCount;
    }

    public void setMicOnlineUserCount(int micOnlineUserCount) {
        this.micOnlineUserCount = micOnlineUserCount;
    }

    public boolean isLeaderFirst() {
        return leaderFirst;
    }

    public void setLeaderFirst(boolean leaderFirst) {
        this.leaderFirst = leaderFirst;
    }

    public boolean isUserFirst() {
        return userFirst;
    }

    public void setUserFirst(boolean userFirst) {
        this.userFirst = userFirst;
    }

    public int getMicVolStatus() {
        return micVolStatus;

    }

    public void setMicVolStatus(int micVolStatus) {
        this.micVolStatus = micVolStatus;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public int getMusicStatus() {
        return musicStatus;
    }

    public void setMusicStatus(int musicStatus) {
        this.musicStatus = musicStatus;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyCover() {
        return partyCover;
    }

    public void setPartyCover(String partyCover) {
        this.partyCover = partyCover;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyAvater() {
        return myAvater;
    }

    public void setMyAvater(String myAvater) {
        this.myAvater = myAvater;
    }
}
