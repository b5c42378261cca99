/*
 * Collects the app's shared constants in one class so that screens, message handlers and network
 * code agree on the same values. Most are string keys for bundles, maps or request parameters.
 * Others are integer codes that tell one message or event from another: the 500 series and 1000
 * series, plus 1100. FILE_ROOT_DIR is built from the external storage path. The rest are
 * compile-time constants that Java copies into every class using them, so a changed value only
 * takes effect once those classes are rebuilt.
 */
package com.example.baselibrary;

import android.os.Environment;

/**
 * 常量
 */

public class Constant {
    /**
     * These two identifiers are strings rather than ints, so callers pass them on as text with no
     * conversion.
     */
    public static final String APPLICATIONCLIENTTYPE = "3";
    public static final String APPLICATIONID = "2";
    /**
     * These share the "item_" prefix with NEW_FRIENDS_USERNAME further down, so list code can tell
     * these special rows apart from real user or group names by exact string match.
     */
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * This is not a compile-time constant, because it calls
     * Environment.getExternalStorageDirectory(). It is worked out once, when Constant is first
     * loaded, and the path stays fixed for the life of the process. The trailing slash lets
     * callers append a file name directly, for example FILE_ROOT_DIR + "a.jpg".
     */
    public static final String FILE_ROOT_DIR = Environment.getExternalStorageDirectory() + "/dope/";
    /**
     * Credentials for external share, analytics and calling SDKs are held as plain public string
     * constants. Any class in the app can read them, and a new value needs a rebuild.
     */
    public static final String SINA_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_KEY = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_KEY = "YOUR_QQ_APP_KEY";
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";
    public static final String AGORA_API_ID = "YOUR_AGORA_APP_ID";
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String PREFERENCE_KEY = "DOPE";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    /**
     * EXTRA_CONFERENCE_PASS, MSG_ATTR_CONF_PASS and PASSWORD all have the value "password". A
     * bundle or map that uses more than one of them keeps only the last value put.
     */
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    public static final String EXTRA_CONFERENCE_INVITER = "inviter";
    public static final String EXTRA_CONFERENCE_GROUP_ID = "group_id";
    /**
     * This is "conferenceId" while EXTRA_CONFERENCE_ID is "confId", so an id copied from a message
     * attribute into an extra must be read back with the matching constant.
     */
    public static final String MSG_ATTR_CONF_ID = "conferenceId";
    public static final String MSG_ATTR_CONF_PASS = "password";
    public static final String MSG_ATTR_EXTENSION = "msg_extension";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    /**
     * These are the three room-type values compared against a room's type; the inline comments
     * give the mode each one names.
     */
    public static final String ROOM_TYPE_COMMUNICATION = "communication";//讨论组
    public static final String ROOM_TYPE_HOST = "host";//主持模式
    public static final String ROOM_TYPE_MONOPOLY = "monopoly";//专属模式
    /**
     * Each key carries the "em_" prefix, which keeps it apart from the unprefixed conference keys
     * above even where the rest of the name matches.
     */
    public static final String EM_CONFERENCE_OP = "em_conference_op";
    public static final String EM_CONFERENCE_TYPE = "em_conference_type";
    public static final String EM_CONFERENCE_ID = "em_conference_id";
    public static final String EM_CONFERENCE_PASSWORD = "em_conference_password";
    public static final String EM_MEMBER_NAME = "em_member_name";

    /**
     * From here on, each string constant's value is the key text itself, usually the name written
     * in lower camel case, so any code that builds or reads the same map must use the constant
     * rather than retype the text.
     */
    public static final String SHAREUSERHEADER = "shareUserHeader";
    public static final String PARTYID = "partyId";
    public static final String TYPE = "type";
    public static final String URL = "url";
    public static final String SHAREDESC = "shareDesc";
    public static final String SHARETITLE = "shareTitle";
    public static final String SHAREURL = "shareUrl";
    public static final String USERNAME = "userName";
    public static final String USERID = "userId";
    public static final String DOPEID = "dopeId";
    public static final String SCREENLONG = "screenLong";
    public static final String SCREENGENDER = "screenGender";
    public static final String PHONENUMBER = "phoneNumber";
    public static final String BIRTHDAY = "birthday";
    public static final String CONSTELLATION = "constellation";
    public static final String GENDER = "gender";
    public static final String CIRCLENAME = "circleName";
    public static final String CIRCLEID = "circleId";
    public static final String ISCIRCLE = "isCircle";
    public static final String CIRCLEONLINENUMBER = "circleOnLineNumber";
    public static final String PEERUSERID = "peerUserId";
    public static final String CITYTYPE = "cityType";
    public static final String INTRODUCTIONS = "introductions";
    public static final String ORDERTYPE = "orderType";
    public static final String STARTID = "startId";
    public static final String USERAVATAR = "userAvatar";
    /**
     * This is an int among string keys. Its value 1002 belongs to the 1000-series message codes
     * further down and must stay distinct from them.
     */
    public static final int REMOVENEWS = 1002;
    public static final String ISCCIRCLEGROUP = "isCircleGroup";
    public static final String PAGEINDEX = "pageIndex";
    public static final String PAGESIZE = "pageSize";
    public static final String TOKEN = "token";
    public static final String VALIDTIME = "validTime";
    public static final String FROM = "from";
    /**
     * Codes 500 to 510 form one numbered series with the group, square and removal codes below.
     * Each value is used once, so a switch over them can map a code back to exactly one case.
     */
    public static final int MSG_SET_ALIAS = 500;
    public static final int TOFLASHCHATFRAGMENT = 501;
    public static final int TOPARTYFRAGMENT = 502;
    public static final int TOFINDFRAGMENT = 503;
    public static final int TOHOMEFRAGMENT = 504;
    public static final String CHATROOMID = "chatRoomId";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String DISTANCE = "distance";
    public static final String INVITETOMIKE = "inviteToMike";
    public static final String MOBILE = "mobile";
    public static final String PASSWORD = "password";
    public static final String CIRCLEDESC = "circleDesc";
    public static final String CIRCLECOVER = "circleCover";
    public static final String STATUS = "status";
    //震聊。晒单。
    public static final String SQUAREINFOID = "squareInfoId";
    public static final String PARTYCLASS = "partyClass";
    public static final String PARTYMEMBERCOUNT = "partyMemberCount";
    public static final String VOICEDURATION = "voiceDuration";
    public static final String VOICEINTROURL = "voiceIntroUrl";
    public static final String SOUNDRECORDING = "soundRecording";
    public static final String SOUNDRGTIME = "soundTime";
    public static final String SOUNDRGURL = "soundUrl";
    public static final String USERINFO = "userInfo";
    public static final String INTERESTID = "interestId";
    public static final String INTERESTNAME = "interestName";

    public static final String ISOWNER = "isOwner";//是否群主
    public static final String ISOTHERS = "isOthers";//自己有没有加群
    public static final String ISENTERGROUP = "isEnterGroup";//是否进去过群
    public static final String PARTYMUSICCLASSSTATUS = "partyMusicClassStatus";
    public static final String PARTYMUSICCLASSID = "partyMusicClassId";
    public static final String EMGROUPID = "EMGroupId";
    public static final String PARTYNAME = "partyName";
    public static final String MUSICCLASSID = "musicClassId";
    public static final String CHATGROUPID = "chatGroupId";
    public static final String MUSICCOVER = "musicCover";
    public static final String MUSICAUTHOR = "musicAuthor";
    public static final String MUSICNAME = "musicName";
    public static final String MUSICURL = "musicUrl";
    public static final String GROUPLIMITCOUNT = "groupLimitCount";
    public static final String TITLE = "title";

    public static final String ISCHATLEADER = "isChatLeader";//是否是群管理员
    public static final String LEADERNAME = "leaderName";
    public static final String ISCHATGROUPOWNER = "isChatGroupOwner";
    public static final String CHATGROUPNO = "chatGroupNo";
    public static final String COMPLETEINFO = "completeInfo";//完善资料
    public static final String COMPELETEINSTEREST = "completeInterest";//完善爱好
    public static final String HEADER = "header";
    public static final String CHATGROUPTOPIC = "chatGroupTopic";
    public static final String CHATGROUPMEMBERCOUNT = "chatGroupMemberCount";
    /**
     * These key values are "refType" and "refId", not what the constant names spell. Senders and
     * readers must both go through these constants to match.
     */
    public static final String REPORTTYPE = "refType";
    public static final String REPORTID = "refId";
    public static final String CIRCLECOVERID = "circleCoverId";
    public static final String ISJOINCHATGROUP = "isJoinChatGroup";//群列表是否添加了改群
    public static final String MOBEVENTSENDMESSAGE = "mobEventSendMessage";
    public static final String MOBEVENTADDFRIEND = "mobEventAddFriend";
    public static final String FRIENDID = "friendId";
    public static final String CHOSEORUPINTEREST = "choseOrUpInterest";
    public static final String OTHERHESDER = "otherHeader";
    public static final String CIRCLENOTICE = "circleNotice";
    public static final String GROUPID = "groupId";
    public static final String GROUPDESC = "groupDesc";
    public static final String GROUPCOVER = "groupCover";
    public static final String GROUPNAME = "groupName";
    public static final String ISRELEASE = "isRelease";//是否是发布
    public static final String EXIT = "exit";
    public static final String SEARCHUSERID = "searchUserId";
    public static final String HOMEPAGEIMG = "homePageImg";
    public static final String CONNECTIONTITLE = "connectionTitle";
    public static final String CONNECTIONURL = "connectionUrl";
    public static final int SEARCH_BACK = 1100;
    public static final String CHATGROUPOWNER = "chatGroupOwner";
    public static final String CIRCLEBACKGROUNDURL = "circleBackgroundUrl";//发布动态底部背景图片
    public static final String UPDATETEXT = "updateText";
    public static final String TAB = "tab";
    /**
     * The value stored under this key is a flag, with 1 meaning messages are received and 0
     * meaning they are not, per the inline note.
     */
    public static final String ISRECEIVEGROUPMESSAGE = "isReceiveGroupMessage";//群组是否接收消息（1：接收，0：不接收）
    /**
     * 505 and 506 continue the 500 series. Below them, 507 is the home-page removal code and 508
     * the circle one, so the order of the lines differs from numeric order.
     */
    public static final int GROUPJPUSH = 505;//群
    public static final int SQUAREPUSH = 506;//晒单
    public static final int REMOVEDYNAMICCIRCLE = 508;//移除动态-群组
    public static final int REMOVEDYNAMICHOME = 507;//移除动态-发现
    public static final int REMOVEDYNAMICHOMEPAGE = 509;//移除动态-个人主页
    public static final int REMOVEDYNAMICFAVOR = 510;//移除我的我的赞
    public static final String PARTYGUIDE = "partyGuide";


    /**
     * 环信公共参数
     */
    public static final String HUANXINUSREID = "userId";
    public static final String REFRESHTYPE = "refreshType";

    public static final String PARTYCOVER = "partyCover";
    public static final String AVATARPENDANTURL = "avatarPendantUrl";

    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC = "topic";
    public static final String TOPIC_NAME = "topicName";
    public static final String CHATROOMNAME = "chatRoomName";
    public static final String POSITION = "position";
    /**
     * These are operation names stored under a key such as EM_CONFERENCE_OP; the receiver compares
     * the stored text with these exact values.
     */
    public static final String OP_INVITE = "invite";
    public static final String OP_REQUEST_TOBE_SPEAKER = "request_tobe_speaker";
    public static final String OP_REQUEST_TOBE_AUDIENCE = "request_tobe_audience";


    /**
     * The 1000-series codes are spread over the rest of the class out of numeric order. Before
     * adding one, check the whole list: values up to 1036 are taken, except 1027 and 1030.
     */
    public static final int EVENTBUSONWALL = 1005;
    public static final int APPLYTOMIKE = 1015;
    public static final int APPLYTOMIKESUCCESS = 1019;
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 关于账号问题的键值
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    /**
     * The 1000 series begins here with ONWALL at 1000 and SCREENFLASHCHAT at 1001.
     */
    public static final int ONWALL = 1000;
    public static final int SCREENFLASHCHAT = 1001;
    //聊天圈
    public static final int CHATROOMCLOSE = 1009;
    //主页加入震聊
    public static final int CHATROOMJOIN = 1010;
    //震聊换背景图片
    public static final int CHATROOMBG = 1011;
    //个人主页震聊换背景
    public static final int CHATROOMINVITEFRIEND = 1013;
    //邀请好友进入聊天圈
    public static final int JOINOUTPARTY = 1014;
    //加入退出派对
    public static final int CHATROOMPACKUP = 1008;
    //聊天圈关闭
    public static final int CHANGEPARTYCOVER = 1012;
    //更换派对封面
    public static final int OWNERTODETIALWITHAPPLY = 1018;
    //房主同意用户上麦申请
    public static final int INVITETOCHATROOM = 1017;
    //邀请好友加入派对
    public static final int CHANGEMUSICSTATUS = 1021;
    //开启或关闭音乐
    public static final int CHANGECHATROOMINFO = 1020;
    //拉取派对信息
    public static final int OWNERINVITETOMIKE = 1022;
    //房主邀请用户上麦
    public static final int OWNERITOMUSICACTIVITY = 1023;
    /**
     * CLOSEMUSICACTIVITY sits between 1023 and 1024 in the file but has the value 1016, which
     * fills the gap between 1015 and 1017.
     */
    public static final int CLOSEMUSICACTIVITY = 1016;
    public static final int CHATROOMTOAST = 1024;
    public static final int CLOSEOROPENMIKE = 1025;
    //房主关闭用麦克风
    public static final int FINISHCHATACTIVITY = 1026;

    /**
     * 1007 fills the gap between TOHOMEPAGEDYNAMIC (1006) and CHATROOMPACKUP (1008).
     */
    public static final int HOMEPAGECHANGEBACKGROUND = 1007;//个人主页换背景图


    public static final int MYCARDHIDELURVIEW = 1031;//隐藏我的界面的模拟气泡

    public static final int REFRESHHOTSQUARE = 1003;
    public static final int SCREENCHATGROUP = 1004;

    public static final int TOHOMEPAGEDYNAMIC = 1006;//跳转到个人主页动态，需要根据userid构建

    /**
     * This pair uses 1028 and 1029, one value for showing the main background and one for hiding
     * it, so a handler can tell the two directions apart by code alone.
     */
    public static final int  MAINACTIVITYSHOWBG = 1028;//主界面显示背景
    public static final int  MAINACTIVITYHHIDEBG = 1029;//主界面隐藏背景

    /**
     * 1032 and 1033 come after MYCARDHIDELURVIEW at 1031 and continue the series upward.
     */
    public static final int  CREATE_PARTY = 1032;//创建派对
    public static final int  MODIFY_MAKE_FRIENDS = 1033;//修改交友派对的时候，

    public static final int  CHANGE_MUSIC_VOLUME = 1034;//音量变化消息
    public static final int  OWNER_CHANGE_USER_MUSIC = 1035;//房主点歌
    /**
     * At 1036 this is the highest 1000-series code in the class, and new codes added after it
     * should go above it.
     */
    public static final int  OWNER_KICK_USER = 1036;//房主跳下用户

}
