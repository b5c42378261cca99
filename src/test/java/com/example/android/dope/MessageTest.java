/*
 * Robolectric tests that drive the chat, conversation list, friend request, address book, emoji
 * and voice call screens for two freshly signed-in users, me and peer, and check both what the
 * screens show and what the server reports through api and Backend calls. Every screen a test
 * opens goes through open, which stores its ActivityController in opened so that closeScreens can
 * finish and destroy it afterwards. close tears one screen down early and removes it from that
 * map. main(user) makes that user the current one, so a test switches sides by calling main(peer)
 * and later main(me) before opening chats as that user. call creates the shared callService and
 * ringing sends it a second start command, so ringing only works after call.
 */
package com.example.android.dope;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.android.dope.activity.AddFriendActivity;
import com.example.android.dope.activity.AddressBookActivity;
import com.example.android.dope.activity.ApplyFriendsActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.ChatSettingsActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.EditEmojiActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MatchingDegreeActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.activity.PickAtUserActivity;
import com.example.android.dope.call.CallMessageData;
import com.example.android.dope.call.VoiceCallActivity;
import com.example.android.dope.call.VoiceCallService;
import com.example.android.dope.data.ApplyFriendData;
import com.example.android.dope.data.LikeData;
import com.example.android.dope.fragment.ConversationListFragment;
import com.example.android.dope.fragment.MessageMessageFragment;
import com.example.android.dope.message.ui.FriendActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.smallgroup.SmallGroupMemberData;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseConversationList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.befriend;
import static com.example.android.dope.Screens.page;
import static com.example.android.dope.Screens.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, one-to-one chat, friends and calls, against the backend and IM stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MessageTest.Microphone.class)
public class MessageTest {

    /** The device's microphone: a recording leaves its file behind, as on a phone. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Set again before each test by users, so each test starts with two new accounts.
     */
    private LoginData me;
    private LoginData peer;
    /**
     * A LinkedHashMap keeps opening order, so closeScreens tears screens down in the order they
     * were opened. Keying by the activity lets close and returnTo find a screen's controller.
     */
    private final Map<Activity, ActivityController<?>> opened = new LinkedHashMap<>();

    @BeforeClass
    public static void backend() throws Exception {
        // Static and @BeforeClass, so it runs once for all tests in the class, before any users
        // are created.
        Backend.start();
    }

    @Before
    public void users() throws Exception {
        // New mobile numbers give fresh accounts, so friendships, blocks, requests and likes made
        // by earlier tests cannot leak into this one.
        me = Screens.signIn(Screens.newMobile(), true);
        peer = Screens.signIn(Screens.newMobile(), true);
    }

    /** Screens left open would keep handling the chat events of later tests. */
    @After
    public void closeScreens() {
        Screens.quiet();
        for (ActivityController<?> c : opened.values()) {
            // finish comes before the lifecycle calls, so isFinishing is already true while pause,
            // stop and destroy run. Screens already closed with close are no longer in the map and
            // are not destroyed twice.
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    @Test
    public void chatSendsTextPictureAndVoiceToThePeer() throws Exception {
        // chatWithFriend makes the two users friends before opening the chat, so sending is
        // allowed.
        ChatActivity chat = chatWithFriend();
        send(chat, "你好");

        sendPicture(chat);

        // The RECORD_AUDIO grant goes on the application's shadow before the talk button is
        // pressed, so the recorder can start.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.voice_toggle);
        View talk = chat.findViewById(R.id.press_to_talk);
        // The press is held for two seconds of main-looper time between DOWN and UP. Releasing it
        // stops the recorder, and the Microphone shadow then leaves the file behind.
        touch(talk, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(talk, MotionEvent.ACTION_UP);
        // The text, the picture and the voice message must all reach SUCCESS, not just appear in
        // the list, before the peer looks.
        waitFor("all sent", () -> messages(chat).size() == 3
                && messages(chat).stream().allMatch(m -> m.status() == EMMessage.Status.SUCCESS));
        ListView list = chat.findViewById(R.id.list);
        // Waits until the list has been laid out and scrolled to its last row, so the screen has
        // drawn every message.
        waitFor("the messages drawn", () -> list.getHeight() > 0 && list.getChildCount() > 0
                && list.getLastVisiblePosition() == list.getCount() - 1);

        main(peer);
        // Signed in as peer, the same conversation is opened from the other side. The three
        // messages must arrive in send order and all be marked as received.
        ChatActivity other = chatWith(me);
        waitFor("the messages", () -> messages(other).size() == 3);
        List<EMMessage> got = messages(other);
        assertEquals("你好", text(got.get(0)));
        assertEquals(EMMessage.Type.IMAGE, got.get(1).getType());
        assertEquals(EMMessage.Type.VOICE, got.get(2).getType());
        assertTrue(got.stream().allMatch(m -> m.direct() == EMMessage.Direct.RECEIVE));
    }

    @Test
    public void messageTabListsTheConversationAndOpensIt() throws Exception {
        send(chatWithFriend(), "在吗");

        MainActivity main = main(peer);
        click(main, R.id.tab_message_fragment);
        // Page 3 of the main pager holds the conversation list fragment. viewOf searches its view
        // tree for the EaseConversationList.
        RecyclerView list = viewOf(page(main, 3, ConversationListFragment.class).getView(), EaseConversationList.class);
        // The peer's only conversation is the one with me, so there must be exactly one row.
        waitFor("the conversation", () -> list.getAdapter().getItemCount() == 1);
        Screens.clickItem(list, 0);
        Intent open = Screens.startedBy(main, ChatActivity.class);
        assertEquals(id(me), open.getStringExtra("huanxin_userId"));
        assertEquals(me.getData().getUserName(), open.getStringExtra("userName"));
    }

    @Test
    public void groupAndChatRoomConversationsOpenTheirScreens() throws Exception {
        api(me, S + "join-chatroomv2", "chatRoomId", "96");
        api(peer, S + "join-chatroomv2", "chatRoomId", "96");
        String room = joinCircleRoom(me);
        joinCircleRoom(peer);
        // Before peer sends anything, me opens and then closes the group screen and the room
        // screen once.
        main(me);
        close(group());
        close(chatRoom(room));
        main(peer);
        send(group(), "大家好");
        send(chatRoom(room), "有人吗");

        MainActivity main = main(me);
        click(main, R.id.tab_message_fragment);
        RecyclerView list = viewOf(page(main, 3, ConversationListFragment.class).getView(), EaseConversationList.class);
        // The chat room message was sent after the group message, and the test expects the room in
        // row 0 and the group in row 1.
        waitFor("the conversations", () -> list.getAdapter().getItemCount() == 2);
        Screens.clickItem(list, 0);
        Intent open = Screens.startedBy(main, ChatRoomActivity.class);
        assertEquals(room, open.getStringExtra("chatRoomId"));
        Screens.clickItem(list, 1);
        // This startedBy call gets no class, so the test checks the component class name itself.
        open = Screens.startedBy(main);
        assertEquals(SmallChatGroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("96", open.getStringExtra("groupId"));
    }

    @Test
    public void blockingAsksFirstThenStopsThePeersMessages() throws Exception {
        ChatSettingsActivity settings = settings(chatWithFriend());
        Switch block = settings.findViewById(R.id.switch_pull_the_black);
        // Taking the count before the switch is used makes the test depend only on the request
        // this test triggers.
        long blocks = Backend.served("/switch-block-friend");
        block.performClick();
        // Answering no must leave the switch unchecked. Answering yes must then send exactly one
        // block request, which the server confirms with isBlock 1.
        answer(false);
        assertTrue(!block.isChecked());
        block.performClick();
        answer(true);
        waitFor("the block request", () -> Backend.served("/switch-block-friend") == blocks + 1);
        assertTrue(api(me, S + "friend-detail?peerUserId=" + id(peer)).contains("\"isBlock\":1"));

        main(peer);
        send(chatWith(me), "还在吗");
        main(me);
        ChatActivity chat = chatWith(peer);
        // After the peer's message has had time to arrive, the blocked chat on me's side must
        // still be empty.
        Screens.settle();
        assertEquals(0, messages(chat).size());

        // the settings show the block without asking again, and switching it off unblocks
        ChatSettingsActivity again = settings(chat);
        Switch blocked = again.findViewById(R.id.switch_pull_the_black);
        assertTrue(blocked.isChecked());
        // The latest dialog is the one answered earlier. It must not be showing, which means
        // reopening the settings asked nothing new.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        blocked.performClick();
        waitFor("the unblock", () -> api(me, S + "friend-detail?peerUserId=" + id(peer)).contains("\"isBlock\":0"));
    }

    @Test
    public void chatSettingsClearDeleteAndReport() throws Exception {
        ChatActivity chat = chatWithFriend();
        send(chat, "一");
        waitFor("sent", () -> messages(chat).size() == 1);
        ChatSettingsActivity settings = settings(chat);
        click(settings, R.id.clear_relayout);
        answer(true);
        // Bringing the chat back through restart and resume makes it reload, so the cleared
        // history shows.
        returnTo(chat);
        waitFor("the empty chat", () -> messages(chat).isEmpty());

        send(chat, "二");
        // The settings screen is still open from before, so removing the conversation is done
        // there. Afterwards the message tab must list no conversation.
        click(settings, R.id.remove_relayout);
        answer(true);
        MainActivity main = main(me);
        click(main, R.id.tab_message_fragment);
        RecyclerView list = viewOf(page(main, 3, ConversationListFragment.class).getView(), EaseConversationList.class);
        assertEquals(0, list.getAdapter().getItemCount());

        click(settings, R.id.report_relayout);
        PartyReportDialogActivity report = Screens.next(settings, PartyReportDialogActivity.class);
        assertEquals("骚扰广告", Screens.text(report, R.id.harassment_advertising));
        click(report, R.id.harassment_advertising);
        // Counts reports recorded for type "1", the peer's id and the chosen reason. Exactly one
        // must match.
        waitFor("the report with its reason", () -> Backend.reported("1", id(peer), "骚扰广告") == 1);
    }

    @Test
    public void chatBarBlocksReportsAndOpensTheProfile() throws Exception {
        // No friendship is set up here, so the chat shows the bar meant for strangers.
        main(me);
        ChatActivity chat = chatWith(peer);
        waitFor("the chat header", () -> chat.findViewById(R.id.other_header) != null);
        long blocks = Backend.served("/switch-block-friend");
        click(chat, R.id.block_text);
        // The block label changes at once, before the request finishes. The server must then see
        // one block request and report isBlock 1.
        assertEquals("取消屏蔽", Screens.text(chat, R.id.block_text));
        waitFor("the block", () -> Backend.served("/switch-block-friend") == blocks + 1);
        assertTrue(api(me, S + "friend-detail?peerUserId=" + id(peer)).contains("\"isBlock\":1"));
        click(chat, R.id.report_text);
        assertEquals("举报成功", Screens.toast());
        click(chat, R.id.other_header);
        Intent profile = Screens.startedBy(chat, MyOrOtherHomePageActivity.class);
        assertEquals(id(peer), profile.getStringExtra("searchUserId"));
    }

    @Test
    public void friendRequestFromTheChatNeedsAVerificationMessage() throws Exception {
        main(me);
        ChatActivity chat = chatWith(peer);
        // This bar is only waited for and used in a chat with someone who is not yet a friend.
        waitFor("the add-friend bar", () -> chat.findViewById(R.id.linear_relayout).getVisibility() == View.VISIBLE);
        click(chat, R.id.add_friend_text);
        AddFriendActivity add = follow(chat, AddFriendActivity.class);
        assertEquals(id(peer), add.getIntent().getStringExtra("userid"));
        long requests = Backend.served("/add-friend");
        // The first send has an empty verification message. It must be refused with a toast and no
        // request.
        click(add, R.id.send);
        assertEquals("验证信息不能为空", Screens.toast());
        Screens.type(add, R.id.et_verification, "我是" + me.getData().getUserName());
        click(add, R.id.send);
        waitFor("the reply", () -> "申请成功".equals(Screens.toast()));
        assertTrue(add.isFinishing());
        waitFor("the request logged", () -> Backend.served("/add-friend") > requests);
        // Waiting for the count to rise and then checking it is exactly one more proves the
        // refused first send made no request.
        assertEquals(requests + 1, Backend.served("/add-friend"));
        // Asked from the peer's side, friendStatus 1 stands for the pending request from me.
        assertTrue(api(peer, S + "friend-relation?peerUserId=" + id(me)).contains("\"friendStatus\":1"));
    }

    @Test
    public void newFriendsScreenAcceptsAndDeclinesRequests() throws Exception {
        // A third user is needed so that one request can be accepted and the other declined.
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        request(me, peer);
        request(other, peer);
        MainActivity main = main(peer);
        click(main, R.id.tab_message_fragment);
        MessageMessageFragment tab = page(main, 3, MessageMessageFragment.class);
        // The badge on the message tab must count both pending requests.
        waitFor("the request count", () -> "2".contentEquals(((TextView) tab.getView().findViewById(R.id.friend_apply_count)).getText()));
        tab.getView().findViewById(R.id.rl_address_book).performClick();
        AddressBookActivity book = follow(main, AddressBookActivity.class);
        waitFor("the red dot", () -> book.findViewById(R.id.red_point).getVisibility() == View.VISIBLE);
        click(book, R.id.new_friend);
        ApplyFriendsActivity applies = follow(book, ApplyFriendsActivity.class);
        RecyclerView list = applies.findViewById(R.id.recycler_view);
        waitFor("the requests", () -> rows(list).size() == 2);

        // row finds each request by user id, not by position, because the order in the list is not
        // fixed.
        row(list, me).findViewById(R.id.tv_agree).performClick();
        waitFor("the accept", () -> rows(list).size() == 1);
        row(list, other).findViewById(R.id.tv_cancel).performClick();
        waitFor("the decline", () -> rows(list).isEmpty());
        // Accepting leaves friendStatus 2 with me, and declining leaves 0 with the other user.
        assertTrue(api(peer, S + "friend-relation?peerUserId=" + id(me)).contains("\"friendStatus\":2"));
        assertTrue(api(peer, S + "friend-relation?peerUserId=" + id(other)).contains("\"friendStatus\":0"));

        main(me);
        // Accepting sends me one automatic chat message with a fixed text.
        onlyMessage(chatWith(peer), "我已经同意了你的好友申请！");
    }

    @Test
    public void profileAcceptsARequest() throws Exception {
        request(me, peer);
        main(peer);
        // The request list is opened directly with an empty intent instead of through the tabs.
        ApplyFriendsActivity applies = open(ApplyFriendsActivity.class, new Intent());
        RecyclerView list = applies.findViewById(R.id.recycler_view);
        waitFor("the request", () -> rows(list).size() == 1);
        row(list, me).findViewById(R.id.to_deal_with).performClick();
        MyOrOtherHomePageActivity profile = follow(applies, MyOrOtherHomePageActivity.class);
        TextView add = profile.findViewById(R.id.add_friend);
        waitFor("the pending request", () -> "待处理".contentEquals(add.getText()));
        // The add button shows the pending state. Pressing it and then agreeing must hide the
        // button once the request is accepted.
        add.performClick();
        click(profile, R.id.tv_agree);
        waitFor("the accept", () -> add.getVisibility() == View.GONE);
        assertTrue(api(peer, S + "friend-relation?peerUserId=" + id(me)).contains("\"friendStatus\":2"));
        // Coming back to the request list makes it reload, so the handled request is gone.
        returnTo(applies);
        waitFor("the list emptied", () -> rows(list).isEmpty());

        main(me);
        onlyMessage(chatWith(peer), "我已经同意了你的好友申请!");
    }

    @Test
    public void friendsScreenOpensChatsAndMyRooms() throws Exception {
        befriend(me, peer);
        api(me, S + "join-chatroomv2", "chatRoomId", "96");
        String room = joinCircleRoom(me);

        MainActivity main = main(me);
        click(main, R.id.tab_message_fragment);
        // The message tab's fragment is found here by its "tab3" tag, where other tests use page
        // index 3.
        main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.iv_friend).performClick();
        FriendActivity friends = follow(main, FriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recycler_view);
        waitFor("the friend", () -> rows(list).size() == 1);
        assertEquals("我的好友(1)", Screens.text(friends, R.id.tv_count));
        // Idling lets the list bind its view holders. rows lists a single friend, yet its holder
        // is at adapter position 1, so one row sits ahead of it in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.to_chat).performClick();
        Intent chat = Screens.startedBy(friends, ChatActivity.class);
        assertEquals(id(peer), chat.getStringExtra("huanxin_userId"));

        // Both rl_limit and rl_chat_group open another FriendActivity from the same friends
        // screen. Each one shows a different list view id.
        click(friends, R.id.rl_limit);
        FriendActivity groups = follow(friends, FriendActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.recycleview);
        waitFor("my group", () -> rows(groupList).size() == 1);
        assertEquals("我的限时群聊(1)", Screens.text(groups, R.id.title));
        Screens.clickItem(groupList, 0);
        assertEquals("96", Screens.startedBy(groups).getStringExtra("groupId"));

        click(friends, R.id.rl_chat_group);
        FriendActivity rooms = follow(friends, FriendActivity.class);
        RecyclerView roomList = rooms.findViewById(R.id.recyclerview);
        waitFor("my chat room", () -> rows(roomList).size() == 1);
        Screens.clickItem(roomList, 0);
        Intent open = Screens.startedBy(rooms, ChatRoomActivity.class);
        assertEquals(room, open.getStringExtra("chatRoomId"));
    }

    @Test
    public void addressBookTabsListFriendsGroupsAndLikes() throws Exception {
        LoginData fan = Screens.signIn(Screens.newMobile(), true);
        befriend(me, peer);
        api(me, S + "join-chatroomv2", "chatRoomId", "96");
        // O and S are different API prefixes. Likes go through O, while friends and groups go
        // through S.
        api(me, O + "switch-like", "refUserId", id(peer));
        api(fan, O + "switch-like", "refUserId", id(me));

        MainActivity main = main(me);
        click(main, R.id.tab_message_fragment);
        page(main, 3, MessageMessageFragment.class).getView().findViewById(R.id.rl_address_book).performClick();
        AddressBookActivity book = follow(main, AddressBookActivity.class);
        waitFor("the friend", () -> rows(pageView(book, 0).findViewById(R.id.recycler_view)).size() == 1);
        RecyclerView liked = pageView(book, 2).findViewById(R.id.recycler_view);
        waitFor("whom I like", () -> rows(liked).size() == 1);
        assertEquals(peer.getData().getUserId(), ((LikeData.DataBean) rows(liked).get(0)).getBaseUserVO().getUserId());
        RecyclerView likers = pageView(book, 3).findViewById(R.id.recycler_view);
        waitFor("who likes me", () -> rows(likers).size() == 1);
        assertEquals(fan.getData().getUserId(), ((LikeData.DataBean) rows(likers).get(0)).getBaseUserVO().getUserId());

        ExpandableListView groups = pageView(book, 1).findViewById(R.id.expandable_view);
        // The groups page is an expandable list, and group index 1 is expected to hold the one
        // joined group. Its adapter may not exist at first, hence the null check.
        waitFor("my group", () -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getChildrenCount(1) == 1);
        groups.expandGroup(1);
        // A child row is clicked by turning the packed position for group 1, child 0 into a flat
        // list position.
        groups.performItemClick(null, groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent open = Screens.startedBy(book, SmallChatGroupActivity.class);
        assertEquals("96", open.getStringExtra("groupId"));

        // a group list that comes after the screen is gone is let be
        Robolectric.buildActivity(AddressBookActivity.class, book.getIntent()).setup().pause().stop().destroy();
        Screens.settle();
        // and so are a group's details
        ActivityController<AddressBookActivity> left = Robolectric.buildActivity(AddressBookActivity.class, book.getIntent()).setup();
        ExpandableListView groups2 = pageView(left.get(), 1).findViewById(R.id.expandable_view);
        waitFor("my group", () -> groups2.getExpandableListAdapter() != null
                && groups2.getExpandableListAdapter().getChildrenCount(1) == 1);
        groups2.expandGroup(1);
        groups2.performItemClick(null, groups2.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // The group is clicked and its request answered, then the screen is destroyed before the
        // result is handled. No screen may be started from it afterwards.
        Screens.answered();
        left.pause().stop().destroy();
        Screens.settle();
        Screens.assertNoScreenStarted(left.get());
    }

    @Test
    public void matchingDegreeOpensTheCommonCircleAndSendsATopic() throws Exception {
        // Both users join circle id 11, so the matching screen has a common circle to list.
        api(me, S + "join-circle", "circleId", "11");
        api(peer, S + "join-circle", "circleId", "11");
        ChatActivity chat = chatWithFriend();
        waitFor("the chat header", () -> chat.findViewById(R.id.matching) != null);
        click(chat, R.id.matching);
        MatchingDegreeActivity degree = follow(chat, MatchingDegreeActivity.class);
        // The nickname is cut to its first 8 characters plus "...", so a user name of "abcdefghij"
        // gives "你和abcdefgh...". The name must have at least 8 characters, or substring throws.
        waitFor("the match", () -> ("你和" + peer.getData().getUserName().substring(0, 8) + "...").equals(Screens.text(degree, R.id.tv_nickname)));

        Screens.clickItem(degree.findViewById(R.id.recycle_view_circle), 0);
        Intent circle = Screens.startedBy(degree, CircleActivity.class);
        assertEquals("11", circle.getStringExtra("circleId"));

        RecyclerView topics = degree.findViewById(R.id.recycle_view_topic);
        shadowOf(Looper.getMainLooper()).idle();
        // Like the friends list, the first topic is reached at adapter position 1 after idling so
        // its holder is bound.
        topics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.interest).performClick();
        ChatActivity topicChat = follow(degree, ChatActivity.class);
        assertEquals(peer.getData().getUserName(), topicChat.getIntent().getStringExtra("userName"));
        // Choosing the topic opens a chat with the peer, and that topic's fixed text is the only
        // message in it.
        onlyMessage(topicChat, "最近在听什么歌？");
    }

    @Test
    public void pictureCollectedAsEmojiThenRemoved() throws Exception {
        ChatActivity chat = chatWithFriend();
        sendPicture(chat);
        waitFor("the picture", () -> messages(chat).size() == 1);
        ListView rows = chat.findViewById(R.id.list);
        // getView is asked for the position just past the list's headers, which is the first
        // message row. Its ImageView is long-pressed to open the options dialog.
        viewOf(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), ImageView.class).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        RecyclerView panel = chat.findViewById(R.id.emoji_grid);
        waitFor("the saved emoji", () -> "保存成功".equals(Screens.toast()) && panel.getAdapter().getItemCount() == 1);

        click(chat, R.id.emoji_edit);
        EditEmojiActivity edit = follow(chat, EditEmojiActivity.class);
        RecyclerView grid = edit.findViewById(R.id.recycler_view);
        waitFor("the emoji", () -> rows(grid).size() == 1);
        Screens.clickItem(grid, 0);
        click(edit, R.id.remove);
        answer(true);
        waitFor("the emoji removed", () -> rows(grid).isEmpty());
        assertTrue(api(me, O + "user-emoji-list").contains("\"data\":[]"));
        click(edit, R.id.back);
        // Robolectric does not send results back by itself, so the edit screen's result code is
        // handed to the chat with the intent the chat started it with. That makes the panel
        // reload.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), null);
        waitFor("the panel emptied", () -> panel.getAdapter().getItemCount() == 0);
    }

    @Test
    public void typingAtInAGroupPicksAMember() throws Exception {
        api(me, S + "join-chatroomv2", "chatRoomId", "96");
        api(peer, S + "join-chatroomv2", "chatRoomId", "96");
        main(me);
        SmallChatGroupActivity group = group();
        EditText input = group.findViewById(R.id.edit_message);
        // Appending "@" and putting the cursor after it is what starts the member picker.
        input.append("@");
        input.setSelection(1);
        PickAtUserActivity pick = follow(group, PickAtUserActivity.class);
        RecyclerView members = pick.findViewById(R.id.recycler_view);
        int[] row = {-1};
        // Scans the loaded members for the peer's user id and keeps its index in a one-element
        // array, so the lambda can write it.
        waitFor("the member", () -> {
            for (int i = 0; i < rows(members).size(); i++) {
                if (((SmallGroupMemberData.DataBean) rows(members).get(i)).getUserId() == peer.getData().getUserId()) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // Scrolling makes the row's view holder exist before it is clicked.
        members.scrollToPosition(row[0]);
        Screens.clickItem(members, row[0]);
        assertTrue(pick.isFinishing());
        // The picker's result code and intent are delivered by hand. The input then holds "@", the
        // picked name and a trailing space.
        shadowOf(group).receiveResult(shadowOf(group).getNextStartedActivityForResult().intent,
                shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("@" + peer.getData().getUserName() + " ", input.getText().toString());
    }

    @Test
    public void callRingsThePeerWhoAnswers() throws Exception {
        befriend(me, peer);
        VoiceCallActivity call = call(peer);
        assertEquals("正在等待对方接受邀请", Screens.text(call, R.id.tv_call_state));
        // While the call rings, the application's voiceCallId holds the callee's id. It is set
        // back to "" once the call ends.
        assertEquals(id(peer), DopeApplication.getInstance().voiceCallId);

        VoiceCallActivity incoming = ringing(peer);
        assertEquals(me.getData().getUserName(), Screens.text(incoming, R.id.tv_nickname));
        // The caller's status changes once the callee's phone rings, and changes again to in-call
        // text on both sides after answering.
        waitFor("the caller waiting", () -> "等待对方接听...".equals(Screens.text(call, R.id.tv_call_state)));
        click(incoming, R.id.tv_answer);
        waitFor("the call", () -> "通话中".equals(Screens.text(call, R.id.tv_call_state))
                && "通话中".equals(Screens.text(incoming, R.id.tv_call_state)));
        assertTrue(DopeApplication.getInstance().hasConnected);

        click(incoming, R.id.tv_hang_up);
        // Here the callee hangs up. The caller's screen finishes and returns a CallMessageData for
        // the peer's conversation as its result.
        waitFor("the end of the call", () -> call.isFinishing() && !DopeApplication.getInstance().isVoiceCalling);
        assertEquals(id(peer), ((CallMessageData) shadowOf(call).getResultIntent().getSerializableExtra("callMessageData")).getConversationId());
        assertEquals("", DopeApplication.getInstance().voiceCallId);
    }

    @Test
    public void declinedCallEndsForTheCaller() throws Exception {
        befriend(me, peer);
        VoiceCallActivity call = call(peer);
        VoiceCallActivity incoming = ringing(peer);
        click(incoming, R.id.tv_hang_up);
        // Hanging up before answering counts as declining. The caller gets a toast and both call
        // screens finish.
        waitFor("the caller told", () -> "对方已拒绝".equals(Screens.toast()) && call.isFinishing());
        assertTrue(incoming.isFinishing());
        assertTrue(!DopeApplication.getInstance().isVoiceCalling);
    }

    @Test
    public void callNeedsAFriendAndNoOtherCall() throws Exception {
        LoginData stranger = Screens.signIn(Screens.newMobile(), true);
        befriend(me, peer);
        main(me);
        ChatActivity strangerChat = chatWith(stranger);
        // The stranger is not a friend, so pressing call only shows a toast and starts nothing.
        click(strangerChat, R.id.voice_call);
        assertEquals("请添加对方为好友再发起连麦", Screens.toast());
        Screens.assertNoScreenStarted(strangerChat);

        VoiceCallActivity call = call(peer);
        ChatActivity again = chatWith(peer);
        click(again, R.id.voice_call);
        // Pressing call again in a chat with the peer while the call runs is expected to start
        // VoiceCallActivity again rather than a new call.
        Screens.startedBy(call, VoiceCallActivity.class);
        close(again);
        click(strangerChat, R.id.voice_call);
        // Calling anyone else during a call is refused with a toast. Hanging up then clears
        // isVoiceCalling.
        assertEquals("请先结束当前通话", Screens.toast());
        click(call, R.id.tv_hang_up);
        waitFor("the end of the call", () -> !DopeApplication.getInstance().isVoiceCalling);
    }

    // ---- helpers ----

    private ServiceController<VoiceCallService> callService;

    /** Signed in as me, calls {@code user} from the chat with them; the call screen, its service running. */
    private VoiceCallActivity call(LoginData user) {
        // callService holds the controller of the service the call screen started. It is built
        // here with start id 1, and ringing sends the same controller a second command with start
        // id 2.
        main(me);
        ChatActivity chat = chatWith(user);
        click(chat, R.id.voice_call);
        VoiceCallActivity call = follow(chat, VoiceCallActivity.class);
        // Starting a call also posts a text message into the chat, which must be the newest
        // message.
        assertEquals("发起语音通话", text(messages(chat).get(messages(chat).size() - 1)));
        // The chat is closed before the service is built, so the call screen is what stays open.
        close(chat);
        callService = Robolectric.buildService(VoiceCallService.class, shadowOf(Screens.app()).getNextStartedService())
                .create().startCommand(0, 1);
        return call;
    }

    /** {@code user} signs in while the call rings: the call screen that rings for them. */
    private VoiceCallActivity ringing(LoginData user) {
        // Signing in as the callee is expected to start the incoming call screen straight from
        // MainActivity.
        VoiceCallActivity incoming = follow(main(user), VoiceCallActivity.class);
        assertTrue(incoming.getIntent().getBooleanExtra("isInComingCall", false));
        // Hands the service the next intent the app started, using the same controller as call, so
        // this needs call to have run first.
        callService.withIntent(shadowOf(Screens.app()).getNextStartedService()).startCommand(0, 2);
        return incoming;
    }

    /** The user leaves {@code screen}. */
    private void close(Activity screen) {
        Screens.quiet();
        screen.finish();
        // remove returns the controller, so the screen must come from open. Any other activity
        // gives null here and fails with a NullPointerException.
        opened.remove(screen).pause().stop().destroy();
    }

    /** Picks a picture in the chat's "more" panel, as the gallery hands it back. */
    private static void sendPicture(ChatActivity chat) throws IOException {
        click(chat, R.id.more_button);
        click(chat, R.id.pick_picture);
        // The pick intent is taken before the file is written, so the result can be sent back with
        // it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture's bytes are fetched from an image server into the app's cache dir,
            // standing in for a file from the gallery.
            out.write(Screens.bytes(new Request.Builder().url("http://pic.social.example/seed/avatar1.png").build()));
        }
        // Delivering RESULT_OK with the file Uri is the same as a gallery returning one picture.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The view of the address book's page {@code index}. */
    private static View pageView(AddressBookActivity book, int index) {
        ViewPager pager = book.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        Fragment[] found = new Fragment[1];
        waitFor("page " + index, () -> {
            // instantiateItem gives the fragment for the page. The wait lasts until that fragment
            // has created its view.
            found[0] = (Fragment) pager.getAdapter().instantiateItem(pager, index);
            return found[0].getView() != null;
        });
        return found[0].getView();
    }

    /**
     * Path prefixes joined in front of every api path. S is used for social calls and O for user
     * calls such as likes and emoji.
     */
    private static final String S = "social/social-rest/", O = "oauth/oauth-rest/";

    /** The row view of the friend request from {@code user}. */
    private static View row(RecyclerView list, LoginData user) {
        List<?> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Each row is assumed to be an ApplyFriendData.DataBean. Its index in rows is used
            // directly as the adapter position.
            if (((ApplyFriendData.DataBean) rows.get(i)).getBaseUserVO().getUserId() == user.getData().getUserId()) {
                // Idling lets the list bind its holders, or findViewHolderForAdapterPosition could
                // return null.
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no request from " + id(user));
    }

    /** The chat's settings screen, once it has the peer's details. */
    private ChatSettingsActivity settings(ChatActivity chat) {
        // The count is taken before the click, so the wait is only for the detail request made by
        // this settings screen.
        long details = Backend.served("/friend-detail");
        click(chat, R.id.chat_setting);
        ChatSettingsActivity settings = follow(chat, ChatSettingsActivity.class);
        waitFor("the friend's details", () -> Backend.served("/friend-detail") > details);
        // Once the details have arrived, settle lets the screen show them. For example, the block
        // switch is then set to match.
        Screens.settle();
        return settings;
    }

    /** The user comes back to {@code screen} from a screen it started. */
    private void returnTo(Activity screen) {
        // Going through pause, stop, restart and resume runs onRestart and onResume, so a screen
        // that reloads there shows fresh data. The screen must be in opened.
        opened.get(screen).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the confirmation dialog on screen. */
    private static void answer(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing, so answering one that is already dismissed
        // fails here.
        assertTrue(dialog.isShowing());
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button posts before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that {@code from} started, which must be of class {@code type}. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // startedBy also checks the started class, so a different screen fails here.
        Intent intent = Screens.startedBy(from, type);
        return open(type, intent);
    }

    /**
     * The numeric user id as a string. It is used both as the IM id and in intent extras.
     */
    private static String id(LoginData user) {
        return String.valueOf(user.getData().getUserId());
    }

    /** The main screen of {@code user}, once its IM sign-in is done. */
    private MainActivity main(LoginData user) {
        // The user data is stored before MainActivity is created, so the screen starts signed in
        // as that user.
        Util.setUserInfoData(user);
        MainActivity main = open(MainActivity.class, new Intent());
        // The IM sign-in for this user must finish before chats are opened or messages expected.
        Screens.imSignedIn(user);
        return main;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible. Storing the
        // controller lets closeScreens, close and returnTo manage it later.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.put(c.get(), c);
        return c.get();
    }

    /** The small group 96, as my groups open it, once it allows sending. */
    private SmallChatGroupActivity group() throws IOException {
        // Because of (?s), .* also matches across line breaks, and the greedy leading .* picks the
        // last chatRoomNo. For example, {"data":{"chatRoomNo":"123"}} gives "123". If there is no
        // match, replaceAll returns the whole response unchanged.
        String no = api(me, S + "chatroomv2-detail?chatRoomId=96").replaceAll("(?s).*\"chatRoomNo\":\"(\\d+)\".*", "$1");
        SmallChatGroupActivity group = open(SmallChatGroupActivity.class, new Intent().putExtra("groupId", "96")
                .putExtra("userName", "今晚聊点什么").putExtra("chatType", 2).putExtra("userId", no));
        // The group screen is returned only once its input is enabled, so send can type into it.
        waitFor("the group to allow sending", () -> group.findViewById(R.id.edit_message).isEnabled());
        return group;
    }

    /** The chat room of circle 11, as my chat rooms open it, once it allows sending. */
    private ChatRoomActivity chatRoom(String room) throws IOException {
        // Uses the same regex as group on the first page of my rooms, so with more than one room
        // it takes the last chatRoomNo on that page.
        String no = api(me, S + "myself-chatroom-list?pageIndex=1&pageSize=10").replaceAll("(?s).*\"chatRoomNo\":\"(\\d+)\".*", "$1");
        ChatRoomActivity chat = open(ChatRoomActivity.class, new Intent().putExtra("chatRoomId", room)
                .putExtra("userName", "深夜歌单聊天室").putExtra("chatType", 2).putExtra("userId", no));
        waitFor("the room to allow sending", () -> chat.findViewById(R.id.edit_message).isEnabled());
        return chat;
    }

    /** {@code user} joins the chat room of circle 11; its id. */
    private static String joinCircleRoom(LoginData user) throws IOException {
        // Takes the digits after "data": from the reply, so {"data":42} gives "42".
        String room = api(user, S + "circle-chatroom-id?circleId=11").replaceAll("(?s).*\"data\":(\\d+).*", "$1");
        api(user, S + "join-chatroom", "chatRoomId", room);
        return room;
    }

    /** Me, a friend of peer, signed in and in the chat with them. */
    private ChatActivity chatWithFriend() throws Exception {
        // The friendship is made on the server before main, so the chat opens between friends.
        befriend(me, peer);
        main(me);
        return chatWith(peer);
    }

    /** The one-to-one chat with {@code user}, as the friends list opens it. */
    private ChatActivity chatWith(LoginData user) {
        // These are the extras the friends list puts in, with the user id given both as userId and
        // as huanxin_userId.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("single_or_group", "single")
                .putExtra("userId", id(user)).putExtra("userName", user.getData().getUserName())
                .putExtra("huanxin_userId", id(user)));
        // The returned chat can be typed into at once, because its input is already enabled.
        waitFor("the chat to allow sending", () -> chat.findViewById(R.id.edit_message).isEnabled());
        return chat;
    }

    private static void send(Activity chat, String text) {
        // Types into the input and presses send. It does not wait for the message to be delivered.
        Screens.type(chat, R.id.edit_message, text);
        click(chat, R.id.send_button);
    }

    private static List<EMMessage> messages(Activity chat) {
        // A ListView with headers wraps its adapter in a HeaderViewListAdapter. Unwrapping it
        // keeps header rows out of the message list.
        ListAdapter rows = ((ListView) chat.findViewById(R.id.list)).getAdapter();
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        List<EMMessage> l = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each item is cast to EMMessage, in the adapter's order, which is the order the chat
            // shows.
            l.add((EMMessage) rows.getItem(i));
        }
        return l;
    }

    /** Waits for the chat to show one message, which must have this text. */
    private static void onlyMessage(Activity chat, String text) {
        // Waits for exactly one message, then checks its text, so an extra message fails the wait
        // rather than the assertion.
        waitFor("the message", () -> messages(chat).size() == 1);
        assertEquals(text, text(messages(chat).get(0)));
    }

    private static String text(EMMessage message) {
        // Only text messages have an EMTextMessageBody. A picture or voice message would throw
        // ClassCastException here.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // The event is made with its down time and event time both set to now, at (0, 0). Idling
        // then runs what the view posts.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that class in the tree under {@code root}. */
    private static <V extends View> V viewOf(View root, Class<V> type) {
        // Searches depth first, checking root itself before its children. It returns null if
        // nothing in the tree matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = viewOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** {@code a} asks {@code b} to be friends, through the stand-in's API. */
    private static void request(LoginData a, LoginData b) throws Exception {
        // Sends the request straight through the API, so the tests that use it start with the
        // request already pending and no screen involved.
        api(a, S + "add-friend", "peerUserId", id(b));
    }
}
