/*
 * Gathers the app's shared string keys, numeric codes and a few values built at load time in one
 * class, so that code writing a value and code reading it refer to the same constant. Most String
 * fields are short keys, and the int fields are numeric codes split into a 500-series and a
 * 1000-series. Only FILE_ROOT_DIR and the three avatar arrays are built when the class loads,
 * FILE_ROOT_DIR by reading external storage. The class extends EaseConstant, so the library's own
 * constants can also be reached through Constant.
 */
package com.example.android.dope;

import android.os.Environment;

import com.hyphenate.easeui.EaseConstant;

/**
 * No instance state and no declared constructor; every member is static and final, and inherited
 * EaseConstant fields are reached as Constant.NAME.
 */
public class Constant extends EaseConstant{
    /**huanxin*/
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    /**
     * These four keys share the "item_" prefix and differ only in what follows it, so a new key
     * here needs a distinct suffix.
     */
    public static final String CHAT_ROBOT = "item_robots";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * 会议操作
     */
    public static final String EM_CONFERENCE_OP = "em_conference_op";
    /**
     * EM_CONFERENCE_ID ("em_conference_id"), MSG_ATTR_CONF_ID ("conferenceId") and
     * EXTRA_CONFERENCE_ID ("confId") are three different keys, so a value stored under one of them
     * is not found by reading another.
     */
    public static final String EM_CONFERENCE_ID = "em_conference_id";
    public static final String EM_MEMBER_NAME = "em_member_name";
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    /**
     * A string literal compiled into the class, so a new value takes effect only after a rebuild.
     */
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    /**
     * APPLYTOMIKE is an int code, unlike INVITETOMIKE beside it, which is a string key; its value
     * 1015 belongs to the 1000-series below and no other int in this class uses it.
     */
    public static final int APPLYTOMIKE = 1015;
    public static final String INVITETOMIKE = "inviteToMike";

    /**
     * The three OP_ values are distinct lowercase strings, so each one can tell apart a different
     * kind of request carried under the same key.
     */
    public static final String OP_INVITE = "invite";
    public static final String OP_REQUEST_TOBE_SPEAKER = "request_tobe_speaker";
    public static final String OP_REQUEST_TOBE_AUDIENCE = "request_tobe_audience";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * Keys from here on are camel-case or lowercase strings; each write and the read that answers
     * it must use the same constant for a lookup to succeed.
     */
    public static final String REFRESHTYPE = "refreshType";
    public static final String DISTANCE = "distance";
    public static final String DOPEID = "dopeId";
    public static final String URL = "url";
    public static final String AGORA_API_ID = "YOUR_AGORA_APP_ID";
    public static final String APPLICATIONCLIENTTYPE = "3";
    public static final String APPLICATIONID = "2";
    public static final String PREFERENCE_KEY = "DOPE";

    /**
     * In this class no two int codes share a value: the 1000-series covers 1000 to 1036 with 1027
     * and 1030 unused, plus 1100 and 1026 declared further down, and the 500-series covers 500 to
     * 528 with no gaps, so a new code must take an unused number or it becomes indistinguishable
     * from an existing one wherever codes are compared by value.
     */
    public static final int REMOVENEWS = 1002;
    public static final int EVENTBUSONWALL = 1005;
    public static final int REFRESHHOTSQUARE = 1003;
    public static final int SCREENCHATGROUP= 1004;
    public static final int HOMEPAGECHANGEBACKGROUND = 1007;
    public static final int CHATROOMPACKUP = 1008;
    public static final int CHATROOMCLOSE = 1009;
    public static final int SCREENFLASHCHAT = 1001;
    public static final int TOHOMEPAGEDYNAMIC = 1006;
    public static final int CHATROOMJOIN = 1010;
    public static final int CHATROOMBG = 1011;
    public static final int CHANGEPARTYCOVER = 1012;
    public static final int CHATROOMINVITEFRIEND = 1013;
    public static final int JOINOUTPARTY = 1014;
    public static final int CLOSEMUSICACTIVITY = 1016;
    public static final int INVITETOCHATROOM = 1017;
    public static final int OWNERTODETIALWITHAPPLY = 1018;
    public static final int APPLYTOMIKESUCCESS = 1019;
    public static final int CHANGECHATROOMINFO = 1020;
    public static final int CHANGEMUSICSTATUS = 1021;
    public static final int OWNERINVITETOMIKE = 1022;
    public static final int OWNERITOMUSICACTIVITY = 1023;
    public static final int CHATROOMTOAST = 1024;
    public static final int CLOSEOROPENMIKE = 1025;
    public static final int MAINACTIVITYSHOWBG = 1028;
    public static final int MAINACTIVITYHHIDEBG = 1029;
    public static final int MYCARDHIDELURVIEW = 1031;
    public static final int CREATE_PARTY = 1032;
    public static final int MODIFY_MAKE_FRIENDS = 1033;
    public static final int CHANGE_MUSIC_VOLUME = 1034;
    public static final int OWNER_CHANGE_USER_MUSIC = 1035;
    public static final int OWNER_KICK_USER = 1036;
    /**
     * The 500-series starts here; its declaration order does not follow its numbers, so read the
     * values rather than the positions when checking for a free number.
     */
    public static final int MSG_SET_ALIAS = 500;
    public static final int TOFLASHCHATFRAGMENT = 501;
    public static final int TOPARTYFRAGMENT = 502;
    public static final int TOFINDFRAGMENT = 503;
    public static final int TOHOMEFRAGMENT = 504;
    public static final int GROUPJPUSH = 505;
    public static final int SQUAREPUSH = 506;
    public static final int REMOVEDYNAMICHOME = 507;
    public static final int REMOVEDYNAMICCIRCLE = 508;
    public static final int REMOVEDYNAMICHOMEPAGE = 509;
    public static final int REMOVEDYNAMICFAVOR = 510;
    public static final int REMOVE_DYNAMIC_DETAIL = 511;
    public static final int INTERESTCHANG = 512;
    public static final int SHOWFLOATWINDOW = 513;
    public static final int FINISHFLOATWINDOW = 515;
    public static final int ENTERVOICECALL = 516;
    /**
     * CONNECTED is 518 and CONNECTING 517 although declared in that order; the same holds for
     * NETWORK_NORMAL 521 before NETWORK_UNSTABLE 520, and for ACCEPTED 519 and CHRONOMETER 514,
     * which sit far from their numeric neighbours.
     */
    public static final int CONNECTED = 518;
    public static final int CONNECTING = 517;
    public static final int NETWORK_NORMAL = 521;
    public static final int NETWORK_UNSTABLE = 520;
    public static final int CHRONOMETER = 514;
    public static final int VOICE_PAUSE = 522;
    public static final int VOICE_RESUME = 523;
    public static final int CALL_STATE_IDLE = 524;
    public static final int CALL_STATE_OFFHOOK = 525;
    public static final int PLAYMAKECALLSOUNDS = 526;
    public static final int RINGTONE = 527;
    public static final int STOPCALL = 528;
    public static final int ACCEPTED = 519;
    public static final int ONWALL = 1000;

    /**
     * SEARCH_BACK (1100) lies outside both numbered runs, and FINISHCHATACTIVITY (1026) fills a
     * slot in the 1000-series away from its neighbours.
     */
    public static final int SEARCH_BACK = 1100;
    public static final int FINISHCHATACTIVITY = 1026;
    /**
     * Paging keys; both are camel-case names of the same form as the other keys in this class.
     */
    public static final String PAGESIZE = "pageSize";
    public static final String PAGEINDEX = "pageIndex";


    /**
     * Like the other string literals here, these credentials are fixed at compile time, so
     * changing them needs a rebuild.
     */
    public static final String SINA_KEY ="YOUR_SINA_APP_KEY";
    public static final String SINA_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    public static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_KEY = "YOUR_WECHAT_APP_SECRET";
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String PHONENUMBER = "phoneNumber";
    public static final String AVATARPENDANTURL = "avatarPendantUrl";
    /**
     * MSG_ATTR_CONF_PASS shares its value "password" with PASSWORD and EXTRA_CONFERENCE_PASS, so
     * all three name one key; writing two of them into the same map or bundle leaves only the last
     * value.
     */
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    public static final String MSG_ATTR_CONF_PASS = "password";
    public static final String MSG_ATTR_EXTENSION = "msg_extension";
    public static final String COMPELETEINSTEREST = "completeInterest";
    public static final String COMPLETEINFO = "completeInfo";
    public static final String USERINFO = "userInfo";
    /**
     * Evaluated once, when the class is first loaded, by appending "/dope/" to the storage
     * directory's path; if that path is /sdcard the result is /sdcard/dope/, and the trailing
     * slash lets a file name be appended directly.
     */
    public static final String FILE_ROOT_DIR = Environment
            .getExternalStorageDirectory() + "/dope/";
    public static final String CHATGROUPMEMBERCOUNT = "chatGroupMemberCount";
    public static final String PARTYMEMBERCOUNT = "partyMemberCount";
    /**
     * Three female default images; an index from 0 to 2 selects one, and default_woman[i] is the
     * same resource as default_avater[i + 3].
     */
    public static final int[] default_woman = {
            R.mipmap.default_woman_1,
            R.mipmap.default_woman_2,
            R.mipmap.default_woman_3,
    };

    /**
     * Three male default images in the same order as the first three entries of default_avater, so
     * default_man[i] equals default_avater[i] for i from 0 to 2.
     */
    public static final int[] default_man = {
            R.mipmap.default_man_1,
            R.mipmap.default_man_2,
            R.mipmap.default_man_3,
    };

    /**
     * Six images, male at indexes 0 to 2 and female at 3 to 5; an index such as 4 picks
     * default_woman_2, so any code that assumes this split must be updated if the order here
     * changes.
     */
    public static final int[] default_avater = {
            R.mipmap.default_man_1,
            R.mipmap.default_man_2,
            R.mipmap.default_man_3,
            R.mipmap.default_woman_1,
            R.mipmap.default_woman_2,
            R.mipmap.default_woman_3,
    };



    /**
     * TOPIC, TOPIC_ID and TOPIC_NAME are three separate keys, so a topic's id and name travel
     * under different names.
     */
    public static final String TOPIC = "topic";
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    public static final String TOKEN = "token";
    public static final String TAB = "tab";
    public static final String FRIENDID = "friendId";
    public static final String RESULT = "result";
    public static final String USERAVATAR = "userAvatar";
    public static final String USERNAME = "userName";
    public static final String USERID = "userId";
    /**
     * HUANXINUSREID has the same value as USERID ("userId"), so both constants read and write one
     * key and cannot hold two different ids side by side.
     */
    public static final String HUANXINUSREID = "userId";
    public static final String PEERUSERID = "peerUserId";
    public static final String SEARCHUSERID = "searchUserId";
    public static final String SQUAREINFOID = "squareInfoId";
    public static final String SHAREURL = "shareUrl";
    public static final String SHARETITLE = "shareTitle";
    public static final String SHAREDESC = "shareDesc";
    public static final String SHAREUSERHEADER = "shareUserHeader";
    public static final String CHATROOMNAME = "chatRoomName";
    public static final String CHATROOMID = "chatRoomId";
    public static final String PARTYNAME = "partyName";
    public static final String PARTYID = "partyId";
    public static final String PARTYCLASS = "partyClass";
    public static final String PARTYMUSICCLASSID = "partyMusicClassId";
    public static final String PARTYMUSICCLASSSTATUS = "partyMusicClassStatus";
    public static final String BIRTHDAY = "birthday";
    public static final String PARTYGUIDE = "partyGuide";
    public static final String PARTYCOVER = "partyCover";
    public static final String CHATGROUPID = "chatGroupId";
    public static final String CHATGROUPNO = "chatGroupNo";
    public static final String CHATGROUPOWNER = "chatGroupOwner";
    public static final String CHATGROUPTOPIC = "chatGroupTopic";
    public static final String CHOSEORUPINTEREST = "choseOrUpInterest";
    public static final String CIRCLEBACKGROUNDURL = "circleBackgroundUrl";
    public static final String CIRCLECOVER = "circleCover";
    public static final String CIRCLECOVERID = "circleCoverId";
    public static final String CIRCLEDESC = "circleDesc";
    public static final String CIRCLEID = "circleId";
    public static final String CIRCLEMEMBER = "circleMember";
    public static final String CIRCLENAME = "circleName";
    public static final String CIRCLENOTICE = "circleNotice";
    public static final String CIRCLEONLINENUMBER = "circleOnLineNumber";
    public static final String CITYTYPE = "cityType";
    public static final String CONNECTIONTITLE = "connectionTitle";
    public static final String CONNECTIONURL = "connectionUrl";
    public static final String CONSTELLATION = "constellation";
    public static final String CONTENT = "content";
    /**
     * EMGROUPID ("EMGroupId") starts with capitals while GROUPID is "groupId"; keys are
     * case-sensitive, so these are separate entries.
     */
    public static final String EMGROUPID = "EMGroupId";
    public static final String EXIT = "exit";
    public static final String FROM = "from";
    public static final String GENDER = "gender";
    public static final String GROUPCOVER = "groupCover";
    public static final String GROUPDESC = "groupDesc";
    public static final String GROUPID = "groupId";
    public static final String GROUPLIMITCOUNT = "groupLimitCount";
    public static final String GROUPNAME = "groupName";
    public static final String HEADER = "header";
    public static final String HOMEPAGEIMG = "homePageImg";
    public static final String INTERESTID = "interestId";
    public static final String INTERESTNAME = "interestName";
    public static final String INTRODUCTIONS = "introductions";
    public static final String ISCCIRCLEGROUP = "isCircleGroup";
    public static final String ISCHATGROUPOWNER = "isChatGroupOwner";
    public static final String ISCHATLEADER = "isChatLeader";
    public static final String ISCIRCLE = "isCircle";
    public static final String ISENTERGROUP = "isEnterGroup";
    public static final String ISJOINCHATGROUP = "isJoinChatGroup";
    public static final String ISLOCAL = "isLocal";
    public static final String ISNEEDSENDPIC = "isNeedSendPic";
    public static final String ISOTHERS = "isOthers";
    public static final String ISOWNER = "isOwner";
    public static final String ISRECEIVEGROUPMESSAGE = "isReceiveGroupMessage";
    public static final String ISRELEASE = "isRelease";
    public static final String ISSIGN = "isSign";
    public static final String ISSMALLGROUP = "isSmallGroup";
    public static final String LATITUDE = "latitude";
    public static final String LEADERNAME = "leaderName";
    public static final String LONGITUDE = "longitude";
    public static final String MOBEVENTADDFRIEND = "mobEventAddFriend";
    public static final String MOBEVENTSENDMESSAGE = "mobEventSendMessage";
    public static final String MOBILE = "mobile";
    public static final String MUSICAUTHOR = "musicAuthor";
    public static final String MUSICCLASSID = "musicClassId";
    public static final String MUSICCOVER = "musicCover";
    public static final String MUSICNAME = "musicName";
    public static final String MUSICURL = "musicUrl";
    public static final String ORDERTYPE = "orderType";
    /**
     * The field name and its value differ in spelling; the key actually used is "otherHeader".
     */
    public static final String OTHERHESDER = "otherHeader";
    public static final String PASSWORD = "password";
    public static final String POSITION = "position";
    /**
     * REPORTID and REPORTTYPE hold "refId" and "refType", so the stored key names do not contain
     * the word in the field names.
     */
    public static final String REPORTID = "refId";
    public static final String REPORTTYPE = "refType";
    public static final String SCREENGENDER = "screenGender";
    public static final String SCREENLONG = "screenLong";
    public static final String SOUNDRECORDING = "soundRecording";
    /**
     * SOUNDRGTIME and SOUNDRGURL hold "soundTime" and "soundUrl", while SOUNDRECORDING is a
     * separate key, "soundRecording".
     */
    public static final String SOUNDRGTIME = "soundTime";
    public static final String SOUNDRGURL = "soundUrl";
    public static final String STARTID = "startId";
    public static final String STATUS = "status";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String UPDATETEXT = "updateText";
    public static final String VALIDTIME = "validTime";
    public static final String VOICEDURATION = "voiceDuration";
    public static final String VOICEINTROURL = "voiceIntroUrl";

    /**
     * EXTRA_CONFERENCE_PASS below repeats the value "password", the same key as PASSWORD and
     * MSG_ATTR_CONF_PASS.
     */
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";
    /**
     * "group_id" uses an underscore, so it is a different key from GROUPID ("groupId") even though
     * both name a group id.
     */
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
}
