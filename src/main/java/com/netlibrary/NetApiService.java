/*
 * Declares the backend calls as a Retrofit interface that RetrofitSingleton turns into a proxy.
 * Each method returns an RxJava Observable that makes the request when subscribed and emits the
 * body, parsed by Gson into the named data class. GET methods send their arguments as query
 * parameters, and every POST here is form-encoded and sends them as form fields. Paths, whether
 * ApiService constants or literal social/social-rest/ strings, are resolved against the client's
 * base URL.
 */
package com.netlibrary;

import com.example.android.dope.ApiService;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.data.BaseBooleanData;
import com.example.android.dope.data.CheckSmallGroupData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.SmallGroupTopicData;
import com.example.android.dope.home.data.DynamicRecommendCircleData;
import com.example.android.dope.home.data.LimitChatRoomClassData;
import com.example.android.dope.message.data.MeetingDetailData;
import com.example.android.dope.message.data.MeetingListData;
import com.example.android.dope.message.data.MeetingSessionDetailData;
import com.example.android.dope.message.data.MyMeetingData;
import com.example.android.dope.smallgroup.ChatCardClassData;
import com.example.baselibrary.data.MeetVoiceUserData;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.data.SmallChatGroupData;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * REST calls made through RetrofitSingleton. Paths are relative to its base URL unless an
 * ApiService constant names the endpoint.
 */
public interface NetApiService {

    /** One post by id, as a one-element list. */
    @GET(ApiService.GETSINGLESQUARE)
    Observable<HomePageDynamicData> getSingleSquare(@Query("squareInfoId") String squareInfoId);

    /** Page of recommended circles shown inside the feed. */
    @GET(ApiService.RECOMMENDCIRCLELIST)
    Observable<DynamicRecommendCircleData> getCommendCircle(@Query("pageIndex") int pageIndex);

    /** Accepts (1) or declines (0) a friend request. */
    @FormUrlEncoded
    @POST(ApiService.DEALINGFRIENDS)
    Observable<BaseBooleanData> handleFriendApply(@Field("handleResult") String handleResult,
                                                  @Field("friendId") String friendId);

    @FormUrlEncoded
    @POST(ApiService.JOINSMALLGROUP2)
    Observable<SmallChatGroupData> joinChatRoomv2(@Field("chatRoomId") int chatRoomId);

    /** Sets the topic card of a small group; 0 clears it. */
    @FormUrlEncoded
    @POST("social/social-rest/save-chatroomv2-chat-card")
    Observable<BaseBooleanData> saveChatRoomCarContent(
            @Field("chatCardContentId") int chatCardContentId,
            @Field("chatRoomId") String chatRoomId);

    /**
     * All three values go out as query parameters; the class id narrows the cards to one class and
     * the other two choose the page.
     */
    @GET("social/social-rest/chat-card-content-list")
    Observable<SmallGroupTopicData> getChatCardList(@Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("chatCardClassId") int chatCardClassId);

    /**
     * No arguments; like every call here it still carries the headers RetrofitSingleton's
     * interceptor adds.
     */
    @GET("social/social-rest/chat-card-class-list")
    Observable<ChatCardClassData> getChatCardClassList();

    @GET(ApiService.SMALLGROUPCLASSLIST2)
    Observable<LimitChatRoomClassData> getChatRoomClass();

    @GET(ApiService.CHECKCHATROOM2)
    Observable<CheckSmallGroupData> getCheckGroupClass(@Query("classId") int classId);

    /** Small groups (chatroomv2) the user is in. */
    @GET("social/social-rest/myself-chatroomv2-list")
    Observable<CircleChatRoomData> getMyLimitChatRoom(@Query("pageIndex") int pageIndex,
                                                      @Query("pageSize") int pageSize);

    /**
     * Takes no parameters, so the server can only tell whose list this is from the headers added
     * to every request.
     */
    @GET("social/social-rest/meeting-index")
    Observable<MeetingListData> getMeetingList();

    /**
     * The id is sent as the meetingId query parameter; the reply is parsed into MeetingDetailData.
     */
    @GET("social/social-rest/meeting-detail")
    Observable<MeetingDetailData> getMeetingDetail(@Query("meetingId") int meetingId);

    /**
     * Keyed by the session's id, while getMeetingSessionUser below takes the session's room id
     * instead.
     */
    @GET("social/social-rest/meeting-session-detail")
    Observable<MeetingSessionDetailData> getMeetingSessionDetail(
            @Query("meetingSessionId") int meetingSessionId);

    /**
     * Sent as a form field, so the id travels in the body rather than the URL.
     */
    @FormUrlEncoded
    @POST("social/social-rest/apply-meeting-session")
    Observable<BaseBooleanData> applyMeeting(@Field("meetingSessionId") int meetingSessionId);

    /** Meeting sessions the user applied for. */
    @GET("social/social-rest/myself-meeting-session-list")
    Observable<MyMeetingData> getMyMeetingSession();

    /**
     * Takes a meetingSessionRoomId, not the meetingSessionId that the other session calls use.
     */
    @GET("social/social-rest/meeting-session-user-list")
    Observable<MeetVoiceUserData> getMeetingSessionUser(
            @Query("meetingSessionRoomId") int meetingSessionRoomId);

    /**
     * Same form shape as applyMeeting: a single meetingSessionId field, answered with a
     * BaseBooleanData.
     */
    @FormUrlEncoded
    @POST("social/social-rest/sign-meeting-session")
    Observable<BaseBooleanData> signMeetingSession(@Field("meetingSessionId") int meetingSessionId);

    /** Replaces a conference number that can no longer be joined; data = the new number. */
    @FormUrlEncoded
    @POST("social/social-rest/update-meeting-no")
    Observable<JsonObject> updateMeetingNo(@Field("refMeetingNo") String refMeetingNo);
}
