/*
 * Mutable bean describing one circle content item: a numeric type, chat room fields (numeric id,
 * name, cover, room number string, online member count) and square info fields (numeric id, text,
 * picture). Every getter returns what its setter last stored; nothing is validated, so unset
 * numbers read 0 and unset strings read null.
 */
package com.example.android.dope.circle.data;

public class CircleContentData {

    /**
     * type : 1
     * chatRoomId : 1
     * chatRoomName : chatRoomName
     * chatRoomCover : chatRoomCover
     * chatRoomNo : chatRoomNo
     * onlineMember : 100
     * squareInfoId : 10
     * squareInfoTxt : squareInfoTxtsquareInfoTxtsquareInfoTxtsquareInfoTxtsquareInfoTxtsquareInfoTxtsquareInfoTxt
     * squareInfoPic : squareInfoPic
     */

    private int type;
    /**
     * Numeric chat room id, kept apart from chatRoomNo below, which is a String and may hold a
     * different identifier.
     */
    private int chatRoomId;
    private String chatRoomName;
    private String chatRoomCover;
    private String chatRoomNo;
    private int onlineMember;
    /**
     * Square info fields sit beside the chat room fields in the same object, so any one instance
     * can carry values for either group or both.
     */
    private int squareInfoId;
    private String squareInfoTxt;
    private String squareInfoPic;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public String getChatRoomCover() {
        return chatRoomCover;
    }

    public void setChatRoomCover(String chatRoomCover) {
        this.chatRoomCover = chatRoomCover;
    }

    public String getChatRoomNo() {
        return chatRoomNo;
    }

    public void setChatRoomNo(String chatRoomNo) {
        this.chatRoomNo = chatRoomNo;
    }

    public int getOnlineMember() {
        return onlineMember;
    }

    public void setOnlineMember(int onlineMember) {
        this.onlineMember = onlineMember;
    }

    public int getSquareInfoId() {
        return squareInfoId;
    }

    public void setSquareInfoId(int squareInfoId) {
        this.squareInfoId = squareInfoId;
    }

    public String getSquareInfoTxt() {
        return squareInfoTxt;
    }

    public void setSquareInfoTxt(String squareInfoTxt) {
        this.squareInfoTxt = squareInfoTxt;
    }

    public String getSquareInfoPic() {
        return squareInfoPic;
    }

    public void setSquareInfoPic(String squareInfoPic) {
        this.squareInfoPic = squareInfoPic;
    }
}
