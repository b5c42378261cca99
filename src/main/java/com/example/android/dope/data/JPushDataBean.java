/*
 * Holds a flat set of values: a ref id, an int params, a party string and two info strings, plus
 * one nested Data object with a code, a chat group id, an easemob id, a message and a party id.
 * Every member is a plain field with a getter and setter, and nothing here parses or checks them.
 */
package com.example.android.dope.data;

public class JPushDataBean {
    private int refId;
    private int params;
    private String party;

    /**
     * Both are kept as plain Strings, and nothing here parses what they contain.
     */
    private String meetingInfo;
    private String userChatGroupInfo;



    public String getMeetingInfo() {
        return meetingInfo;
    }

    public void setMeetingInfo(String meetingInfo) {
        this.meetingInfo = meetingInfo;
    }

    public String getUserChatGroupInfo() {
        return userChatGroupInfo;
    }

    public void setUserChatGroupInfo(String userChatGroupInfo) {
        this.userChatGroupInfo = userChatGroupInfo;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public int getParams() {
        return params;
    }

    public void setParams(int params) {
        this.params = params;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    /**
     * The field is named mData, but its accessors are getData and setData, and it is null until
     * set.
     */
    private Data mData;
    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }




    /**
     * A non-static inner class, so creating one with new needs an enclosing JPushDataBean
     * instance, and each Data keeps a hidden reference to that instance.
     */
    public class Data{
        private int code;
        private int chatGroupId;
        private String easemobId;
        private String msg;
        /**
         * partyId is a String while chatGroupId is an int, and neither is checked against the
         * outer party field.
         */
        private String partyId;

        public int getChatGroupId() {
            return chatGroupId;
        }

        public void setChatGroupId(int chatGroupId) {
            this.chatGroupId = chatGroupId;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getEasemobId() {
            return easemobId;
        }

        public void setEasemobId(String easemobId) {
            this.easemobId = easemobId;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }
    }
}
