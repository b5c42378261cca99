/*
 * Robolectric tests that drive the app's chat-room and party screens against Backend, which is
 * started once for the class. Before each test a fresh owner signs in and saves a circle, and
 * roomName names the room the helpers look for. roomList, enterRoom and openRoom sign a user in
 * and open that room, while profile, confirm, settings and returnResult walk its dialogs and
 * result screens. Party tests go through createParty, which starts PartyService by hand, and
 * Member, which plays a second device in the party's RTM channel. messages, chat, seat and userIds
 * read what the lists show, and after each test all screens and any party service are destroyed.
 */
package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.ChatGroupMemberActivity;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.ChatRoomBackgroundActivity;
import com.example.android.dope.activity.ChatRoomDetailActivity;
import com.example.android.dope.activity.ChatRoomEditBackgroundActivity;
import com.example.android.dope.activity.ChatRoomInviteFriendsActivity;
import com.example.android.dope.activity.ChatRoomRemoveMemberActivity;
import com.example.android.dope.activity.EditChatRoomTopicActivity;
import com.example.android.dope.activity.EditEmojiActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.PartyBackGroundActivity;
import com.example.android.dope.activity.PartyInviteFriendDialogActivity;
import com.example.android.dope.activity.PartyInviteFriendsActivity;
import com.example.android.dope.activity.PartyMemberActivity;
import com.example.android.dope.activity.PartyMusicActivity;
import com.example.android.dope.activity.PartyUserInfoDialogActivity;
import com.example.android.dope.activity.PickAtUserActivity;
import com.example.android.dope.activity.ShareChatRoomActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.circle.ui.ChatRoomCircleFragment;
import com.example.android.dope.party.adapter.MessageMultipleItem;
import com.example.android.dope.party.common.CreateRtmMessage;
import com.example.android.dope.party.common.PartyService;
import com.example.android.dope.party.data.PartyMessageData;
import com.example.android.dope.party.data.UpMicMemberData;
import com.example.android.dope.party.ui.ChatRoomFinishDialogActivity;
import com.example.android.dope.party.ui.ChatRoomMoreActivity;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.party.ui.PartyActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.data.ChatRoomData;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import de.hdodenhof.circleimageview.CircleImageView;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.photo;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat rooms, the voice party and its room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /**
     * Prefix of the backend paths that Screens.api and Member.post call.
     */
    private static final String SOCIAL = "social/social-rest/";

    /** The owner of a new circle, whose chat room the test uses. */
    private LoginData owner;
    /**
     * Set in circleWithRoom to the circle name plus a fixed suffix; enterRoom finds the row in the
     * room list by this name.
     */
    private String roomName;

    @BeforeClass
    public static void backend() throws Exception {
        // Backend.start launches the server only when none runs yet in this JVM, so each test
        // class may call it.
        Backend.start();
    }

    @Before
    public void circleWithRoom() throws Exception {
        // A new mobile for each test gives each test its own owner, circle and room.
        owner = Screens.signIn(Screens.newMobile(), true);
        String name = "圈" + owner.getData().getUserId();
        // The circle name includes the owner's id, so rooms of earlier tests never match roomName.
        Screens.api(owner, SOCIAL + "save-circle", "circleName", name, "interestId", "1");
        roomName = name + "聊天室";
    }

    @After
    public void closeScreens() {
        // partyService is non-null only if this test ran createParty, since JUnit makes a new
        // instance for each test.
        Screens.destroyAll();
        if (partyService != null) {
            partyService.destroy();
        }
    }

    /** Signs {@code user} in (the main screen logs the IM in) and shows the circle tab's chat-room list. */
    private static ChatRoomCircleFragment roomList(LoginData user) {
        // Makes user the app's signed-in user before MainActivity reads it.
        Util.setUserInfoData(user);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // the room's conversation is opened as the IM's user: it must be this one
        Screens.imSignedIn(user);
        main.findViewById(R.id.tab_circle_fragment).performClick();
        // Page 1 of the main screen's pager holds the chat-room list.
        return Screens.page(main, 1, ChatRoomCircleFragment.class);
    }

    /** Taps the room in a chat-room list; the room screen opens. */
    private ChatRoomActivity enterRoom(ChatRoomCircleFragment rooms) {
        RecyclerView list = rooms.getView().findViewById(R.id.group_recycler_view);
        // The list fills asynchronously, so the test polls until the row appears before computing
        // its index.
        waitFor("the room listed", () -> names(list).contains(roomName));
        clickItem(list, names(list).indexOf(roomName));
        ChatRoomActivity room = next(rooms.getActivity(), ChatRoomActivity.class);
        assertEquals(2, room.getIntent().getIntExtra("chatType", 0));
        return room;
    }

    /** Signs {@code user} in and opens the room from the chat-room list, once joined. */
    private ChatRoomActivity openRoom(LoginData user) {
        ChatRoomActivity room = enterRoom(roomList(user));
        // The test treats the message field turning enabled as the sign that the join finished.
        waitFor("the room joined", () -> room.findViewById(R.id.edit_message).isEnabled());
        return room;
    }

    /** Taps a member's head in the room's member strip: the profile dialog opens. */
    private static Dialog profile(ChatRoomActivity room, LoginData member) {
        RecyclerView strip = room.findViewById(R.id.big_group_recycler_view);
        List<?> users = ((BaseQuickAdapter<?, ?>) strip.getAdapter()).getData();
        int at = 0;
        // Scans the strip's data for the member; if the member is absent, users.get runs past the
        // end and throws.
        while (((ChatRoomData.DataBean.UserListVOListBean) users.get(at)).getUserId() != member.getData().getUserId()) {
            at++;
        }
        // Idling lets the RecyclerView bind its rows, or findViewHolderForAdapterPosition returns
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter position is the data index plus one, because position 0 is the row with the
        // add-member button that ownerSharesRoomAndInvitesFriend taps.
        strip.findViewHolderForAdapterPosition(at + 1).itemView.findViewById(R.id.user_head).performClick();
        Dialog[] shown = new Dialog[1];
        // Requiring a kick_out view tells the profile dialog apart from other dialogs, such as the
        // greeting shown on joining.
        waitFor("the profile", () -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.kick_out) != null);
        return shown[0];
    }

    /** Taps a button of the profile dialog that asks first, and confirms. */
    private static Dialog confirm(Dialog profile, int button) {
        profile.findViewById(button).performClick();
        // The confirmation is taken as the newest dialog, so nothing else may open between the tap
        // and this read.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.sure).performClick();
        return ask;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object r : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each row is a CircleChatRoomData.DataBean; its room name is what roomName is matched
            // against.
            names.add(((CircleChatRoomData.DataBean) r).getChatRoomName());
        }
        return names;
    }

    /** The texts of the messages the room's list shows. */
    private static List<String> messages(ChatRoomActivity room) {
        ListAdapter adapter = ((EaseChatMessageList) room.findViewById(R.id.message_list)).getListView().getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            EMMessage m = (EMMessage) adapter.getItem(i);
            // Non-text messages are listed by type name, e.g. a sent picture shows as "IMAGE".
            texts.add(m.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) m.getBody()).getMessage() : m.getType().name());
        }
        return texts;
    }

    /**
     * Built by createParty, since Robolectric records started services without running them.
     */
    private ServiceController<PartyService> partyService;

    /** Creates a party from the chat-room tab; the party screen opens and joins its channel in PartyService. */
    private PartyActivity createParty(String name) {
        ChatRoomCircleFragment rooms = roomList(owner);
        rooms.getView().findViewById(R.id.tv_creat).performClick();
        CreatePartyActivity create = next(rooms.getActivity(), CreatePartyActivity.class);
        type(create, R.id.et_party_name, name);
        click(create, R.id.tv_create);
        PartyActivity party = next(create, PartyActivity.class);
        Intent[] started = new Intent[1];
        // Polls until the party screen has asked for a service, then uses that exact intent.
        waitFor("the party service started", () -> (started[0] = shadowOf(party).getNextStartedService()) != null);
        // Runs onCreate and onStartCommand with flags 0 and start id 1, which joins the party's
        // channel.
        partyService = Robolectric.buildService(PartyService.class, started[0]).create().startCommand(0, 1);
        // One line means the owner's own joining has been shown.
        waitFor("my joining shown", () -> chat(party).size() == 1);
        return party;
    }

    /** The party chat's lines, as "name: text", "name joined" or "name left". */
    private static List<String> chat(PartyActivity party) {
        List<String> lines = new ArrayList<>();
        // PartyService adds to the list on the RTM thread: read a copy
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) party.findViewById(R.id.message_recyclerview)).getAdapter()).getData().toArray()) {
            PartyMessageData m = (PartyMessageData) ((MessageMultipleItem<?>) o).getT();
            // A message with text gives "name: text"; one without gives "name joined" when
            // joinOrExit is 1 and "name left" otherwise.
            lines.add(m.getUsername() + (m.getText() != null ? ": " + m.getText() : m.getJoinOrExit() == 1 ? " joined" : " left"));
        }
        return lines;
    }

    /** Another member's device in the party's RTM channel: it joins, keeps what it receives and sends as {@code user}. */
    private static class Member implements RtmClientListener, RtmChannelListener {
        /**
         * RTM callbacks add to this list on their own thread while the test thread reads it, hence
         * a copy-on-write list.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        final LoginData user;
        final RtmClient client;
        final RtmChannel channel;
        final String channelId;

        Member(LoginData user, String partyId) throws Exception {
            this.user = user;
            channelId = partyId;
            // Tells the server of the join before the RTM channel is joined.
            post("join-party-v2");
            client = RtmClient.createInstance(Screens.app(), "", this);
            // The RTM user id is the app user's numeric id as a string.
            client.login(null, String.valueOf(user.getData().getUserId()), null);
            channel = client.createChannel(partyId, this);
            channel.join(null);
        }

        /** Whether an RTM message of this type reached the member. */
        boolean got(int messageType) {
            // The trailing comma keeps types apart: got(1) does not match "messageType":12, nor
            // "messageType":13.
            return received.stream().anyMatch(t -> t.contains("\"messageType\":" + messageType + ","));
        }

        /** A party request of this member's app. */
        void post(String path, String... params) throws Exception {
            // partyId always goes first, then the pairs given: post("quit-party") sends only
            // partyId, and the mic call sends partyId, index, 1, micStatus, 4.
            List<Object> form = new ArrayList<>(Arrays.asList("partyId", channelId));
            form.addAll(Arrays.asList(params));
            Screens.api(user, SOCIAL + path, form.toArray());
        }

        /** Sends what CreateRtmMessage makes for this member (it reads the signed-in user). */
        void send(Supplier<String> message) {
            // CreateRtmMessage builds messages from the signed-in user, so the member is set as
            // that user only while the text is built.
            LoginData me = Util.getUserInfoData();
            Util.setUserInfoData(user);
            RtmMessage m = client.createMessage();
            m.setText(message.get());
            // The previous user is restored before sending, so the app under test keeps its own
            // signed-in user.
            Util.setUserInfoData(me);
            channel.sendMessage(m, null);
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember from) {
            // Only channel messages are kept; peer-to-peer messages are ignored by the empty
            // overload below.
            received.add(message.getText());
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
        }
    }

    /** A new user (the owner's friend) joins the party from another device and says so in the channel. */
    private Member joinParty(PartyActivity party) throws Exception {
        LoginData friend = Screens.signIn(Screens.newMobile(), true);
        // The friendship is set up first so the friend counts as the owner's friend once in the
        // party.
        Screens.befriend(owner, friend);
        // Sets the owner back as the app's user after the friend's sign-in.
        Util.setUserInfoData(owner);
        Member member = new Member(friend, party.getIntent().getStringExtra("partyId"));
        // The join message is built as the friend, so the party screen shows the friend joining.
        member.send(CreateRtmMessage::CreateJoinMessage);
        // A count of 2 means owner plus the new member.
        waitFor("the member listed", () -> "2".equals(Screens.text(party, R.id.tv_member_count)));
        return member;
    }

    /** Opens the party's "more" sheet. */
    private static ChatRoomMoreActivity more(PartyActivity party) {
        click(party, R.id.more);
        // next waits for the screen the party starts and returns it.
        return next(party, ChatRoomMoreActivity.class);
    }

    /** Opens a screen from the party's "more" sheet. */
    private static <T extends Activity> T fromMore(PartyActivity party, int button, Class<T> screen) {
        // Each call opens a new "more" sheet, since tapping a button there leaves it for another
        // screen.
        ChatRoomMoreActivity more = more(party);
        click(more, button);
        return next(more, screen);
    }

    /** The user on a seat of the party: 0 free, -1 locked. */
    private static int seat(PartyActivity party, int index) {
        Object seat = ((BaseQuickAdapter<?, ?>) ((RecyclerView) party.findViewById(R.id.recycleview_voice_member)).getAdapter())
                .getData().get(index);
        // Any non-null row gives its user id; a locked seat yields -1 from getUserId.
        return seat == null ? 0 : ((UpMicMemberData.DataBean.OnlineArrayBean) seat).getUserId();
    }

    @Test
    public void partyCreatedFromChatRoomTabAndMessagesReachMembers() throws Exception {
        PartyActivity party = createParty("周五夜聊");
        assertEquals("周五夜聊", Screens.text(party, R.id.chat_room_title));
        Member member = joinParty(party);
        type(party, R.id.et_sendmessage, "欢迎来玩");
        click(party, R.id.tv_send);
        // The owner's message counts as delivered once its text is in something the member
        // received.
        waitFor("my message at the member", () -> member.received.stream().anyMatch(t -> t.contains("欢迎来玩")));

        member.send(() -> CreateRtmMessage.CreateTextMessage("我来啦"));
        // The line format comes from chat(): the member's name, a colon and the text.
        waitFor("the member's message", () -> chat(party).contains(member.user.getData().getUserName() + ": 我来啦"));
    }

    @Test
    public void micSeatsTakenLockedAndFreedReachMembers() throws Exception {
        PartyActivity party = createParty("麦上见");
        Member member = joinParty(party);
        int me = owner.getData().getUserId();
        click(party, R.id.connect_mike);
        // Both conditions are needed: the owner on seat 0 locally and the type-3 message at the
        // member.
        waitFor("me on the first seat", () -> seat(party, 0) == me && member.got(3));
        // The selected state marks the mic button as in use.
        assertTrue(party.findViewById(R.id.connect_mike).isSelected());
        click(party, R.id.iv_party_switch_voice);
        waitFor("my mic closed", () -> member.got(4));

        // the member takes the second seat, as its app does
        member.post("switch-user-mic-status-v2", "index", "1", "micStatus", "4");
        member.send(() -> CreateRtmMessage.CreateUpMicMessage(1));
        // The party screen must seat the member from the channel message alone.
        waitFor("the member seated", () -> seat(party, 1) == member.user.getData().getUserId());

        // the owner's card of the member takes them off the mic
        RecyclerView seats = party.findViewById(R.id.recycleview_voice_member);
        clickItem(seats, 1);
        PartyUserInfoDialogActivity card = next(party, PartyUserInfoDialogActivity.class);
        // The card opened by the owner labels its button for taking the member off the mic.
        assertEquals("踢下麦", Screens.text(card, R.id.invitation_mike));
        // Waits until the card has loaded the member, so the button acts on the right user.
        waitFor("the card", () -> member.user.getData().getUserName().equals(Screens.text(card, R.id.user_name)));
        click(card, R.id.rl_upmic);
        // 0 means the seat is free again, and the member must have a type-13 message.
        waitFor("the member off the mic", () -> seat(party, 1) == 0 && member.got(13));

        // the owner locks the third seat
        clickItem(seats, 2);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the second entry of the seat's menu, with position and id 1.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        // -1 marks the seat as locked in seat().
        waitFor("the seat locked", () -> seat(party, 2) == -1 && member.got(6));
    }

    @Test
    public void ownerMentionsAndKicksMemberWhoCannotReturn() throws Exception {
        LoginData member = Screens.signIn(Screens.newMobile(), true);
        // Opening and closing the room as the member puts them in the room's member strip for the
        // owner.
        openRoom(member).finish();
        ChatRoomActivity room = openRoom(owner);
        // The mention button fills the message field with "@name " followed by a space.
        profile(room, member).findViewById(R.id.at_user).performClick();
        assertEquals("@" + member.getData().getUserName() + " ", Screens.text(room, R.id.edit_message));
        profile(room, member).findViewById(R.id.to_other_home_page).performClick();
        // The profile page is started with the member's id as a string in searchUserId.
        assertEquals(String.valueOf(member.getData().getUserId()), Screens.startedBy(room).getStringExtra("searchUserId"));

        // typing "@" picks the member from the room's list
        type(room, R.id.edit_message, "@");
        // Typing a lone "@" starts the picker, passing "chatRoom" as from and the room's id.
        Intent pickAt = Screens.startedBy(room, PickAtUserActivity.class);
        assertEquals("chatRoom", pickAt.getStringExtra("from"));
        assertEquals(room.getIntent().getStringExtra("chatRoomId"), pickAt.getStringExtra("id"));

        // A fresh profile dialog is opened, since the earlier taps closed the previous ones.
        Dialog dialog = profile(room, member);
        assertEquals("踢出聊天室", ((TextView) dialog.findViewById(R.id.kick_out)).getText().toString());
        dialog.findViewById(R.id.kick_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否踢出聊天室", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // The dialog's select_but is ticked before sure; the test then expects the member to be
        // refused on return.
        ask.findViewById(R.id.select_but).performClick();
        ask.findViewById(R.id.sure).performClick();
        waitFor("the kick", () -> "成功踢出".equals(toast()));

        // The owner's room is closed so the member's entry below is the only room screen.
        room.finish();
        ChatRoomActivity again = enterRoom(roomList(member));
        // The refusal both toasts and closes the room screen.
        waitFor("the refusal", () -> "你已被移出该聊天室，无法再加入".equals(toast()) && again.isFinishing());
    }

    @Test
    public void memberQuitsAndOwnerDissolvesRoom() throws Exception {
        LoginData member = Screens.signIn(Screens.newMobile(), true);
        // Kept so the member can tap the room again after it is dissolved, from a list loaded
        // before.
        ChatRoomCircleFragment membersList = roomList(member);
        ChatRoomActivity room = enterRoom(membersList);
        waitFor("the room joined", () -> room.findViewById(R.id.edit_message).isEnabled());
        Dialog mine = profile(room, member);
        assertEquals("退出聊天室", ((TextView) mine.findViewById(R.id.kick_out)).getText().toString());
        // For a member the profile's kick_out button reads as quitting, and confirming it closes
        // the room.
        confirm(mine, R.id.kick_out);
        waitFor("the room left", room::isFinishing);

        ChatRoomActivity owners = openRoom(owner);
        // On the owner's own profile the same button dissolves the room, as the dialog title
        // shows.
        Dialog ask = confirm(profile(owners, owner), R.id.kick_out);
        assertEquals("是否确认解散聊天室", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        waitFor("the room dissolved", owners::isFinishing);

        // the member's list still shows the room
        Util.setUserInfoData(member);
        ChatRoomActivity gone = enterRoom(membersList);
        waitFor("the room gone", () -> "聊天室已解散".equals(toast()) && gone.isFinishing());
    }

    @Test
    public void pictureCollectedAsEmojiThenSentFromEmojiPanel() throws Exception {
        ChatRoomActivity room = openRoom(Screens.signIn(Screens.newMobile(), true));
        // Closes the greeting dialog that opens on joining, so later dialogs are the newest ones.
        ShadowDialog.getLatestDialog().dismiss();
        click(room, R.id.more_button);
        click(room, R.id.pick_picture);
        Intent pick = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the picker as the gallery would, with a file URI of a test photo.
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("photo.png"))));
        waitFor("the picture sent", () -> messages(room).equals(Collections.singletonList("IMAGE")));

        // a long press on the picture offers to add it to my emojis
        ListView list = ((EaseChatMessageList) room.findViewById(R.id.message_list)).getListView();
        // getView builds a row outside the list; picture() finds its image among the row's
        // children.
        picture(list.getAdapter().getView(0, null, list)).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first menu entry adds the picture to the user's emojis.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        waitFor("the emoji saved", () -> "保存成功".equals(toast()));
        click(room, R.id.emoji_button);
        RecyclerView emojis = room.findViewById(R.id.emoji_grid);
        // The grid lists only this user's emojis, so one entry means the saved picture.
        waitFor("the emoji listed", () -> emojis.getAdapter().getItemCount() == 1);
        clickItem(emojis, 0);
        // An emoji message is a text message, so it shows its display text after the picture.
        waitFor("the emoji sent", () -> messages(room).equals(Arrays.asList("IMAGE", "[动画表情]")));

        click(room, R.id.emoji_edit);
        next(room, EditEmojiActivity.class);
    }

    /** The picture of a message row (the visible image that is not the avatar). */
    private static View picture(View view) {
        // Searches depth first and returns the first match in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = picture(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // CircleImageView is skipped as the avatar, and hidden images are skipped too.
        return view instanceof ImageView && !(view instanceof CircleImageView) && view.getVisibility() == View.VISIBLE ? view : null;
    }

    @Test
    public void greetingRefusesEmptyTextAndWarnsAtSixtyCharacters() throws Exception {
        ChatRoomActivity room = openRoom(Screens.signIn(Screens.newMobile(), true));
        Dialog greeting = ShadowDialog.getLatestDialog();
        TextView text = greeting.findViewById(R.id.edit_text);
        // An empty text is refused with a toast and the dialog stays open.
        text.setText("");
        greeting.findViewById(R.id.enter_send).performClick();
        assertEquals("发送内容不能为空", toast());
        assertTrue(greeting.isShowing());
        // Sixty copies of one character; the warning toast comes as soon as the text is set, with
        // no send.
        text.setText(new String(new char[60]).replace('\0', '好'));
        assertEquals("最多可输入60字", toast());
    }

    /** Opens the room's settings from its title bar, once they are loaded. */
    private static ChatRoomDetailActivity settings(ChatRoomActivity room) {
        click(room, R.id.chat_setting);
        ChatRoomDetailActivity detail = next(room, ChatRoomDetailActivity.class);
        // An empty name means the settings have not loaded yet.
        waitFor("the settings", () -> !Screens.text(detail, R.id.chat_group_name).isEmpty());
        return detail;
    }

    /** Hands a closed screen's result to the screen that started it, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // receiveResult matches the intent the closing screen was started with, so
        // from.getIntent() serves as the request.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void ownerRenamesRoomChangesItsBackgroundAndMutesIt() throws Exception {
        ChatRoomActivity room = openRoom(owner);
        ShadowDialog.getLatestDialog().dismiss();
        ChatRoomDetailActivity detail = settings(room);
        assertEquals(roomName, Screens.text(detail, R.id.chat_group_name));

        click(detail, R.id.chat_group_name_layout);
        EditChatRoomTopicActivity edit = next(detail, EditChatRoomTopicActivity.class);
        // An empty topic is refused before any request, with a toast.
        type(edit, R.id.party_topic, "");
        click(edit, R.id.complete);
        assertEquals("话题不能为空", toast());
        click(edit, R.id.random_but);
        // The random topic arrives asynchronously, so the test polls until the field fills.
        waitFor("a random theme", () -> !Screens.text(edit, R.id.party_topic).isEmpty());
        String topic = Screens.text(edit, R.id.party_topic);
        click(edit, R.id.complete);
        waitFor("the new name saved", () -> "修改成功".equals(toast()) && edit.isFinishing());
        returnResult(edit, detail);
        assertEquals(topic, Screens.text(detail, R.id.chat_group_name));

        // a picture of the phone as background, uploaded
        click(detail, R.id.chat_group_background_relayout);
        ChatRoomEditBackgroundActivity sheet = next(detail, ChatRoomEditBackgroundActivity.class);
        click(sheet, R.id.chose_local_relayout);
        Intent pick = Screens.startedBy(sheet);
        // The picker's answer: a SELECTED_PHOTOS list holding the path of one test photo.
        shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo("bg.png").getPath()))));
        waitFor("the upload", () -> "上传成功".equals(toast()) && sheet.isFinishing());

        // or one of the covers
        click(detail, R.id.chat_group_background_relayout);
        ChatRoomEditBackgroundActivity sheet2 = next(detail, ChatRoomEditBackgroundActivity.class);
        click(sheet2, R.id.chose_net_relayout);
        ChatRoomBackgroundActivity covers = next(sheet2, ChatRoomBackgroundActivity.class);
        click(covers, R.id.ok_text);
        // Confirming before choosing only toasts and keeps the screen open.
        assertEquals("请先选择背景", toast());
        RecyclerView grid = covers.findViewById(R.id.recycler_view);
        waitFor("the covers", () -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() > 1);
        // The second cover; its path, seed/room-bg-2.png, is what the result carries below.
        clickItem(grid, 1);
        click(covers, R.id.ok_text);
        waitFor("the cover saved", () -> "上传成功".equals(toast()) && covers.isFinishing());
        returnResult(covers, sheet2);
        returnResult(sheet2, detail);

        ((Switch) detail.findViewById(R.id.switchBut)).performClick();
        detail.finish();
        // The result intent is read after finish, where the screen has put the chosen cover.
        assertEquals("seed/room-bg-2.png", shadowOf(detail).getResultIntent().getStringExtra("groupCover"));

        ChatRoomDetailActivity again = settings(room);
        assertEquals(topic, Screens.text(again, R.id.chat_group_name));
        // Reopened from the room, the settings must keep both the new name and the switch.
        assertTrue(((Switch) again.findViewById(R.id.switchBut)).isChecked());
    }

    @Test
    public void ownerChangesBackgroundThenDissolvesRoomFromSettings() throws Exception {
        ChatRoomActivity room = openRoom(owner);
        ShadowDialog.getLatestDialog().dismiss();
        ChatRoomDetailActivity detail = settings(room);
        click(detail, R.id.chat_group_background_relayout);
        ChatRoomEditBackgroundActivity sheet = next(detail, ChatRoomEditBackgroundActivity.class);
        click(sheet, R.id.chose_local_relayout);
        shadowOf(sheet).receiveResult(Screens.startedBy(sheet), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo("bg.png").getPath()))));
        waitFor("the upload", () -> "上传成功".equals(toast()) && sheet.isFinishing());
        returnResult(sheet, detail);

        // For the owner this button dissolves the room once the dialog's positive button is
        // pressed.
        click(detail, R.id.exit_chat_group);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the room dissolved", detail::isFinishing);
        // Passing the settings' result back makes the room screen close too.
        returnResult(detail, room);
        assertTrue(room.isFinishing());
    }

    @Test
    public void memberCannotChangeOwnerSettingsAndQuitsFromThem() throws Exception {
        LoginData member = Screens.signIn(Screens.newMobile(), true);
        ChatRoomActivity room = openRoom(member);
        ChatRoomDetailActivity detail = settings(room);
        click(detail, R.id.chat_group_name_layout);
        // A member is refused with a toast, and no edit screen opens.
        assertEquals("只有群主可以更换名称", toast());
        click(detail, R.id.chat_group_background_relayout);
        assertEquals("只有群主可以更换背景", toast());
        Screens.assertNoScreenStarted(detail);
        click(detail, R.id.circle_relayout);
        Screens.startedBy(detail, CircleActivity.class);
        RecyclerView grid = detail.findViewById(R.id.recycler_view);
        // Two members: the owner and this member.
        waitFor("the members", () -> grid.getAdapter().getItemCount() == 2);
        clickItem(grid, 0);
        assertEquals(roomName, next(detail, ShareChatRoomActivity.class).getIntent().getStringExtra("chatRoomName"));
        // a refresh the server refuses (the session ran out) keeps the room to share
        long infos = Backend.served("/chatroom-info");
        // Screens.expire makes the server refuse the member's next request.
        Screens.expire(member);
        Screens.pullToRefresh(detail.findViewById(R.id.refreshLayout));
        waitFor("the refusal", () -> Backend.served("/chatroom-info") > infos);
        Screens.quiet();
        // Sets the member as the app user again after the refused refresh.
        Util.setUserInfoData(member);
        // After the refusal the grid still offers the room for sharing, as before.
        clickItem(grid, 0);
        assertEquals(roomName, next(detail, ShareChatRoomActivity.class).getIntent().getStringExtra("chatRoomName"));

        click(detail, R.id.more_relayout);
        ChatRoomRemoveMemberActivity members = next(detail, ChatRoomRemoveMemberActivity.class);
        // Members see no confirm button in the member list.
        assertEquals(View.GONE, members.findViewById(R.id.ok_text).getVisibility());

        click(detail, R.id.exit_chat_group);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the room left", detail::isFinishing);
        returnResult(detail, room);
        assertTrue(room.isFinishing());
    }

    @Test
    public void ownerRemovesMembersFromTheMemberList() throws Exception {
        LoginData member = Screens.signIn(Screens.newMobile(), true);
        openRoom(member).finish();
        ChatRoomActivity room = openRoom(owner);
        ChatRoomDetailActivity detail = settings(room);
        click(detail, R.id.more_relayout);
        ChatRoomRemoveMemberActivity members = next(detail, ChatRoomRemoveMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        waitFor("the members", () -> userIds(list).size() == 2);
        // The first tap on ok_text comes before any row is ticked; the second, after ticking the
        // member, brings up the dialog whose sure button removes them.
        click(members, R.id.ok_text);
        tapInRow(list, userIds(list).indexOf(member.getData().getUserId()), R.id.is_select);
        click(members, R.id.ok_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Only the owner's id must remain in the list.
        waitFor("the member removed", () -> userIds(list).equals(Collections.singletonList(owner.getData().getUserId())));
    }

    @Test
    public void ownerKicksRecentVisitorWhoCanStillChatWithOwner() throws Exception {
        LoginData member = Screens.signIn(Screens.newMobile(), true);
        openRoom(member).finish();
        ChatRoomActivity room = openRoom(owner);
        click(room, R.id.big_member_count_relayout);
        ChatGroupMemberActivity recent = next(room, ChatGroupMemberActivity.class);
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // The title counts recent visitors: the owner and the member make 2.
        waitFor("the recent visitors", () -> "4小时来过（2）".equals(Screens.text(recent, R.id.title)));
        // The owner comes first, then the member who visited earlier.
        assertEquals(Arrays.asList(owner.getData().getUserId(), member.getData().getUserId()), userIds(list));
        tapInRow(list, 1, R.id.kick_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor("the kick", () -> "成功踢出".equals(toast()) && userIds(list).size() == 1);
        room.finish();

        ChatRoomActivity again = openRoom(member);
        click(again, R.id.big_member_count_relayout);
        ChatGroupMemberActivity seen = next(again, ChatGroupMemberActivity.class);
        RecyclerView visitors = seen.findViewById(R.id.recycler_view);
        waitFor("the recent visitors", () -> userIds(visitors).contains(owner.getData().getUserId()));
        // Even after the kick, the member's row for the owner still starts a private chat with
        // them.
        tapInRow(visitors, userIds(visitors).indexOf(owner.getData().getUserId()), R.id.to_chat_act);
        ChatActivity chat = next(seen, ChatActivity.class);
        assertEquals(String.valueOf(owner.getData().getUserId()), chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void ownerPlaysMusicChangesCoverAndPacksUpFromMore() throws Exception {
        PartyActivity party = createParty("听歌派对");
        Member member = joinParty(party);
        PartyMusicActivity music = fromMore(party, R.id.music_image, PartyMusicActivity.class);
        RecyclerView classes = music.findViewById(R.id.recycler_view);
        // The music screen lists three classes; tapping the first plays a song.
        waitFor("the music classes", () -> classes.getAdapter().getItemCount() == 3);
        clickItem(classes, 0);
        // The song shows in the party's music bar, and the member gets a type-12 message.
        waitFor("the song playing", () -> "晴天小调".equals(Screens.text(party, R.id.music_name)) && member.got(12));
        assertEquals(View.VISIBLE, party.findViewById(R.id.music_relayout).getVisibility());

        PartyBackGroundActivity covers = fromMore(party, R.id.background_image, PartyBackGroundActivity.class);
        RecyclerView grid = covers.findViewById(R.id.recycler_view);
        waitFor("the covers", () -> grid.getAdapter().getItemCount() == 2);
        clickItem(grid, 1);
        // The second cover's path reaching the member shows the change was told in the channel.
        waitFor("the new cover told", () -> member.received.stream().anyMatch(t -> t.contains("seed/party-bg-2.png")));
        // the party ended meanwhile (on another phone): the cover isn't saved, and nobody is told of it
        Screens.api(owner, SOCIAL + "quit-party", "partyId", party.getIntent().getStringExtra("partyId"));
        long saves = Backend.served("/save-party");
        clickItem(grid, 0);
        // Waits until the save was sent and refused and the progress dialog has closed.
        waitFor("the refusal", () -> Backend.served("/save-party") > saves && !ShadowDialog.getLatestDialog().isShowing());
        Screens.settle();
        // The first cover, bg-1, must never reach the member after the refused save.
        assertFalse(member.received.stream().anyMatch(t -> t.contains("seed/party-bg-1.png")));

        click(more(party), R.id.pack_up_image);
        // Packing up from the sheet finishes the party screen.
        assertTrue(party.isFinishing());
    }

    @Test
    public void ownerSeatsAndKicksMembersAndInvitesFriend() throws Exception {
        PartyActivity party = createParty("邀请派对");
        Member member = joinParty(party);
        click(party, R.id.rl_member);
        PartyMemberActivity members = next(party, PartyMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        waitFor("the members", () -> userIds(list).size() == 2);
        // Row 1 is the member; the button offers to seat them.
        assertEquals("抱麦", textInRow(list, 1, R.id.under_mike));
        tapInRow(list, 1, R.id.under_mike);
        // The member takes seat 0 and gets a type-7 message.
        waitFor("the member seated", () -> seat(party, 0) == member.user.getData().getUserId() && member.got(7));

        click(party, R.id.rl_member);
        PartyMemberActivity again = next(party, PartyMemberActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        waitFor("the members", () -> userIds(list2).size() == 2);
        tapInRow(list2, 1, R.id.kick_out);
        waitFor("the member sent out", () -> member.got(14) && seat(party, 0) == 0
                && "1".equals(Screens.text(party, R.id.tv_member_count)));

        LoginData friend = Screens.signIn(Screens.newMobile(), true);
        Screens.befriend(owner, friend);
        // Sets the owner back as the app's user after the friend's sign-in.
        Util.setUserInfoData(owner);
        click(party, R.id.invite_friends);
        PartyInviteFriendsActivity invite = next(party, PartyInviteFriendsActivity.class);
        RecyclerView friends = invite.findViewById(R.id.recycler_view);
        // Row 0 of the invite list shows the party code, "DP" plus the party id; friends follow
        // from row 1.
        waitFor("the code", () -> ("DP" + party.getIntent().getStringExtra("partyId")).equals(textInRow(friends, 0, R.id.signal_text)));
        tapInRow(friends, 0, R.id.share_layout_qq);
        // This share button only toasts, since the app it needs is not installed here.
        assertEquals("请先安装QQ客户端", toast());

        waitFor("the friends", () -> userIds(friends).contains(friend.getData().getUserId()));
        // The friend's row is one past their index in the data, because row 0 is the code row.
        tapInRow(friends, 1 + userIds(friends).indexOf(friend.getData().getUserId()), R.id.invitation);
        PartyInviteFriendDialogActivity ask = next(invite, PartyInviteFriendDialogActivity.class);
        click(ask, R.id.sure);
        // The invitation goes out as an IM text message to the friend.
        assertEquals("成功发送邀请", toast());
        EMConversation chat = EMClient.getInstance().chatManager().getConversation(String.valueOf(friend.getData().getUserId()),
                EMConversation.EMConversationType.Chat, false);
        // The last message of the owner's chat with the friend holds the party name.
        assertEquals("我在派对「邀请派对」，快来一起玩吧", ((EMTextMessageBody) chat.getLastMessage().getBody()).getMessage());
    }

    @Test
    public void memberLeavesThenOwnerEndsParty() throws Exception {
        PartyActivity party = createParty("散场派对");
        Member member = joinParty(party);
        member.post("quit-party");
        // The member both leaves on the server and announces it in the channel.
        member.send(() -> CreateRtmMessage.CreateExitMessage(0));
        waitFor("the member gone", () -> "1".equals(Screens.text(party, R.id.tv_member_count))
                && chat(party).contains(member.user.getData().getUserName() + " left"));

        // Leaving as owner first asks for confirmation.
        party.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued work that finishes the screen and starts the end screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(party.isFinishing());
        ChatRoomFinishDialogActivity end = next(party, ChatRoomFinishDialogActivity.class);
        // The end screen shows the owner's name.
        assertEquals(owner.getData().getUserName(), Screens.text(end, R.id.name));
        // Members learn of the end through a type-8 message.
        waitFor("the members told", () -> member.got(8));
    }

    @Test
    public void ownerSharesRoomAndInvitesFriend() throws Exception {
        LoginData friend = Screens.signIn(Screens.newMobile(), true);
        Screens.befriend(owner, friend);
        ChatRoomActivity room = openRoom(owner);
        ShadowDialog.getLatestDialog().dismiss();
        // Row 0 of the member strip holds the add-member button, which opens sharing.
        tapInRow(room.findViewById(R.id.big_group_recycler_view), 0, R.id.small_group_add_member);
        ShareChatRoomActivity share = next(room, ShareChatRoomActivity.class);
        click(share, R.id.ll_wechat);
        // The expected toast starts with a space, and the comparison is exact.
        waitFor("the share", () -> " 分享成功".equals(toast()));

        click(share, R.id.ll_dope);
        ChatRoomInviteFriendsActivity invite = next(share, ChatRoomInviteFriendsActivity.class);
        RecyclerView friends = invite.findViewById(R.id.recycler_view);
        waitFor("the friend", () -> userIds(friends).equals(Collections.singletonList(friend.getData().getUserId())));
        click(invite, R.id.complete);
        // Confirming with nobody ticked is refused with a toast.
        assertEquals("请选择要邀请的好友", toast());
        tapInRow(friends, 0, R.id.is_select);
        click(invite, R.id.complete);
        // The invite screen closes on success.
        waitFor("the invitation", () -> "邀请成功".equals(toast()) && invite.isFinishing());
        ChatRoomDetailActivity detail = settings(room);
        // The friend now counts as a room member, giving two.
        waitFor("two members", () -> "查看全部成员 · 2人".equals(Screens.text(detail, R.id.member_text)));
    }

    /** The user ids of a member list's rows. */
    private static List<Integer> userIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Rows of different data classes all have a userId field, so reading it from the Gson
            // tree works for each list.
            ids.add(new Gson().toJsonTree(row).getAsJsonObject().get("userId").getAsInt());
        }
        return ids;
    }

    /** The text of a view in a list row. */
    private static String textInRow(RecyclerView list, int position, int view) {
        // Idling binds rows first; a row not laid out yields null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(view)).getText().toString();
    }

    /** Taps a button of a list row (the adapter's child click). */
    private static void tapInRow(RecyclerView list, int position, int button) {
        // Idling before the tap binds the row, and idling after it runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomListEndsWithLinkToTheSquare() throws Exception {
        ChatRoomCircleFragment rooms = roomList(owner);
        RecyclerView list = rooms.getView().findViewById(R.id.group_recycler_view);
        TextView[] link = new TextView[1];
        waitFor("the list's end", () -> {
            // The footer appears only when paging ends, so each poll scrolls to the current last
            // item to load more.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // the footer with the link comes once paging ends, above the last row ("no more")
            return (link[0] = list.findViewById(R.id.tv_to_dynamic)) != null;
        });
        Spanned text = (Spanned) link[0].getText();
        // Clicks the link's first clickable span, as a tap on the text would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link[0]);
        // The link switches the main screen to the find tab.
        assertTrue(rooms.getActivity().findViewById(R.id.tab_find_fragment).isSelected());
    }

    @Test
    public void messageSentInRoomReachesAnotherMember() throws Exception {
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        // Opening the room once makes this user a member, so the messages below reach them.
        openRoom(other).finish();

        LoginData me = Screens.signIn(Screens.newMobile(), true);
        ChatRoomActivity room = openRoom(me);
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertTrue(greeting.isShowing());
        // The greeting dialog's send posts the greeting as the first message.
        greeting.findViewById(R.id.enter_send).performClick();
        Screens.type(room, R.id.edit_message, "有人一起听歌吗");
        Screens.click(room, R.id.send_button);
        // Two messages: the greeting and the typed text.
        waitFor("both sent", () -> messages(room).size() == 2);
        room.finish();

        ChatRoomActivity theirs = openRoom(other);
        // The other member must see both the greeting and the typed text.
        waitFor("the messages", () -> messages(theirs).contains("有人一起听歌吗")
                && messages(theirs).contains("大家好，我是" + me.getData().getUserName()));

        // a private chat with the sender, from their profile
        profile(theirs, me).findViewById(R.id.send_message).performClick();
        ChatActivity chat = next(theirs, ChatActivity.class);
        assertEquals(String.valueOf(me.getData().getUserId()), chat.getIntent().getStringExtra("userId"));
        // Starting the private chat closes the room screen.
        assertTrue(theirs.isFinishing());

        // one who joins later pulls the list down for the room's older messages
        ChatRoomActivity late = openRoom(Screens.signIn(Screens.newMobile(), true));
        // A user who joins later does not get earlier messages until pulling down.
        assertFalse(messages(late).contains("有人一起听歌吗"));
        SwipeRefreshLayout pull = ((EaseChatMessageList) late.findViewById(R.id.message_list)).getSwipeRefreshLayout();
        Screens.pullToRefresh(pull);
        waitFor("the history", () -> messages(late).contains("有人一起听歌吗"));
    }
}
