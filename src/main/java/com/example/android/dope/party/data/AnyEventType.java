/*
 * Carries one EventBus message between screens. The int id given to the constructor says what kind
 * of message it is, and a receiver reads only the fields that matter for that id.
 * ChatRoomMoreActivity, for example, posts an instance built from Constant.CHATROOMBG alone. When
 * it receives one whose id is Constant.CHANGEPARTYCOVER, it reads getPartyCover(). Every other
 * field is optional: a field the sender never set reads as null, 0 or false, so a receiver must
 * not mistake those defaults for real data.
 */
package com.example.android.dope.party.data;

import com.example.android.dope.data.HomePageDynamicData;

import java.util.ArrayList;
import java.util.List;

public class AnyEventType {

    /**
     * Stored by reference: setNewCircleSquareData keeps the caller's own list, so later changes to
     * that list show through this event, and the getter returns that same list object.
     */
    private List<HomePageDynamicData.DataBean> mNewCircleSquareData;
    private HomePageDynamicData.DataBean mDataBean;
    /**
     * Any int is accepted; no range is checked here, so a receiver that needs a bounded volume has
     * to clamp it itself.
     */
    private int musicVolume;
    private boolean inOrOut;
    private boolean mike;
    private int index;
    private String mString;
    private PartyMusicData partyMusicData;
    private UserData userData;
    private String partyName;
    private String partyClassName;
    private int userId;
    private String userName;
    private String userHeader;
    private int id;
    private int userGender;
    private boolean mikeLeader;
    /**
     * Like the list above, the ArrayList passed to setStringList is kept as is rather than copied,
     * and sender and receivers share it.
     */
    private ArrayList<String> mStringList;
    private String chatRoomId;
    private String partyId;
    private String chatRoomType;
    private String partyCover;
    private int micStatus;
    private String userInfo;
    private String chatRoomName;
    /**
     * The count is held as text, not as an int, so a receiver that needs a number must parse it
     * and handle text that is not numeric.
     */
    private String chatRoomMemberCount;
    private String chatRoomClass;
    private boolean mikeOpen;
    private String ownerChangeUserMike;

    /**
     * This is the only constructor, so every event carries a kind from creation. The fields below
     * start unset until their setters are called.
     */
    public AnyEventType(int id) {
        this.id = id;
    }


    public List<HomePageDynamicData.DataBean> getNewCircleSquareData() {
        return mNewCircleSquareData;
    }

    public void setNewCircleSquareData(List<HomePageDynamicData.DataBean> mNewCircleSquareData) {
        this.mNewCircleSquareData = mNewCircleSquareData;
    }

    public HomePageDynamicData.DataBean getDataBean() {
        return mDataBean;
    }

    public void setDataBean(HomePageDynamicData.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public String getPartyClassName() {
        return partyClassName;
    }

    public void setPartyClassName(String partyClassName) {
        this.partyClassName = partyClassName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public PartyMusicData getPartyMusicData() {
        return partyMusicData;
    }

    public void setPartyMusicData(PartyMusicData partyMusicData) {
        this.partyMusicData = partyMusicData;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public boolean isInOrOut() {
        return inOrOut;
    }

    public void setInOrOut(boolean inOrOut) {
        this.inOrOut = inOrOut;
    }

    public boolean isMike() {
        return mike;
    }

    public void setMike(boolean mike) {
        this.mike = mike;
    }

    public String getString() {
        return mString;
    }

    public void setString(String mString) {
        this.mString = mString;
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

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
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

    public void setStringList(ArrayList<String> mStringList) {
        this.mStringList = mStringList;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    /**
     * This replaces the kind chosen in the constructor. Receivers such as
     * ChatRoomMoreActivity.onEvent compare getId() with a Constant value using ==, so the id must
     * match that constant exactly.
     */
    public void setId(int id) {
        this.id = id;
    }
}
