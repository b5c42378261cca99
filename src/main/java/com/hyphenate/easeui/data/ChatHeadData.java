/*
 * Holds, as one mutable object, the details a chat header needs for several kinds of conversation:
 * the local user and the other user in a one-to-one chat, a party, a circle or chat group, and a
 * meet session. Every member is a plain field with a getter and setter. No method reads or changes
 * any field but its own, so nothing keeps related fields in step, and callers fill only the group
 * of fields that matches the chat they open.
 */
package com.hyphenate.easeui.data;

import java.util.List;

/**
 * There is no explicit constructor, so a fresh instance has every String and the list null, every
 * int 0 and every boolean false. A reader cannot tell an unset value from a real 0 or false.
 */
public class ChatHeadData {

    /**
     * 匹配
     */
    private String pipei;

    /**
     * 自己的id
     */
    private String myId;

    /**
     * 自己的名字
     */
    private String myName;

    /**
     * 自己的头像
     */
    private String myHeader;

    /**
     * 对方的名字
     */
    private String otherName;

    /**
     * 对方的id
     */
    private String otherId;

    /**
     * 对方的头像
     */
    private String otherHeader;

    /**
     * 两个人的共同兴趣
     */
    private List<String> commonInterest;

    /**
     * 聊天room
     */
    private String chatRoomId;

    //party

    /**
     * partyId
     */
    private String partyId;

    /**
     * party名字
     */
    private String partyName;

    /**
     * party人数
     */
    private String partyMemberCount;

    /**
     * party类型
     */
    private String partyClass;


    /**
     * p2p 性别
     */
    private int otherGender;

    /**
     * p2p年龄
     */
    private int otherAge;

    /**
     * p2p话题
     */
    private String topic;

    /**
     * 是否是圈子的owner
     */
    private boolean isChatGroupOwner;

    /**
     * 圈子的topic
     */
    private String chatGroupTopic;

    /**
     * 圈子人数
     */
    private int chatGroupMemberCount;

    /**
     * 圈子名字
     */
    private String chatGroupName;

    /**
     * 是不是圈子
     */
    private boolean isSmallGroup;

    /**
     * 是不是官方圈子
     */
    private boolean isOfficialGroup;

    /**
     * chatRoom的group
     */
    private String chatRoomGroupId;

    /*
     * 是否被对方拉黑
     */
    private boolean isBlock;
    /**
     * 好友的状态
     */
    private int friendStatus;
    /**
     * 单聊用户的聊天最新一条消息
     */
    private String chatContent;

    /*
     * 判断用户是否在party中
     * */
    private int isJoin;
    /*
     * 判断是否被对方拉黑
     * */
    private int peerUserIsBlock;

    /**
     * 是否同音
     */
    private boolean isMeet;

    /**
     * 会话id
     */
    private int meetSessionID;

    /**
     * The accessor pair names this property meet while the field is isMeet; block, officialGroup,
     * smallGroup and chatGroupOwner follow the same pattern, so code that maps by accessor name
     * and code that maps by field name see different keys.
     */
    public boolean isMeet() {
        return isMeet;
    }

    public void setMeet(boolean meet) {
        isMeet = meet;
    }

    public int getMeetSessionID() {
        return meetSessionID;
    }

    /**
     * Stored as given; with the default of 0, an unset session id looks the same as a session
     * numbered 0.
     */
    public void setMeetSessionID(int meetSessionID) {
        this.meetSessionID = meetSessionID;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getIsJoin() {
        return isJoin;
    }

    /**
     * An int rather than a boolean, stored with no range check, so any value the caller passes is
     * kept.
     */
    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getPeerUserIsBlock() {
        return peerUserIsBlock;
    }

    /**
     * Independent of the boolean isBlock: setting one leaves the other unchanged, and the class
     * gives no rule for which one wins when they disagree.
     */
    public void setPeerUserIsBlock(int peerUserIsBlock) {
        this.peerUserIsBlock = peerUserIsBlock;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public String getChatRoomGroupId() {
        return chatRoomGroupId;
    }

    /**
     * Separate from chatRoomId; the two ids are stored and returned independently and nothing
     * links one to the other.
     */
    public void setChatRoomGroupId(String chatRoomGroupId) {
        this.chatRoomGroupId = chatRoomGroupId;
    }

    public boolean isOfficialGroup() {
        return isOfficialGroup;
    }

    public void setOfficialGroup(boolean officialGroup) {
        isOfficialGroup = officialGroup;
    }

    public boolean isSmallGroup() {
        return isSmallGroup;
    }

    public void setSmallGroup(boolean smallGroup) {
        isSmallGroup = smallGroup;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public int getChatGroupMemberCount() {
        return chatGroupMemberCount;
    }

    /**
     * Kept as an int, unlike partyMemberCount, which is text.
     */
    public void setChatGroupMemberCount(int chatGroupMemberCount) {
        this.chatGroupMemberCount = chatGroupMemberCount;
    }

    public String getChatGroupTopic() {
        return chatGroupTopic;
    }

    public void setChatGroupTopic(String chatGroupTopic) {
        this.chatGroupTopic = chatGroupTopic;
    }

    public boolean isChatGroupOwner() {
        return isChatGroupOwner;
    }

    public void setChatGroupOwner(boolean chatGroupOwner) {
        isChatGroupOwner = chatGroupOwner;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getOtherGender() {
        return otherGender;
    }

    public void setOtherGender(int otherGender) {
        this.otherGender = otherGender;
    }

    public int getOtherAge() {
        return otherAge;
    }

    /**
     * Defaults to 0 like otherGender, so an unset age and an age of 0 read the same.
     */
    public void setOtherAge(int otherAge) {
        this.otherAge = otherAge;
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

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMemberCount() {
        return partyMemberCount;
    }

    /**
     * The party count is a String and is never parsed here, so "12" stays text and a non-numeric
     * value is accepted as is.
     */
    public void setPartyMemberCount(String partyMemberCount) {
        this.partyMemberCount = partyMemberCount;
    }

    public String getPartyClass() {
        return partyClass;
    }

    public void setPartyClass(String partyClass) {
        this.partyClass = partyClass;
    }

    public String getPipei() {
        return pipei;
    }

    public void setPipei(String pipei) {
        this.pipei = pipei;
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

    public String getMyHeader() {
        return myHeader;
    }

    public void setMyHeader(String myHeader) {
        this.myHeader = myHeader;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getOtherHeader() {
        return otherHeader;
    }

    public void setOtherHeader(String otherHeader) {
        this.otherHeader = otherHeader;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
     * every other holder of this object.
     */
    public List<String> getCommonInterest() {
        return commonInterest;
    }

    /**
     * Keeps the passed reference without copying, so later changes to the caller's list show
     * through, and null is accepted.
     */
    public void setCommonInterest(List<String> commonInterest) {
        this.commonInterest = commonInterest;
    }

}
