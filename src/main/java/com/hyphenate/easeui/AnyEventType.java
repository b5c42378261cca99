/*
 * Carries one event's payload as a mutable bag of fields. The only constructor sets an int id, and
 * every other field keeps its default (null, 0 or false) until a setter fills it. Producers set
 * the fields that matter for that id, and readers get them back through the matching getters, so
 * both sides must agree on which fields each id uses. No method checks or links fields, and no
 * field is final, so any holder can change the event after it is built.
 */
package com.hyphenate.easeui;

import com.hyphenate.easeui.data.UserEnterData;

import java.util.ArrayList;

public class AnyEventType {
    /**
     * Reads only the mike flag. mikeLeader and mikeOpen are separate fields with their own
     * accessors.
     */
    public boolean isMike() {
        return mike;
    }

    public void setMike(boolean mike) {
        this.mike = mike;
    }

    public String getString() {
        return mString;
    }

    /**
     * Stores the reference as given, and a null clears the value.
     */
    public void setString(String string) {
        mString = string;
    }

    public int getId() {
        return id;
    }

    /**
     * Overwrites the id the constructor set, and no other field changes with it.
     */
    public void setId(int id) {
        this.id = id;
    }

    private int id;
    private String   mString;
    private boolean inOrOut;
    private boolean mike;
    private int userId;
    private String userHeader;
    private String  userName;
    private int userGender;
    /**
     * Holds whatever list reference setStringList passed in, and stays null until then.
     */
    private ArrayList<String> mStringList;
    /**
     * chatRoomMusicStatus is a String while musicStatus below is an int. They are separate fields,
     * and setting one leaves the other untouched.
     */
    private String chatRoomMusicStatus;
    private String chatRoomType;
    private String ownerChangeUserMike;
    /**
     * mikeLeader and mikeOpen default to false and change only through their setters.
     */
    private boolean mikeLeader;
    private boolean mikeOpen;
    private String partyId;
    private String chatRoomId;
    /**
     * micStatus is a String and is independent of the boolean mike and mikeOpen flags.
     */
    private String micStatus;
    private String userInfo;
    private String partyCover;
    private String chatRoomClass;
    /**
     * The member count is kept as text, so any arithmetic with it needs parsing first, and it may
     * be null.
     */
    private String chatRoomMemberCount;
    private String chatRoomName;
    private int  musicStatus;
    private String musicAuthor;
    private String musicCover;
    private String musicName;
    private String musicUrl;
    /**
     * musicVolume is a plain int with no range check, so any value a caller sets is kept as is.
     */
    private int musicVolume;
    private String partyName;
    private String groupId;
    /**
     * The setters for these two booleans drop the is prefix: setHaveEMHistory and
     * setOfficialGroup.
     */
    private boolean isHaveEMHistory;
    private boolean isOfficialGroup;

    public UserEnterData getUserEnterData() {
        return mUserEnterData;
    }

    public void setUserEnterData(UserEnterData userEnterData) {
        mUserEnterData = userEnterData;
    }

    /**
     * Declared apart from the other fields but handled the same way: it is null until
     * setUserEnterData runs.
     */
    private UserEnterData mUserEnterData;


    /**
     * The only constructor. For example, new AnyEventType(7) gives id 7, a null string, false
     * flags and zero numbers.
     */
    public AnyEventType(int id){
        this.id = id;
    }

    public boolean isOfficialGroup() {
        return isOfficialGroup;
    }

    public void setOfficialGroup(boolean officialGroup) {
        isOfficialGroup = officialGroup;
    }

    public boolean isHaveEMHistory() {
        return isHaveEMHistory;
    }

    public void setHaveEMHistory(boolean haveEMHistory) {
        isHaveEMHistory = haveEMHistory;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public int getMusicStatus() {
        return musicStatus;
    }

    public void setMusicStatus(int musicStatus) {
        this.musicStatus = musicStatus;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public boolean isInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(boolean inOrOut) {
        this.inOrOut = inOrOut;
    }

    public String getChatRoomMusicStatus() {
        return chatRoomMusicStatus;
    }

    public void setChatRoomMusicStatus(String chatRoomMusicStatus) {
        this.chatRoomMusicStatus = chatRoomMusicStatus;
    }

    public String getOwnerChangeUserMike() {
        return ownerChangeUserMike;
    }

    public void setOwnerChangeUserMike(String ownerChangeUserMike) {
        this.ownerChangeUserMike = ownerChangeUserMike;
    }

    public boolean isMikeLeader() {
        return mikeLeader;
    }

    public void setMikeLeader(boolean mikeLeader) {
        this.mikeLeader = mikeLeader;
    }

    public boolean isMikeOpen() {
        return mikeOpen;
    }

    public void setMikeOpen(boolean mikeOpen) {
        this.mikeOpen = mikeOpen;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public String getChatRoomMemberCount() {
        return chatRoomMemberCount;
    }

    public void setChatRoomMemberCount(String chatRoomMemberCount) {
        this.chatRoomMemberCount = chatRoomMemberCount;
    }

    public String getChatRoomClass() {
        return chatRoomClass;
    }

    public void setChatRoomClass(String chatRoomClass) {
        this.chatRoomClass = chatRoomClass;
    }

    public String getPartyCover() {
        return partyCover;
    }

    public void setPartyCover(String partyCover) {
        this.partyCover = partyCover;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(String micStatus) {
        this.micStatus = micStatus;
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

    public String getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(String chatRoomType) {
        this.chatRoomType = chatRoomType;
    }


    public ArrayList<String> getStringList() {
        return mStringList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getStringList.
     */
    public void setStringList(ArrayList<String> stringList) {
        mStringList = stringList;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userId is an int, while partyId, groupId and chatRoomId are Strings, so the two kinds can't
     * be compared without converting one of them.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
