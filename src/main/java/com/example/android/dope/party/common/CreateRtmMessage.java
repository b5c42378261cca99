/*
 * Builds the JSON text of the party's RTM channel messages. Each builder makes a JsonObject with a
 * numeric messageType, adds the fields that type needs (a mic index, a lock flag, text, an image
 * url or a nested music object) and serializes it with Gson. Most builders attach the current
 * user's profile from getUserMessage under "user". The embrace, kick-mic and kick-party builders
 * attach a caller-supplied user object instead. PartyService.onMessageReceived reads these same
 * keys back, so a key renamed here must be renamed there too.
 */
package com.example.android.dope.party.common;

import com.example.android.dope.party.data.RtmMessageType;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Holds only static builders and no state; each call reads the login data afresh and returns a new
 * string.
 */
public class CreateRtmMessage {

    /**
     * Generic builder for types with no payload beyond the sender: the caller picks messageType
     * and the result is {messageType, user}.
     */
    public static String CreateMessage(int messageType) {
        LoginData userInfoData = Util.getUserInfoData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", messageType);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    /**
     * Like CreateMessage but adds a seat index for a mic message whose type the caller chooses;
     * index 2 gives {"messageType":type,"index":2,"user":{...}}.
     */
    public static String CreateMicMessage(int index, int messageType) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", messageType);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }


    /**
     * The text goes in as a JSON string property, so Gson escapes quotes and newlines in it; the
     * receiver reads it back with getAsString.
     */
    public static String CreateTextMessage(String message) {
        LoginData userInfoData = Util.getUserInfoData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.MESSAGE);
        jsonObject.addProperty("text", message);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    public static String CreateJoinMessage() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.JOIN_CHANNEL);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }
    public static String CreateExitMessage(int  partyId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.MEMBER_EXIT);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }


    public static String CreateUpMicMessage(int  index) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.UP_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    public static String CreateDownMicMessage(int  index) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.DOWN_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    public static String CreateOpenMicMessage(int  index) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.OPEN_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    public static String CreateCloseMicMessage(int  index) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.CLOSE_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }
    /**
     * isLock is written as the int it is given; the receiver reads it back with getAsInt into
     * ServiceEventData.setIsLock.
     */
    public static String CreateLockMicMessage(int  index, int  isLock) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.LOCK_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.addProperty("isLock", isLock);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }

    /**
     * The user field holds userJson rather than the current user's profile, so the receiving
     * side's UserData describes whoever the caller passed; the same holds for the kick-mic and
     * kick-party builders below.
     */
    public static String CreateEmbraceMicMessage(int  index,JsonObject userJson) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.EMBRACE_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", userJson);
        return new Gson().toJson(jsonObject);
    }
    public static String CreateKickMicMessage(int  index,JsonObject userJson) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.KICK_MIC);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", userJson);
        return new Gson().toJson(jsonObject);
    }

    public static String CreateKickPartyMessage(int  index,JsonObject userJson) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.KICK_PARTY);
        jsonObject.addProperty("index", index);
        jsonObject.add("user", userJson);
        return new Gson().toJson(jsonObject);
    }



    /**
     * The url is the only payload besides the sender; the receiver forwards it through
     * ServiceEventData.setUrl.
     */
    public static String CreateEditImageMessage(String  url) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.EDIT_IMAGE);
        jsonObject.addProperty("url", url);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }
    /**
     * The three values go into a nested music object rather than the top level; the receiver
     * converts that object with Gson into ServiceEventData.MusicData, so these keys must match
     * what that class maps.
     */
    public static String CreateEditMusicMessage(String  name,int currentMicIndex,int isEnable) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.EDIT_MUSIC);
        JsonObject object = new JsonObject();
        object.addProperty("music_name",name);
        object.addProperty("isEnable",currentMicIndex);
        object.addProperty("play_state",isEnable);
        jsonObject.add("music", object);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }
    public static String CreateOwnerExitMessage() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("messageType", RtmMessageType.OWNER_EXIT);
        jsonObject.add("user", getUserMessage());
        return new Gson().toJson(jsonObject);
    }



    /**
     * Reads the logged-in user through Util.getUserInfoData on each call and copies six profile
     * fields; the receiver turns this object into UserData, so the keys must line up with that
     * class. The address is concatenated with an empty string, so city is always a JSON string and
     * a null address becomes the text null.
     */
    public static JsonObject getUserMessage() {
        LoginData userInfoData = Util.getUserInfoData();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userInfoData.getData().getUserId());
        jsonObject.addProperty("name", userInfoData.getData().getUserName());
        jsonObject.addProperty("headUrl", userInfoData.getData().getUserAvatar());
        jsonObject.addProperty("age", userInfoData.getData().getAge());
        jsonObject.addProperty("gender", userInfoData.getData().getGender());
        jsonObject.addProperty("city", userInfoData.getData().getAdress()+"");
        return jsonObject;
    }


}
