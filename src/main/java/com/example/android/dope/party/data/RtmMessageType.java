package com.example.android.dope.party.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops this annotation at compile time, and its int constants are inlined into
 * callers, so renumbering needs every user recompiled. Values from 10101 up sit apart from the 1
 * to 14 range.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RtmMessageType {
    /*  普通文本类型消息 */
    int MESSAGE = 1;
    /*  加入频道消息 */
    int JOIN_CHANNEL = 2;
    /*  上麦 */
    int UP_MIC = 3;
    /*  闭麦 */
    int CLOSE_MIC = 4;
    /*  开麦 */
    int OPEN_MIC = 5;
    /*  锁麦 */
    int LOCK_MIC = 6;
    /*  抱麦 */
    int EMBRACE_MIC = 7;
    /*  群主闭麦成员操作 */
    int OWNER_EXIT = 8;
    /*  成员闭麦自己的操作 */
    int MEMBER_EXIT = 9;
    /*  抱麦下麦 */
    int DOWN_MIC = 10;
    /*  换图 */
    int EDIT_IMAGE = 11;
    /*  换音乐 */
    int EDIT_MUSIC = 12;
    /*  踢下麦 */
    int KICK_MIC = 13;
    /*  踢出派对 */
    int KICK_PARTY = 14;


    /*  自己加入频道 */
    int SELF_JOIN_CHANNEL = 10101;
    /*  退出频道 */
    int SELF_EXIT_CHANNEL = 10102;
    /*  查看派对频道成员 */
    int SELF_MESSAGE_LIST = 10103;
    /*  发送频道成员消息 */
    int RTM_CHANNEL_SEND = 10104;

}
