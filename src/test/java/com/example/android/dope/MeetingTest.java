/*
 * Drives the voice-meeting flows through the real screens: signing up for a session from the home
 * entry, signing up twice, an ended session, the greeting on first entry, a host kicking and
 * dissolving, two members' seats and streams, and signing in near the start. The backend starts
 * and a fresh user signs in before each test. Helpers reach screens the way a user does: openEntry
 * finds and taps a home-list entry, enter goes through the list of one's sessions and room builds
 * the VoiceChatActivity that a screen started, while signUp and sessionStartingWithin call the API
 * directly. Each room built by room is recorded in rooms, and close or the after-hook finishes and
 * destroys it so no room outlives its test.
 */
package com.example.android.dope;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.activity.ShareChatRoomActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.message.data.MeetingDetailData;
import com.example.android.dope.message.data.MeetingSessionDetailData;
import com.example.android.dope.message.data.MyMeetingData;
import com.example.android.dope.message.ui.MyVoiceActivity;
import com.example.android.dope.message.ui.VoiceApplyActivity;
import com.example.android.dope.message.ui.VoiceApplySuccessActivity;
import com.example.android.dope.message.ui.VoiceChatActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.example.baselibrary.view.MeetSignView;
import com.google.gson.Gson;
import com.hyphenate.easeui.widget.ConferenceMemberView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice-meeting jobs through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {

    /**
     * The user signed in before each test; other users are signed in inside tests as needed.
     */
    private LoginData me;

    @Before
    public void signedIn() throws Exception {
        // Started before every test here, rather than once for the class.
        Backend.start();
        me = Screens.signIn(Screens.newMobile(), true);
    }

    /** Taps the home page's entry that {@code which} picks (the meeting, or the one of one's sessions). */
    private static MainActivity openEntry(Predicate<CircleChatRoomData.DataBean> which) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home list", () -> main.findViewById(R.id.group_recycler_view) != null);
        RecyclerView rooms = main.findViewById(R.id.group_recycler_view);
        // A one-element array, since the lambda cannot assign a local; it keeps the data index the
        // last poll stopped at.
        int[] at = new int[1];
        waitFor("the entry", () -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData();
            // The loop counter is the array slot itself, so on a match at[0] holds the matching
            // index; with no match it ends at data.size() and the poll is retried.
            for (at[0] = 0; at[0] < data.size(); at[0]++) {
                if (which.test((CircleChatRoomData.DataBean) data.get(at[0]))) {
                    return true;
                }
            }
            return false;
        });
        // The data index plus one, for the class strip header.
        clickItem(rooms, 1 + at[0]); // row 0 is the class strip
        return main;
    }

    /** Opens the meeting room that {@code from} starts; it is closed after the test. */
    private VoiceChatActivity room(android.app.Activity from) {
        Intent intent = Screens.startedBy(from, VoiceChatActivity.class);
        // Built from the exact intent the previous screen started, so the room receives the same
        // extras.
        ActivityController<VoiceChatActivity> room = Robolectric.buildActivity(VoiceChatActivity.class, intent);
        // Recorded so that closeRooms can tear the room down if the test does not.
        rooms.add(room);
        return room.setup().get();
    }

    /**
     * Controllers of rooms opened through room and not yet closed.
     */
    private final List<ActivityController<VoiceChatActivity>> rooms = new ArrayList<>();

    /** Leaves a room as its back key does (replies still in flight then find it finishing). */
    private void close(VoiceChatActivity room) {
        Screens.quiet();
        room.finish();
        // Finds this room's controller by identity and runs it through pause, stop and destroy;
        // get() throws if the room was not opened through room.
        rooms.stream().filter(r -> r.get() == room).findFirst().get().pause().stop().destroy();
        // Removing it keeps closeRooms from closing the same room twice.
        rooms.removeIf(r -> r.get() == room);
    }

    @After
    public void closeRooms() {
        // Iterates a copy, because close removes from rooms and changing the list mid-iteration
        // would throw ConcurrentModificationException.
        new ArrayList<>(rooms).forEach(r -> close(r.get()));
        Screens.settle();
    }

    @Test
    public void signUpForSessionThenItShowsAmongOnesOwn() {
        // The meeting entry of the home list carries chat room id 0 and the meet id 81 this test
        // uses.
        MainActivity main = openEntry(e -> e.getChatRoomId() == 0 && e.getMeetId() == 81);
        VoiceApplyActivity apply = next(main, VoiceApplyActivity.class);
        pick(apply, 2);
        assertEquals("周五夜聊", text(apply, R.id.tv_title));
        assertEquals("立即报名", text(apply, R.id.tv_apply));
        click(apply, R.id.tv_apply);
        waitFor("the sign-up", () -> "报名成功".equals(toast()));
        VoiceApplySuccessActivity success = next(apply, VoiceApplySuccessActivity.class);
        // The button text is checked on the sign-up screen, which stays behind the success screen
        // and updates after signing up.
        assertEquals("进群看看", text(apply, R.id.tv_apply));
        click(success, R.id.tv_into_chat);
        VoiceChatActivity chat = room(success);
        // Chip 2 is the session with id 812.
        assertEquals(812, chat.getIntent().getIntExtra("meetSessionID", 0));
        // the session starts tomorrow: the room shows when to sign in, not the seats
        waitFor("the sign-in time", () -> chat.findViewById(R.id.sign_in_and_tv_relayout).getVisibility() == View.VISIBLE);

        click(apply, R.id.iv_share);
        Intent share = Screens.startedBy(apply, ShareActivity.class);
        // The share link carries the meeting id and the signed-in user's id.
        assertEquals("http://h5.app.example/meeting.html?meetingId=81&shareUserId=" + me.getData().getUserId() + "&app=android",
                share.getStringExtra("shareUrl"));

        // The entry with chat room id -1 leads to the list of one's own sessions.
        MyVoiceActivity mine = next(openEntry(e -> e.getChatRoomId() == -1), MyVoiceActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        waitFor("one's sessions", () -> list.getAdapter().getItemCount() == 1);
        clickItem(list, 0);
        // Opening the session from one's own list must give the room the same extras as opening it
        // from the success screen.
        assertEquals(chat.getIntent().getExtras().toString(), room(mine).getIntent().getExtras().toString());
    }

    @Test
    public void signingUpTwiceShowsServerMessage() {
        // Both sign-up screens are built from the one intent MainActivity started, so they show
        // the same meeting.
        Intent open = Screens.startedBy(openEntry(e -> e.getChatRoomId() == 0 && e.getMeetId() == 81));
        VoiceApplyActivity first = Robolectric.buildActivity(VoiceApplyActivity.class, open).setup().get();
        VoiceApplyActivity second = Robolectric.buildActivity(VoiceApplyActivity.class, open).setup().get();
        pick(first, 2);
        pick(second, 2);
        click(first, R.id.tv_apply);
        waitFor("the sign-up", () -> "报名成功".equals(toast()));
        next(first, VoiceApplySuccessActivity.class);
        // The second screen still offers sign-up because it loaded before the first signed up; the
        // server then refuses it.
        click(second, R.id.tv_apply);
        waitFor("the server's message", () -> "你已经报名了".equals(toast()));
        Screens.assertNoScreenStarted(second);
    }

    @Test
    public void endedSessionIsClosed() throws Exception {
        VoiceApplyActivity apply = next(openEntry(e -> e.getChatRoomId() == 0 && e.getMeetId() == 81), VoiceApplyActivity.class);
        // Chip 0 is a session whose sign-up has closed.
        pick(apply, 0);
        assertEquals("报名已截止，不可报名", text(apply, R.id.tv_state));
        // The apply button is made unclickable as well as relabelled.
        assertFalse(apply.findViewById(R.id.tv_apply).isClickable());

        // a seed user who took part in it finds it ended among their sessions
        Screens.signIn("13800000003", false);
        MyVoiceActivity mine = next(openEntry(e -> e.getChatRoomId() == -1), MyVoiceActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        // Session 810 is one this seed user took part in.
        int row = row(list, 810);
        assertEquals("已经结束", ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_state)).getText());
        clickItem(list, row);
        // Tapping an ended session only shows the same state as a toast and opens no room.
        assertEquals("已经结束", toast());
        Screens.assertNoScreenStarted(mine);
    }

    @Test
    public void greetingOnFirstEntryIsCheckedThenMemberQuits() throws Exception {
        // Signed up through the API, then the room is entered through one's sessions list.
        signUp(me, 812);
        VoiceChatActivity room = enter(me, 812);
        waitFor("the greeting", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog greeting = ShadowDialog.getLatestDialog();
        EditText text = greeting.findViewById(R.id.edit_text);
        // Sending empty text is refused with a toast and the dialog stays.
        text.setText("");
        greeting.findViewById(R.id.enter_send).performClick();
        assertEquals("发送内容不能为空", toast());
        // new char[61] holds 61 NUL chars, and replace turns them into 61 copies of one character,
        // one more than the field accepts.
        text.setText(new String(new char[61]).replace('\0', '聊'));
        assertEquals("最多可输入60字", toast());
        // The field keeps only the first 60 characters and shows the toast.
        assertEquals(60, text.length());
        greeting.findViewById(R.id.enter_send).performClick();
        // A valid greeting sends and closes the dialog.
        assertFalse(greeting.isShowing());
        ListView messages = room.findViewById(R.id.list);
        // The greeting appears as the room's only message.
        waitFor("the greeting in the room", () -> messages.getAdapter().getCount() == 1);

        click(room, R.id.chat_invite);
        Intent invite = Screens.startedBy(room, ShareChatRoomActivity.class);
        assertEquals("seed/avatar-4.png", invite.getStringExtra("header")); // the host's, who made the room's chat
        // The room's groupId is passed on to the invite screen as chatRoomId.
        assertEquals(room.getIntent().getStringExtra("groupId"), invite.getStringExtra("chatRoomId"));

        // the member taps their own avatar and quits the room
        confirm(card(room, 0), "退出群聊");
        // Polled through a method reference until the room finishes itself.
        waitFor("the room closed", room::isFinishing);
    }

    @Test
    public void hostKicksMemberThenDissolvesRoom() throws Exception {
        // A seed user who hosts the meeting, signed in with an existing number.
        LoginData host = Screens.signIn("13800000004", false);
        signUp(host, 812);
        signUp(me, 812);
        close(enter(host, 812)); // the host opens the room's chat before the member comes
        VoiceChatActivity member = enter(me, 812);
        waitFor("the greeting", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Sends the greeting as the dialog holds it, so the member's message is in the room, then
        // the member leaves.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_send).performClick();
        close(member);

        // the member's card offers a chat with them, which leaves the room
        VoiceChatActivity first = enter(host, 812);
        // Row 0 is the member's greeting, so the card is the member's.
        card(first, 0).findViewById(R.id.send_message).performClick();
        Intent chat = Screens.startedBy(first, ChatActivity.class);
        assertEquals(String.valueOf(me.getData().getUserId()), chat.getStringExtra("userId"));
        assertTrue(first.isFinishing());
        close(first);

        // The host comes back to a new room, the previous one having finished.
        VoiceChatActivity room = enter(host, 812);
        // The host's card on the member offers kicking them out.
        confirm(card(room, 0), "踢出群聊");
        waitFor("the kick", () -> "成功踢出".equals(toast()));

        // The host sends a message so that row 1 is the host's own, whose card offers dissolving.
        Screens.type(room, R.id.edit_message, "散了吧");
        click(room, R.id.send_button);
        confirm(card(room, 1), "解散群聊");
        waitFor("the room closed", room::isFinishing);
    }

    /** Taps the avatar of message {@code row} of a room, once it is in, and gives the user's card. */
    private static Dialog card(VoiceChatActivity room, int row) {
        ListView messages = room.findViewById(R.id.list);
        // Waits until the message at row exists in the adapter.
        waitFor("the message", () -> messages.getAdapter().getCount() > row);
        // the room's details, which the card reads, come with the join that lets one send
        waitFor("the room joined", () -> room.findViewById(R.id.edit_message).isEnabled());
        // The dialog count before the tap lets the wait tell a newly shown card from earlier
        // dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        // getView with a null convertView builds a fresh row view, whose avatar is clicked.
        avatar(messages.getAdapter().getView(row, null, messages)).performClick();
        waitFor("the card", () -> ShadowDialog.getShownDialogs().size() > shown
                && ShadowDialog.getLatestDialog().findViewById(R.id.kick_out) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Checks the card's action on its user (kick, dissolve or quit) and confirms it. */
    private static void confirm(Dialog card, String action) {
        // Fails if the card offers a different action for this user.
        assertEquals(action, ((TextView) card.findViewById(R.id.kick_out)).getText().toString());
        // The action asks for confirmation in an AlertDialog, whose positive button is then
        // pressed.
        card.findViewById(R.id.kick_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A depth-first search for the first CircleImageView under view, returning null when there is
     * none.
     */
    private static View avatar(View view) {
        if (view instanceof CircleImageView) {
            return view;
        }
        // The instanceof test is repeated on each pass, so a leaf view ends the loop at once and
        // the casts are only made on a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = avatar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks session chip {@code index} of the sign-up screen once the details of all its sessions are in. */
    private static void pick(VoiceApplyActivity apply, int index) {
        LinearLayout sessions = apply.findViewById(R.id.ll_session);
        // Waits for three chips and for the private sessionMap, read by reflection, to hold
        // details for all three.
        waitFor("the sessions", () -> sessions.getChildCount() == 3
                && ReflectionHelpers.<Map<?, ?>>getField(apply, "sessionMap").size() == 3);
        sessions.getChildAt(index).performClick();
    }

    @Test
    public void secondMemberShowsOnFirstOnesSeats() throws Exception {
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        // Both users sign up for session 811 so they can meet in its room.
        signUp(me, 811);
        signUp(other, 811);
        VoiceChatActivity mine = enter(me, 811);
        ConferenceMemberView myself = seat(mine, me);
        // A stream id on one's own seat shows one's stream is published.
        waitFor("my stream", () -> myself.getStreamId() != null);

        VoiceChatActivity theirs = enter(other, 811);
        ConferenceMemberView them = seat(theirs, other);
        waitFor("their stream", () -> them.getStreamId() != null);
        ConferenceMemberView themOnMine = seat(mine, other);
        // Their seat on my screen must carry the same stream id as on theirs.
        waitFor("them on my seats", () -> them.getStreamId().equals(themOnMine.getStreamId()));
        // And my stream must reach their seats the same way.
        assertEquals(myself.getStreamId(), seat(theirs, me).getStreamId());
        waitFor("them speaking", () -> talking(themOnMine));

        // they turn their voice off and their video on, which my seats show
        click(theirs, R.id.ll_mic);
        // Turning the microphone off shows the seat's third child and stops the speaking ring.
        waitFor("their voice off", () -> themOnMine.getChildAt(2).getVisibility() == View.VISIBLE && !talking(themOnMine));
        click(theirs, R.id.ll_video_state);
        // Turning video on shows the seat's surface view on the other member's screen.
        waitFor("their video on", () -> themOnMine.getSurfaceView().getVisibility() == View.VISIBLE);
    }

    /** Whether a seat draws the ring of a member who speaks. */
    private static boolean talking(ConferenceMemberView seat) {
        // A 1x1 bitmap is enough, since only the circles that ShadowCanvas records are inspected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        seat.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            // Each recorded circle is checked for this exact ARGB colour; any match counts as
            // speaking.
            if (drawn.getDrawnCircle(i).paint.getColor() == 0xFF25E6FF) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signInWithinTenMinutesOfTheStart() throws Exception {
        // Picks a session of meeting 82 starting 1 to 9 minutes from now: inside the ten minutes,
        // not yet begun.
        int session = sessionStartingWithin(82, 60_000, 540_000);
        signUp(me, session);
        MeetSignView sign = enter(me, session).findViewById(R.id.sign_view);
        // The sign view's centre text must end with the sign-in prompt before it is tapped.
        waitFor("the sign-in", () -> sign.getCenterText() != null && sign.getCenterText().endsWith("点击签到"));
        sign.performClick();
        waitFor("signed in", () -> "签到成功".equals(toast()));
        // Entering again opens a second room, which must show that sign-in already happened.
        MeetSignView again = enter(me, session).findViewById(R.id.sign_view);
        waitFor("signed in before", () -> "已经签到".equals(again.getCenterText()));
    }

    /** A session of a meeting that starts between {@code from} and {@code to} ms from now, as the stand-in's API lists them. */
    private int sessionStartingWithin(int meeting, long from, long to) throws Exception {
        // Fetches the meeting's sessions and parses the JSON reply with Gson.
        MeetingDetailData detail = new Gson().fromJson(Screens.api(me, "social/social-rest/meeting-detail?meetingId=" + meeting), MeetingDetailData.class);
        for (MeetingDetailData.DataBean.MeetingSessionVOListBean s : detail.getData().getMeetingSessionVOList()) {
            // One more request per session for its start time, turned into milliseconds from now.
            long start = new Gson().fromJson(Screens.api(me, "social/social-rest/meeting-session-detail?meetingSessionId=" + s.getMeetingSessionId()),
                    MeetingSessionDetailData.class).getData().getMeetingSessionStartTime() - System.currentTimeMillis();
            // Both bounds are inclusive; e.g. a start 300000 ms ahead with bounds 60000 and 540000
            // is returned.
            if (start >= from && start <= to) {
                return s.getMeetingSessionId();
            }
        }
        // Fails the test when no listed session starts inside the window.
        throw new AssertionError("no session starts in time");
    }

    /** Signs {@code who} up for a session straight through the stand-in's API (the screen's sign-up closes before the start). */
    private static void signUp(LoginData who, int session) throws Exception {
        // Posts the session id under the key meetingSessionId as who.
        Screens.api(who, "social/social-rest/apply-meeting-session", "meetingSessionId", session);
    }

    /** As {@code who}, opens the room of a session from the home page's entry of one's sessions. */
    private VoiceChatActivity enter(LoginData who, int session) {
        // Stores who as the user info before openEntry builds a main screen for them.
        Util.setUserInfoData(who);
        MyVoiceActivity mine = next(openEntry(e -> e.getChatRoomId() == -1), MyVoiceActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        // row waits until the session is listed before its position is clicked.
        clickItem(list, row(list, session));
        return room(mine);
    }

    /** The row of a session in the list of one's sessions, once it is in. */
    private static int row(RecyclerView list, int session) {
        // -1 marks not found until a poll sees the session.
        int[] at = {-1};
        waitFor("the session", () -> {
            List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
            for (int i = 0; i < rows.size(); i++) {
                if (((MyMeetingData.DataBean) rows.get(i)).getMeetingSessionId() == session) {
                    // There is no break, so if a session were listed twice the last row would win.
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    /** The seat of {@code who} in a room, once the seats are in. */
    private static ConferenceMemberView seat(VoiceChatActivity room, LoginData who) {
        // A negative position means the member is not seated yet, so the wait continues.
        waitFor("the seat", () -> room.getUserPosition(who.getData().getUserId()) >= 0);
        ViewGroup seats = room.findViewById(R.id.surface_view_group);
        // The position returned is the seat's child index in surface_view_group.
        return (ConferenceMemberView) seats.getChildAt(room.getUserPosition(who.getData().getUserId()));
    }
}
