/*
 * Holds the server endpoint strings that the app's network code requests, as public static final
 * constants with no behavior of their own. Most are the shared API base joined to a service prefix
 * (oauth, system, message, social or points) and then an endpoint path. A few point at media,
 * web-page or QR-code hosts instead. Each value is a compile-time constant expression, so Java
 * copies it into every class that reads it, and a changed value reaches a caller only once that
 * caller is rebuilt. The constants share no state and need no call order; the caller decides which
 * version of an endpoint to use.
 */
package com.example.android.dope;

/**
 * Holds static members only. The grouping roughly follows the server's service prefixes, but
 * several constants sit away from their prefix group (a social path among the oauth ones, an oauth
 * block near the end), so search by path text rather than by position.
 */
public class ApiService {
    /**
     * 包含所有API接口
     * 千万不要乱写
     */

    /***
     * APP版本
     */
    public static final String APPVERSION = "https://api.social.example/" + "system/system-rest/app-version";

    /*****************************************
     * OAuth
     ****************************************/


    //APP启动
    public static final String BUBBLEAOOSTARTUP = "https://api.social.example/" + "oauth/oauth-rest/app-start-up";
    // 手机号登陆
    public static final String LOGINURL = "https://api.social.example/" + "oauth/oauth-rest/login-no-password";
    // 完善信息接口
    public static final String PERFECTINFORMATION = "https://api.social.example/" + "oauth/oauth-rest/complete-marterial";
    // 随机获取用户Avatar
    public static final String RANDOMGETUSERAVATAR = "https://api.social.example/" + "oauth/oauth-rest/random-get-user-avatar";
    // 保存UserPic接口
    public static final String SAVE_USER_PIC = "https://api.social.example/" + "oauth/oauth-rest/save-user-pic";
    // 删除userPic接口
    public static final String DELETE_USER_PIC = "https://api.social.example/" + "oauth/oauth-rest/delete-user-pic";
    // 获取用户自己的pic列表
    public static final String GET_USER_PIC = "https://api.social.example/" + "oauth/oauth-rest/user-pic-list";

    // 获取用户信息
    public static final String GETUSERIINFO = "https://api.social.example/" + "oauth/oauth-rest/user-info";
    // 点赞列表
    public static final String LIKELIST = "https://api.social.example/" + "oauth/oauth-rest/like-list";
    // 获取点赞详情
    public static final String NEWLIKE = "https://api.social.example/" + "oauth/oauth-rest/like-notice-list";
    // 清空新消息
    public static final String CLEARNEWLIKE = "https://api.social.example/" + "oauth/oauth-rest/clear-like-notice-list";
    // 删除表情接口
    public static final String REMOVEEMOJI = "https://api.social.example/" + "oauth/oauth-rest/remove-emoji";
    // 保存表情接口
    public static final String SAVEEMOJI = "https://api.social.example/" + "oauth/oauth-rest/save-emoji";
    // 获取用户的表情列表
    public static final String GETUSEREMOJI = "https://api.social.example/" + "oauth/oauth-rest/user-emoji-list";
    // 使用邀请码更换新手机
    public static final String INPUTINVITATIONCODE = "https://api.social.example/" + "oauth/oauth-rest/input-invitation-code";

    // 切换自身点赞状态,
    public static final String SWITCHLIKE = "https://api.social.example/" + "oauth/oauth-rest/switch-like";

    /**
     * Despite its place among the oauth constants, this one goes to the social service path, and
     * its path carries a v3 suffix; callers that load the home circle list depend on this exact
     * version string.
     */
    public static final String HOME_ALL_CIRCLE ="https://api.social.example/"+ "social/social-rest/circle-index-v3";
    // 获取用户信息是否完整
    public static final String USERINFOISCOMPLETE = "https://api.social.example/" + "oauth/oauth-rest/user-info-is-complete";

    // 微信登陆验证
    public static final String LOGIN_WECHAT = "https://api.social.example/" + "oauth/oauth-rest/login-social";
    // 跟新用户信息
    public static final String UPDATAUSERINFO = "https://api.social.example/" + "oauth/oauth-rest/update-user-extendinfo";
    // 获取推送
    public static final String GETISPUSH = "https://api.social.example/" + "oauth/oauth-rest/user-push";
    // 设置推送
    public static final String SETISPUSH = "https://api.social.example/" + "oauth/oauth-rest/switch-user-push";
    // 获取用户的音乐列表
    public static final String GETMUSICURL = "https://api.social.example/" + "oauth/oauth-rest/user-playlist";

    // oauth 绑定手机号
    public static final String BIND_MOBILE = "https://api.social.example/" + "oauth/oauth-rest/bind-mobile";

    /**
     * system >>
     */
    // 举报
    public static final String REPORT = "https://api.social.example/" + "system/system-rest/report";
    /**
     * Returns domain information from the system service; the string is sent unchanged, so the
     * path spelling must stay exactly as written.
     */
    public static final String GETDOMAINURL = "https://api.social.example/" + "system/system-rest/domain-info";
    // 获取七牛token
    public static final String GETUPFILETOKEN = "https://api.social.example/" + "system/system-rest/bucket-token";
    // 上传文件
    public static final String UPFILEURL = "https://api.social.example/" + "system/system-rest/upload-file";
    //反馈
    public static final String FEEDBACK = "https://api.social.example/" + "system/system-rest/feedback";
    // 获取验证码
    public static final String GETVCODEURL = "https://api.social.example/message/" + "message-rest/send-captcha";

    /**
     * message >>
     **/

    // 获取云端自定义消息
    public static final String GETDOPEMESSAGE = "https://api.social.example/" + "message/message-rest/dope-message-list";
    // 删除城响应消息
    public static final String REMOVEALLMESSAGE = "https://api.social.example/" + "message/message-rest/flush-message";


    /**
     * 获取好友相信资料地址
     */
    //<user-homepage>
    public static final String MYOROTHERSHOMEPAGEURL = "https://api.social.example/" + "social/social-rest/user-homepage";//用户主页
    /**
     * Goes with MYOROTHERSHOMEPAGEURL above. That one fetches the profile itself, while this one
     * fetches the feed entries shown on the same homepage, so a homepage screen usually needs
     * both.
     */
    public static final String MYOROTHERSHOMEPAGEDYNAMICURL = "https://api.social.example/" + "social/social-rest/user-homepage-squareinfo";//用户主页动态
    /**
     * Lists the logged-in user's friends; which user is meant is left to the request's credentials
     * or parameters, because the path carries no user id.
     */
    public static final String FRIENDSLISTURL = "https://api.social.example/" + "social/social-rest/friend-list";//我的好友列表 get
    /**
     * Sends a friend request. The matching accept or decline goes through DEALINGFRIENDS, and the
     * current state can be read back with FRIENDRELATIONURL.
     */
    public static final String ADDFRIENDURL = "https://api.social.example/" + "social/social-rest/add-friend";//申请添加好友
    public static final String GETFRIENDDETAIL = "https://api.social.example/" + "social/social-rest/friend-detail";//好友详情
    /**
     * Handles a pending friend application; the request parameters decide whether it is accepted
     * or refused, since the path itself is the same for both outcomes.
     */
    public static final String DEALINGFRIENDS = "https://api.social.example/" + "social/social-rest/handle-friend-apply";//处理好友申请消息   get
    /**
     * Toggles the block state rather than setting it, so sending the same request twice returns
     * the relation to where it started.
     */
    public static final String BLOCKFRIEND = "https://api.social.example/" + "social/social-rest/switch-block-friend";//切换好友状态阻止之类的 get
    /**
     * Reads how another user relates to the logged-in user, which screens can check before
     * offering add-friend or block actions.
     */
    public static final String FRIENDRELATIONURL = "https://api.social.example/" + "social/social-rest/friend-relation";//查询用户与登陆用户的关系 get
    public static final String SEARCHPEOPLEURL = "https://api.social.example/" + "social/social-rest/search-user";//搜索用户
    /**
     * First of five parallel message-index endpoints (plain, v2, v3, v4, v5). Each has its own
     * path, and the server may shape each reply differently, so a caller must parse the reply of
     * the exact version it requested.
     */
    public static final String MESSAGEALLDATAURL = "https://api.social.example/" + "social/social-rest/message-index";//获取新消息页面的所有消息 get
    public static final String MESSAGEALLDATAURL2 = "https://api.social.example/" + "social/social-rest/message-index-v2";//获取新消息页面的所有消息 get
    public static final String MESSAGEINDEXV4 = "https://api.social.example/" + "social/social-rest/message-index-v4";//获取新消息页面的所有消息 get
    /**
     * Named NOTICEV3 but points at the v3 message-index path, the same family as the constants
     * around it.
     */
    public static final String MESSAGENOTICEV3 = "https://api.social.example/" + "social/social-rest/message-index-v3";//获取新消息页面的所有消息 get
    public static final String UNREADINTERACTIONLIST = "https://api.social.example/" + "social/social-rest/unread-interaction-list";//获取所有的互动消息
    public static final String UNREADFRIENDLIST = "https://api.social.example/" + "social/social-rest/unread-friend-list";//获取未读好友消息 get
    /**
     * Newest numbered message-index variant in this file; the older versions stay defined because
     * callers may still request them.
     */
    public static final String MESSAGEINDEXV5 = "https://api.social.example/" + "social/social-rest/message-index-v5";//get(新消息信息)
    /**
     * The final segment ends in an uppercase V2, unlike the lowercase version suffixes elsewhere;
     * the string is sent exactly as written, so keep that case when editing.
     */
    public static final String MESSAGECOUNTV2 = "https://api.social.example/" + "social/social-rest/message-count-V2";//获取数量 get


    /**
     * Public chat-room list. Compare MYSELF_CHATROOM_LIST below for rooms tied to the user, and
     * CHAT_ROOM_LIMIT_LIST for the chatroomv2 family.
     */
    public static final String CHAT_ROOM_LIST = "https://api.social.example/" + "social/social-rest/chatroom-list";//获取聊天室列表 get
    public static final String MYSELF_CHATROOM_LIST = "https://api.social.example/" + "social/social-rest/myself-chatroom-list";//个人聊天室列表
    /**
     * Lists the members of the chat room attached to a circle, which is a different resource from
     * the plain chatroom user list further down.
     */
    public static final String CHAT_ROOM_ONLINR_LIST = "https://api.social.example/" + "social/social-rest/circle-chatroom-member-list";//获取聊天室成员列表
    /**
     * From here through SMALLGROUPUSERLIST2V2, constants whose names end in 2 map to chatroomv2
     * paths; the unsuffixed chatgroup and chatroom constants elsewhere address separate server
     * resources.
     */
    public static final String CHAT_ROOM_LIMIT_LIST = "https://api.social.example/" + "social/social-rest/chatroomv2-list";//获取限制聊天室列表 get
    /**
     * Creates a small group in the chatroomv2 family. Its join, detail, quit, dissolve and kick
     * counterparts follow, and each needs the group's id from the server's create or list reply.
     */
    public static final String CREATESMALLGROUP2 = "https://api.social.example/" + "social/social-rest/save-chatroomv2";//创建小群组
    /**
     * Lists the friends who may be invited to a chatroomv2 group, which differs from
     * SMALLGROUPFREIDNSLIST below, whose path has no chatroomv2 part.
     */
    public static final String INVITEABLEFRIENDLIST2 = "https://api.social.example/" + "social/social-rest/invitable-friend-list-chatroomv2";//邀请私人聊天室列表 get
    public static final String JOINSMALLGROUP2 = "https://api.social.example/" + "social/social-rest/join-chatroomv2";//加入小群组 get
    public static final String SMALLGROUPDETAIL2 = "https://api.social.example/" + "social/social-rest/chatroomv2-detail";//小群组详情 get
    public static final String QUITSMALLGROUP2 = "https://api.social.example/" + "social/social-rest/quit-chatroomv2";//退出私人聊天组 get
    /**
     * Dissolving removes the whole group, whereas QUITSMALLGROUP2 just above only takes the
     * current user out of it.
     */
    public static final String DISSOLVESMALLGROUP2 = "https://api.social.example/" + "social/social-rest/dissolve-chatroomv2";//解散私人聊天组 get
    public static final String KICKSMALLGROUP2 = "https://api.social.example/" + "social/social-rest/kickout-chatroomv2";//私人聊天组踢人
    /**
     * The path names a second version of the chatroomv2 user list, which is why the constant ends
     * in 2V2.
     */
    public static final String SMALLGROUPUSERLIST2V2 = "https://api.social.example/" + "social/social-rest/chatroomv2-user-list-v2";//获取用户列表 get

    //聊天室
    public static final String CREATECIRCLEURL = "https://api.social.example/" + "social/social-rest/circle-cover-list";//创建园子获取封面信息 get
    /**
     * Searches public chat rooms. Circles are searched through SEARCHCIRCLEURL and chat groups
     * through SEARCH_GROUP, each on its own path.
     */
    public static final String SEARCHCHATGROUPROOM = "https://api.social.example/" + "social/social-rest/search-chatroom";//查寻公开聊天信息 get
    public static final String SAVECHATGROUPFEEDBACK = "https://api.social.example/" + "social/social-rest/save-circle-feedback";//保存圈子反馈 get
    /**
     * Lists notices for chat groups, not for chatroomv2 groups, as the chatgroup path segment
     * shows.
     */
    public static final String SMALLGROUPNOTICE = "https://api.social.example/" + "social/social-rest/chatgroup-notice-list";
    public static final String CHATROOMUSERLIST = "https://api.social.example/" + "social/social-rest/chatroom-user-list";//获取用户列表 get
    public static final String CHATROOMCOVERLIST = "https://api.social.example/" + "social/social-rest/chatroom-cover-list";//添加小群时，选择封面图 get
    /**
     * Fetches music classes for party chat rooms, while CHATROOMGETRANDOMMUSIC fetches a random
     * selection that the room can swap in on refresh.
     */
    public static final String CHATROOMGETMUSIC = "https://api.social.example/" + "social/social-rest/party-music-class-list";//获取聊天室音乐
    public static final String CHATROOMGETRANDOMMUSIC = "https://api.social.example/" + "social/social-rest/random-party-music";//刷新聊天室音乐
    public static final String CHATROOMINVITEUSER = "https://api.social.example/" + "social/social-rest/invite-user-list";//聊天室邀请用户列表
    /**
     * The path spells chatroome with a trailing e; the server receives the string as written, so
     * leave the spelling alone.
     */
    public static final String CHATROOMINVITEFRIENDS = "https://api.social.example/" + "social/social-rest/chatroome-invitable-friend-list";//邀请私人聊天室列表 get
    public static final String CREATECHATROOM = "https://api.social.example/" + "social/social-rest/add-chatroom";//创建聊天室 get
    public static final String JOINCHATROOM = "https://api.social.example/" + "social/social-rest/join-chatroom";//加入聊天室 get
    public static final String QUITCHATROOM = "https://api.social.example/" + "social/social-rest/quit-chatroom";//退出聊天室 get
    /**
     * Base info and the following CHATROOMDETAILINFO are separate requests; the base call returns
     * less, so screens that need full details call the second one.
     */
    public static final String CHATROOMINFO = "https://api.social.example/" + "social/social-rest/chatroom-base-info";//获取聊天组基本信息 get
    public static final String CHATROOMDETAILINFO = "https://api.social.example/" + "social/social-rest/chatroom-info";//获取聊天室详情 get
    /**
     * Toggles whether chat-group messages are pushed to this user; a repeated call flips the
     * setting back.
     */
    public static final String CHATROOMMESSAGEISRECEIVE = "https://api.social.example/" + "social/social-rest/switch-chatroom-message-is-recive";//切换聊天组是否推送 get
    /**
     * The path returns recently seen users of a chat room, which the kick screen can list.
     */
    public static final String CHATROOMRECENTLYUSER = "https://api.social.example/" + "social/social-rest/chatroom-recently-user-list";//获取聊天室最近踢出的用户 get
    public static final String KICKOUTCHATROOM = "https://api.social.example/" + "social/social-rest/kickout-chatroom";//踢出用户 get
    public static final String DISSOLVECHATROOM = "https://api.social.example/" + "social/social-rest/dissolve-chatroom";//解散聊天组 get
    /**
     * Toggles the party music on or off for the room, so the current state decides the outcome.
     */
    public static final String CHANGECHATROOMMUSICSTATUS = "https://api.social.example/" + "social/social-rest/switch-party-music-status";//改变音乐开关状态

    //聊天
    public static final String EASEMOBMESSAGELIST = "https://api.social.example/social/social-rest/easemob-message-list";//聊天记录
    /**
     * Written as one literal rather than base plus path, but it produces a string of the same
     * shape as the concatenated constants.
     */
    public static final String SWITCHGROUPMESSAGE = "https://api.social.example/social/social-rest/switch-group-message-is-recive";//切换聊天组是否推送 get

    /**
     * 登陆用户相关数据接口
     */
    public static final String UPIMAGEURL = "https://api.social.example/" + "system/system-rest/upload-pic";//上传图片地址

    /**
     * 获取首页上推荐数据
     */

    public static final String MESSAGE_COUNT = "https://api.social.example/" + "social/social-rest/message-count";//获取是否有新消息
    //推荐
    public static final String RECOMMENDCIRCLELIST = "https://api.social.example/" + "social/social-rest/recommend-circle-list";//获取推荐圈子
    /**
     * Adds a user to a chat room directly, unlike JOINCHATROOM, which the joining user calls for
     * themselves.
     */
    public static final String ADDUSERTOCHATROOM = "https://api.social.example/" + "social/social-rest/add-user-chatroom";

    //群组
    public static final String CREATECIRCLE = "https://api.social.example/social/social-rest/save-circle";
    /**
     * Lists circle feed posts; LASTESTSQUARELIST below reads the latest posts of a single circle.
     */
    public static final String GETCIRCLESQUAREURL = "https://api.social.example/" + "social/social-rest/square-list";
    /**
     * Second version of circle joining. The plain JOINCIRCLEURL still exists, and the two paths
     * may take different request parameters.
     */
    public static final String JOINCIRCLEURLV2 = "https://api.social.example/" + "social/social-rest/join-circle-v2";
    public static final String CIRCLE_TYPE_SORT = "https://api.social.example/" + "social/social-rest/circle-type-sort";
    public static final String LASTESTSQUARELIST = "https://api.social.example/" + "social/social-rest/circle-lastest-square-list";
    /**
     * Converts a code string into a party id, and PARTYIDTOCODESTR on the next line converts back.
     * Together they let a shared code resolve to the party it stands for.
     */
    public static final String CODESTRTOPARTYID = "https://api.social.example/social/social-rest/convert-codestr-to-party";
    public static final String PARTYIDTOCODESTR = "https://api.social.example/social/social-rest/convert-partyid-to-code";
    public static final String USERISONLINE = "https://api.social.example/social/social-rest/user-is-online";
    /**
     * Saves the user's location; this write endpoint sits beside reads such as USERISONLINE.
     */
    public static final String USERLOCATION = "https://api.social.example/social/social-rest/save-user-location";
    /**
     * Returns all circles grouped on the server side, as the groupby path segment shows.
     */
    public static final String ALLCIRCLEURL = "https://api.social.example/" + "social/social-rest/circle-list-groupby";//全部圈子
    public static final String CIRCLE_MYSELF = "https://api.social.example/" + "social/social-rest/myself-circle";//我的圈子
    public static final String DISCOVERINDEX = "https://api.social.example/" + "social/social-rest/discover-index";//发现首页


    /**
     * -----------------------------锦囊-----------------------------------------------------
     */
    public static final String USER_ISIN_CIRCLE = "https://api.social.example/" + "social/social-rest/user-in-circle"; //用户是否在此圈子功能

    //获取个人所有创建和加入的圈子
    public static final String GETUSERCIRELCE = "https://api.social.example/" + "social/social-rest/oneself-circle-list";//获取个人创建的圈子数据 get
    /**
     * Version two of the user's own circle list, kept beside the original so that each caller gets
     * the reply format it expects.
     */
    public static final String GETUSERCIRELCE_V2 = "https://api.social.example/" + "social/social-rest/oneself-circle-list-v2";
    public static final String JOINCIRCLEURL = "https://api.social.example/" + "social/social-rest/join-circle";//加入园子 get
    /**
     * Leaves a circle; it pairs with JOINCIRCLEURL above, and the path segment is quit-circle.
     */
    public static final String EXITCIRLCEURL = "https://api.social.example/" + "social/social-rest/quit-circle";//退出园子 get

    //群组智能匹配
    public static final String CHOSEINTERESTURL = "https://api.social.example/" + "social/social-rest/choose-interest";//选择兴趣 get
    /**
     * Despite the identical trailing comment, this path lists the interests on offer, while
     * CHOSEINTERESTURL above submits the user's choice.
     */
    public static final String CHOSEINTERESTAURL = "https://api.social.example/" + "social/social-rest/interest-list";//选择兴趣 get
    /**
     * Turns a circle into the id of its chat room, so the chat screen can open from a circle page.
     */
    public static final String CIRCLECHATROOMID = "https://api.social.example/social/social-rest/circle-chatroom-id";//从群组进入群组聊天室


    //专题
    public static final String HOMESQUARETOPIC = "https://api.social.example/" + "social/social-rest/topic-list";//首页看到的专题 优
    /**
     * Fetches one topic's metadata, and TOPIC_SQUARE_LIST fetches the posts under it; a topic page
     * needs both.
     */
    public static final String TOPIC_DETAILS = "https://api.social.example/" + "social/social-rest/topic-info";//专题详细信息 优
    public static final String TOPIC_SQUARE_LIST = "https://api.social.example/" + "social/social-rest/topic-square-list";//专题本身包含的内容 优


    //广场
    public static final String GETHOTSQUARELISTURL = "https://api.social.example/" + "social/social-rest/hot-square-list";//获取热门动态列表

    //赞
    public static final String THUMBURL = "https://api.social.example/" + "social/social-rest/like";//点赞
    /**
     * Records a recommendation event on the server; from the path alone nothing is returned for
     * display.
     */
    public static final String RECORDRECOMMEND = "https://api.social.example/" + "social/social-rest/record-recommend";//记录推荐

    //动态
    public static final String ALLCOMMENT = "https://api.social.example/social/social-rest/comment-list";//显示所有评论 get
    /**
     * Address-book index used to match contacts. ADD_FRIEND_MULTIPLE on the next line sends
     * several friend requests in a single call.
     */
    public static final String ADDRESSBOOK = "https://api.social.example/social/social-rest/mail-list-index";//通讯录
    public static final String ADD_FRIEND_MULTIPLE = "https://api.social.example/social/social-rest/add-friend-list";

    /**
     * Posting a comment has a plain and a v2 endpoint. The plain path ends in comment and the next
     * one in comment-v2, so pick the one whose reply format the caller parses.
     */
    public static final String COMMENTURL = "https://api.social.example/social/social-rest/comment";
    /**
     * The modifiers are written final static instead of static final; Java treats both orders the
     * same.
     */
    public final static String COMMENTV2 = "https://api.social.example/social/social-rest/comment-v2";

    /**
     * 获取登陆用户的所有的圈子数据
     */
    public static final String GETUSERPARTY = "https://api.social.example/social/social-rest/oneself-party-list";//获取个人创建的圈子数据
    /**
     * Returns the party the user is currently in, unlike GETUSERPARTY above, which lists all of
     * the user's parties.
     */
    public static final String GETCURRENTPARTYID = "https://api.social.example/social/social-rest/user-party";//获取用户当前所在圈子
    public static final String CREATEPARTYURL = "https://api.social.example/social/social-rest/save-party";//创建圈子
    /**
     * Joins a party; JOINPARTYURLV2 is the second version on its own path, and the two may take
     * different parameters.
     */
    public static final String JOINPARTYURL = "https://api.social.example/social/social-rest/join-party";//加入圈子
    public static final String JOINPARTYURLV2 = "https://api.social.example/" + "social/social-rest/join-party-v2";//加入圈子
    public static final String GETCIRCLEPARTYURL = "https://api.social.example/" + "social/social-rest/party-list";//发现圈子
    public static final String SEARCHCIRCLEURL = "https://api.social.example/" + "social/social-rest/search-circle";//查询圈子
    /**
     * Detail for one party. The user list, covers, themes and classes each come from their own
     * endpoint below.
     */
    public static final String GETPARTYDETAILURL = "https://api.social.example/" + "social/social-rest/party-detail";//聚集详情
    public static final String GETPARTYUSERLIST = "https://api.social.example/" + "social/social-rest/party-user-list";//用户列表
    public static final String GETPARTYCOVERURL = "https://api.social.example/" + "social/social-rest/party-cover-list";//聚集封面
    public static final String GETPARTYTHEMEURL = "https://api.social.example/" + "social/social-rest/party-theme-list";//聚集主题
    public static final String GETPARTYCLASSURL = "https://api.social.example/" + "social/social-rest/party-class-list";
    public static final String SEARCHPARTYURL = "https://api.social.example/" + "social/social-rest/search-party";//搜索聚集
    /**
     * Two kick endpoints exist for parties. The plain one is here, and PARTY_OWNER_KICK uses the
     * v2 path, which its name ties to the owner.
     */
    public static final String KICKOUTPARTY = "https://api.social.example/" + "social/social-rest/kickout-party";//踢出去
    public static final String PARTY_OWNER_KICK = "https://api.social.example/" + "social/social-rest/kickout-party-v2";//踢出去
    /**
     * Switches a user's mic seat status. CHANGEMIKESTATUS uses a v2 path covering mic volume
     * status, and PARTY_SWITCH_MAI further down uses another v2 path.
     */
    public static final String CHANGEUSERMICSTATUS = "https://api.social.example/" + "social/social-rest/switch-user-mic-status";//切换用户麦位状态
    public static final String CHANGEMIKESTATUS = "https://api.social.example/social/social-rest/switch-user-mic-vol-status-v2";
    public static final String CHANGECHATROOMINFO = "https://api.social.example/" + "social/social-rest/edit-chatgroup";//编辑聊天组信息
    /**
     * The path spells switch as swtich; the string is sent unchanged, so the spelling has to stay.
     */
    public static final String CHANGESQUARETOP = "https://api.social.example/" + "social/social-rest/swtich-square-top";//设置置顶广场
    /**
     * Collecting toggles a post's saved state on the same misspelled swtich prefix, and
     * COLLECT_LIST reads the saved posts back.
     */
    public static final String COLLECT = "https://api.social.example/" + "social/social-rest/swtich-square-collect";//收藏广场
    public static final String COLLECT_LIST = "https://api.social.example/" + "social/social-rest/collect-square-list";//获取收藏广场列表


    /**
     * Adds a user to a chat group, which differs from the chat-room and chatroomv2 add endpoints
     * elsewhere.
     */
    public static final String SMALLGROUPADD = "https://api.social.example/" + "social/social-rest/add-user-chatgroup";//添加用户到聊天组
    public static final String SMALLCHATGROUPDETAIL = "https://api.social.example/" + "social/social-rest/chatgroup-detail";//获取聊天组详情
    public static final String CHATGROUPUSERLIST = "https://api.social.example/" + "social/social-rest/circle-group-user-list";//聊天组用户列表

    /**
     * Interest-based online lists. INTERSETONLINE, whose name swaps letters while its path reads
     * interest-online, marks presence under an interest, and the list endpoint reads who is there.
     */
    public static final String INTERESTONLINEUSERLIST = "https://api.social.example/" + "social/social-rest/interest-online-user-list";//获取XX人在线列表
    public static final String INTERSETONLINE = "https://api.social.example/" + "social/social-rest/interest-online";
    /**
     * General online list. TOWALLURL on the next line marks the user online so that they appear in
     * it.
     */
    public static final String GETONWALLURL = "https://api.social.example/" + "social/social-rest/online-user-list";//在线用户列表
    public static final String TOWALLURL = "https://api.social.example/" + "social/social-rest/online";

    //七牛
    public static final String QINIUVOICEURL = "http://music.social.example/";  //声音 七牛服务器
    /**
     * The media hosts use http, not https. Stored file keys are appended to these bases, so each
     * base ends with a slash and the key is added without one.
     */
    public static final String QINIUVIDEOURL = "http://video.social.example/";  //视频 七牛服务器
    /**
     * Image host base; an image key of abc.jpg is appended directly, giving the host followed by
     * abc.jpg.
     */
    public static final String QINIUIMAGEURL = "http://pic.social.example/";  //图片 七牛服务器
    /**
     * The same base string most API constants here start with, yet no constant refers to it, so
     * editing this value alone leaves all the others unchanged.
     */
    public static final String URL = "https://api.social.example/";  //正式接口地址
    /**
     * Start of the chatgroup family (audit, save, dissolve, quit, join, apply). These paths use
     * chatgroup, not chatroom or chatroomv2.
     */
    public static final String AUDITSMALLGROUP = "https://api.social.example/social/social-rest/audit-chatgroup";  //审核小群组
    public static final String SAVESMALLCHATGROUP = "https://api.social.example/social/social-rest/save-chatgroup";  //保存小群组
    public static final String DISSOLVESMALLGROUP = "https://api.social.example/social/social-rest/dissolve-chatgroup";  //解散小群组
    public static final String QUITSMALLGROUP = "https://api.social.example/social/social-rest/quit-chatgroup";  //退出小群组
    /**
     * The path join-chat-group has a hyphen inside chat-group, so it differs from the
     * join-chatgroup path in APPLYSMALLGROUPWITHOUTANSWER below; the same holds for QUITCHATGROUP
     * and QUITSMALLGROUP.
     */
    public static final String JOINCHATGROUP = "https://api.social.example/social/social-rest/join-chat-group";  //加入小群组
    public static final String QUITCHATGROUP = "https://api.social.example/social/social-rest/quit-chat-group";  //退出小群组
    public static final String MYSELFCHATGROUPLIST = "https://api.social.example/social/social-rest/myself-chatGroup-list";  //个人小组数据
    /**
     * Joining a small group has two routes: apply with an answer here, which goes through review
     * (AUDITSMALLGROUP exists for that step), or a direct join on the next line.
     */
    public static final String APPLYSMALLGROUPWITHANSWER = "https://api.social.example/social/social-rest/apply-chatgroup";  //申请加入小群组
    public static final String APPLYSMALLGROUPWITHOUTANSWER = "https://api.social.example/social/social-rest/join-chatgroup";  //直接加入小群组

    /**
     * Toggles message receipt for a chatroomv2 group, the counterpart of SMALLGROUPMESSAGEISRECIVE
     * for chat groups.
     */
    public static final String SWITCHSMALLGROUPMESSAGEREVICE2 = "https://api.social.example/social/social-rest/switch-chatroomv2-message-is-recive";  //切换小群组是否接收消息
    /**
     * Updates how many times the user has entered a chat group, so callers send it on each entry.
     */
    public static final String UPDATEUSERINFOTIMES = "https://api.social.example/social/social-rest/update-user-into-chatgroup-times";  //更新用户进入聊天组次数
    public static final String SMALLGROUPFREIDNSLIST = "https://api.social.example/social/social-rest/invitable-friend-list";  //可邀请的好友列表
    /**
     * Named LICK but its path is kickout-chatgroup; go by the path when choosing it.
     */
    public static final String LICKOUTSMALLGROUP = "https://api.social.example/social/social-rest/kickout-chatgroup";  //小群组踢人
    public static final String SMALLGROUPMESSAGEISRECIVE = "https://api.social.example/social/social-rest/switch-chatgroup-message-is-recive";  //选择是否收看云推送


    public static final String ADDUSERSMALLGROUP2 = "https://api.social.example/social/social-rest/add-user-chatroomv2";  //加入用户小群组
    public static final String SMALLGROUPCLASSLIST2 = "https://api.social.example/social/social-rest/chatroomv2-class-list";  //获取小群组添加class
    /**
     * Checks whether the user is eligible for a chatroomv2 group, which a caller can do before the
     * join or create requests.
     */
    public static final String CHECKCHATROOM2 = "https://api.social.example/social/social-rest/check-eligibility-chatroomv2";
    public static final String RANDOMCLASSCONTENT = "https://api.social.example/social/social-rest/random-class-chat-content";
    /**
     * Returns a random set of party themes, which the theme picker can cycle through.
     */
    public static final String RANDOMPARTYTHEME = "https://api.social.example/social/social-rest/random-party-theme-list";  //获取圈子主题切换

    public static final String CIRCLEFROUPLIST = "https://api.social.example/social/social-rest/circle-group-list";  //圈子群组列表
    /**
     * Gets a random chat-group subject, and SAVECHATGROUPTOPIC saves one; the save path spells
     * chatgroup as chatgorup and must keep that spelling.
     */
    public static final String RANDOMCHATGROUPTOPIC = "https://api.social.example/social/social-rest/random-get-chatgroup-subject";  //随机获取topic
    public static final String SAVECHATGROUPTOPIC = "https://api.social.example/social/social-rest/save-chatgorup-subject";  //保存tipoc
    public static final String CHAT_GROUP_LIST = "https://api.social.example/social/social-rest/chatgroup-list";
    /**
     * Publishes a post, and DELETEDYNAMICURL removes one; the unread comment and like lists after
     * them report activity on such posts.
     */
    public static final String RELEASEDYNAMICURL = "https://api.social.example/social/social-rest/publish-square";
    public static final String DELETEDYNAMICURL = "https://api.social.example/social/social-rest/delete-square";
    public static final String NEWCOMMENTURL = "https://api.social.example/social/social-rest/unread-comment-list";
    public static final String NEWTHUMBURL = "https://api.social.example/social/social-rest/unread-like-list";
    public static final String CIRCLEBASEINFO = "https://api.social.example/social/social-rest/circle-base-info";
    /**
     * Reads the user's interests, and UPDATAINTEREST writes them back; a settings screen needs
     * both.
     */
    public static final String GETINTERESTFROMUSER = "https://api.social.example/social/social-rest/user-interest";
    public static final String UPDATAINTEREST = "https://api.social.example/social/social-rest/update-interest";
    /**
     * Fetches the upper part of the home index, as the path says; other home sections come from
     * their own endpoints.
     */
    public static final String HOMEUPLISTURL = "https://api.social.example/social/social-rest/index-upper-part";
    public static final String GETRECOMMENDUSERLIST = "https://api.social.example/social/social-rest/recommend-user-list";
    public static final String MORETOALLCIRCLEURL = "https://api.social.example/" + "social/social-rest/circle-list-by-interest";
    public static final String CIRCLEUSERLIST = "https://api.social.example/" + "social/social-rest/circle-user-list";
    public static final String CIRCLEACTIVEUSER = "https://api.social.example/" + "social/social-rest/circle-active-user-list";
    /**
     * Despite its name, the path lists active users who have no relation to the current user.
     */
    public static final String CIRCLE_FOLLOW_USER = "https://api.social.example/" + "social/social-rest/unrelation-active-user-list";
    public static final String CIRCLEMESSAGELIST = "https://api.social.example/" + "social/social-rest/circle-message-list";
    public static final String CIRCLEDETAILURL = "https://api.social.example/social/social-rest/circle-detail";
    /**
     * Clears the circle's message notices on the server, so a refreshed notice list comes back
     * empty.
     */
    public static final String CLEARCIRCLENOTICE = "https://api.social.example/" + "social/social-rest/flush-circle-message";
    public static final String GETUSERCARDINFO = "https://api.social.example/" + "social/social-rest/user-card";
    public static final String OWNERCIRCLEINFO = "https://api.social.example/" + "social/social-rest/owner-circle-info";
    /**
     * Lets a circle owner switch another user's mic status; PARTY_OWNER_SWITCH is its v2 form.
     */
    public static final String OWNERSWITCHUSERMIC = "https://api.social.example/" + "social/social-rest/owner-switch-user-mic-status";
    public static final String HOMEPAGE_GET_MATCHING = "https://api.social.example/" + "social/social-rest/user-match-degree";
    public static final String CIRCLE_LASTER_SEE = "https://api.social.example/" + "social/social-rest/laster-view-circle";//查看最近圈子
    /**
     * Another oauth group placed among social constants. The switch and status pair here toggle
     * and read whether the user's card refreshes.
     */
    public static final String CHANGEUSERCARDREFRESHSTATUS = "https://api.social.example/" + "oauth/oauth-rest/switch-user-refresh-card";
    public static final String GETUSERCARDREFRESHSTATUS = "https://api.social.example/" + "oauth/oauth-rest/user-card-refresh-status";
    /**
     * Lists chat bubbles for the user, and CHOSEBUBBLE stores the selection.
     */
    public static final String USERBUBBLELIST = "https://api.social.example/" + "oauth/oauth-rest/user-bubble-list";
    public static final String CHOSEBUBBLE = "https://api.social.example/" + "oauth/oauth-rest/choose-bubble";
    public static final String SHOW_CASH = "https://api.social.example/" + "oauth/oauth-rest/user-award-is-online";//用户奖励是否上线
    public static final String GETSINGLESQUARE = "https://api.social.example/" + "social/social-rest/single-square";
    public static final String SAVE_USER_CHANNEL = "https://api.social.example/" + "social/social-rest/save-user-interest-channel";//保持兴趣频道
    public static final String USER_SOCIAL_INFO = "https://api.social.example/" + "social/social-rest/user-social-data-count";//用户的友好关系信息
    /**
     * First of the points-service constants: sign-in, circle rank, user circle rank, level and
     * experience info, and share success.
     */
    public static final String CIRCLE_SIGN = "https://api.social.example/" + "points/points-rest/sign-in";//签到接口
    public static final String SWITCH_USER_WAIT_CHAT = "https://api.social.example/" + "social/social-rest/switch-user-wait-chat";//开始或者结束私信
    public static final String CIRCLE_RANK = "https://api.social.example/" + "points/points-rest/circle-rank";//圈内贡献排名
    /**
     * Converts a code string to a circle id, the circle counterpart of CODESTRTOPARTYID.
     */
    public static final String CIRCLE_CODE = "https://api.social.example/" + "social/social-rest/convert-codestr-to-circleid";
    public static final String CIRCLE_DETAILS_RANK = "https://api.social.example/" + "points/points-rest/user-circle-rank";//获取圈子排行顺序
    public static final String CIRCLE_TASK_CENTER = "https://api.social.example/" + "points/points-rest/user-level-exp-info"; //任务中心
    /**
     * Reports a completed share to the points service; the path carries no id, so any details
     * travel as request parameters.
     */
    public static final String SHARE_SUCCESS = "https://api.social.example/" + "points/points-rest/share-success";
    public static final String USERISCREATECIRCLE = "https://api.social.example/" + "social/social-rest/user-is-create-circle";//判断用户是否创建了圈子

    /**
     * Web hosts for shared pages, the site and the help guide; like the media hosts they use http.
     */
    public static final String H5_SHARE_URL = "http://h5.social.example/";
    public static final String WEBSITE_URL = "http://www.social.example/";
    public static final String DOPE_HELP = "http://h5.social.example/guide.html";

    /**
     * Joins a chat group without choosing one first, per the quick-join path.
     */
    public static final String QUICK_JOIN_CHATGROUP = "https://api.social.example/" + "social/social-rest/quick-join-chatgroup";
    /**
     * Ends with an equals sign so an id is appended directly; adding 42 yields a query of
     * chatGroupId=42, which a QR code can encode.
     */
    public static final String QRCODE_CHATGROUP = "http://www.social.example?chatGroupId=";
    /**
     * Same pattern for users: appending the user id 42 yields userId=42 as the query.
     */
    public static final String QRCODE_USER = "http://www.social.example?userId=";

    /**
     * Online list shown on the home index, while FLASH_CHAT_ONLINE on the next line reads one
     * user's online info.
     */
    public static final String DYNAMIC_CHAT_FLASH = "https://api.social.example/" + "social/social-rest/index-user-online-list";
    public static final String FLASH_CHAT_ONLINE = "https://api.social.example/" + "social/social-rest/user-online-info";
    public static final String HOME_CHANNEL = "https://api.social.example/" + "social/social-rest/interest-channel";
    /**
     * Second version of the party user list, which sits beside GETPARTYUSERLIST; the two may
     * differ in reply format.
     */
    public static final String PARTY_USER_LIST = "https://api.social.example/" + "social/social-rest/party-user-list-v2";
    public static final String PARTY_SWITCH_MAI = "https://api.social.example/" + "social/social-rest/switch-user-mic-status-v2";
    /**
     * Locks or unlocks a mic seat, a toggle separate from switching a user's own mic status.
     */
    public static final String PARTY_SWITCH_LOCK = "https://api.social.example/" + "social/social-rest/switch-lock-mic";
    /**
     * Leaves a party, the exit counterpart of the party join endpoints above.
     */
    public static final String PARTY_EXIT = "https://api.social.example/" + "social/social-rest/quit-party";
    public static final String PARTY_OWNER_SWITCH = "https://api.social.example/" + "social/social-rest/owner-switch-user-mic-status-v2";
    /**
     * Selects the theme of a chat group, on a path separate from the subject endpoints above.
     */
    public static final String CHAT_GROUP_TOPIC = "https://api.social.example/" + "social/social-rest/select-chatgroup-theme";
    public static final String SEARCH_GROUP = "https://api.social.example/" + "social/social-rest/search-chatgroup";
    /**
     * Lists friends who are online; compare GETONWALLURL, which lists online users without any
     * friend filter.
     */
    public static final String ONLINE_FRIEND_LIST = "https://api.social.example/" + "social/social-rest/online-friend-list";
}
