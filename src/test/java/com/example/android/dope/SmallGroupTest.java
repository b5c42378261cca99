/*
 * Drives the app's small-group screens under Robolectric against a backend that is started once
 * for the class, with a fresh user signed in before each test. Each test builds a screen, taps
 * views through the Screens helpers, and follows the intent one screen starts into a newly built
 * next screen. It then checks toasts, view text, the IM message lists and the replies that api
 * fetches from the backend. Two static collections tie the tests together: chats holds every group
 * chat controller that chatFrom builds, so leaveChats can tear them down, and groups records each
 * group made here, so dissolveGroups can remove it as its owner. Any switch to another user goes
 * through imAs, which clears the open chats, stores that user's login and builds a MainActivity
 * before confirming the IM sign-in.
 */
package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.dope.activity.ChatRoomEditBackgroundActivity;
import com.example.android.dope.activity.EditChatRoomTopicActivity;
import com.example.android.dope.activity.GroupNoticeActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MessageNotificationActivity;
import com.example.android.dope.activity.ReleaseChoseCircleActivity;
import com.example.android.dope.activity.ShareChatRoomActivity;
import com.example.android.dope.activity.ShareGroupActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.fragment.ChatGroupFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.smallgroup.ChatRoomTopicActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity1;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity2;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.smallgroup.DialogBeforeJoinSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.smallgroup.SmallGroupApplyActivity;
import com.example.android.dope.smallgroup.SmallGroupDetailActivity;
import com.example.android.dope.smallgroup.SmallGroupEnterApplyActivity;
import com.example.android.dope.smallgroup.SmallGroupInviteFriendsActivity;
import com.example.android.dope.smallgroup.SmallGroupMemberActivity;
import com.example.android.dope.smallgroup.SmallGroupMoreDialogActivity;
import com.example.android.dope.smallgroup.SmallGroupQRCodeActivity;
import com.example.android.dope.smallgroup.SmallGroupSettingActivity;
import com.example.android.dope.smallgroup.SmallGroupSettingMemberActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.encoding.EncodingHandler;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small-group jobs and their checks, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmallGroupTest {

    /**
     * The user that signedIn creates before each test; it is the acting user unless imAs switches,
     * and it is recorded as owner for groups created through the screens.
     */
    private LoginData me;
    /** The name the stand-in knows me by (the cached login keeps the name it had at sign-in). */
    private String myName;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once per class, before signedIn makes its first backend request.
        Backend.start();
    }

    /**
     * The group chat screens opened. They get the chat's events while they live, so a user's screens
     * are left when another user signs in (in the app that is another phone), and all at the end.
     */
    private static final List<ActivityController<SmallChatGroupActivity>> chats = new ArrayList<>();

    /** The groups made here, with their owners: dissolved after each test, so other tests' lists stay as seeded. */
    private static final Map<Integer, LoginData> groups = new HashMap<>();

    @After
    public void leaveChats() {
        // Screens.quiet is called before the chat screens are torn down, as menuOf and
        // inviteFriendsFromTheGroup also do before tapping.
        Screens.quiet();
        chats.forEach(c -> {
            // finish comes first, so each screen is already finishing when its controller drives
            // it through pause, stop and destroy.
            c.get().finish();
            c.pause().stop().destroy();
        });
        // Clearing matters because imAs also calls this method, so a controller that is already
        // destroyed is never stepped through its lifecycle a second time.
        chats.clear();
    }

    @After
    public void dissolveGroups() {
        // Each dissolve request goes out under the login recorded with the group, because the map
        // holds the owner for every group, including groups that the create screens made for me.
        groups.forEach((id, owner) -> api(owner, "dissolve-chatroomv2", "chatRoomId", id));
        groups.clear();
    }

    @Before
    public void signedIn() throws Exception {
        // Every test gets a new mobile number, so the state of one user never carries over into
        // the next test.
        String mobile = Screens.newMobile();
        me = Screens.signIn(mobile, true);
        // The name is the mobile number with a "u" prefix; the mention check in
        // ownerSeesMembersMentionsKicksAndSetsTopic compares against it.
        myName = "u" + mobile;
    }

    @Test
    public void createGroupFromHomeThenListed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home page is the fragment tagged "tab0"; tapGroup reads its group list the same way.
        ViewPagerFragment home = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.getView().findViewById(R.id.tv_create).performClick();
        // The first dialog's ok button has to be pressed before the create screen is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        CreateSmallGroupActivity create = next(main, CreateSmallGroupActivity.class);

        ViewGroup classes = create.findViewById(R.id.interest_flow_layout);
        // The class chips load asynchronously; the test waits until three are shown before it
        // picks one.
        waitFor("the classes", () -> classes.getChildCount() == 3);
        // Next stays disabled until a class is chosen, and the test checks that before the click.
        assertFalse(create.findViewById(R.id.next).isEnabled());
        classes.getChildAt(1).performClick();
        // The random-name button has to fill the name field; the test waits for that and then
        // overwrites the name with its own.
        click(create, R.id.random_but);
        waitFor("a random name", () -> !text(create, R.id.group_name).isEmpty());
        type(create, R.id.group_name, "周末开黑");
        click(create, R.id.next);

        // The extras of the intent that starts the chat give the new group's id and the name that
        // was typed.
        Intent open = Screens.startedBy(create, SmallChatGroupActivity.class);
        String groupId = open.getStringExtra("groupId");
        // The group is recorded so it is dissolved after the test; the id arrives as a string and
        // is parsed to the map's key type.
        groups.put(Integer.parseInt(groupId), me);
        assertEquals("周末开黑", open.getStringExtra("userName"));
        waitFor("the create screen to close", create::isFinishing);

        // A fresh MainActivity loads the home list again, so it now includes the new group.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapGroup(again, Integer.parseInt(groupId));
        assertEquals(groupId, Screens.startedBy(again).getStringExtra("groupId"));
    }

    /**
     * Picking the class at index 0 shows an offer dialog rather than going on; its confirm opens
     * an existing group, whose id is expected to be "96".
     */
    @Test
    public void createOffersJoiningAGroupOfTheClass() {
        CreateSmallGroupActivity create = Robolectric.buildActivity(CreateSmallGroupActivity.class).setup().get();
        ViewGroup classes = create.findViewById(R.id.interest_flow_layout);
        waitFor("the classes", () -> classes.getChildCount() == 3);
        classes.getChildAt(0).performClick();
        Dialog offer = dialogOf(create);
        assertTrue(((TextView) offer.findViewById(R.id.text)).getText().toString().contains("闲聊类型的限时群聊"));
        offer.findViewById(R.id.join_ok_text).performClick();
        SmallChatGroupActivity group = chatFrom(create);
        assertEquals("96", group.getIntent().getStringExtra("groupId"));
    }

    @Test
    public void joinVerifiedGroupWithPhotoAndGreeting() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        // The third argument 1 turns picture verification on, which is why tapping the group opens
        // DialogBeforeJoinSmallGroupActivity instead of the chat.
        int groupId = newGroup(owner, 53, 1).getInt("chatRoomId");
        MainActivity main = imAs(me);
        tapGroup(main, groupId);
        DialogBeforeJoinSmallGroupActivity before = next(main, DialogBeforeJoinSmallGroupActivity.class);

        // Joining without a photo is refused with a toast; the screen keeps the join blocked until
        // a photo is picked.
        click(before, R.id.but_join);
        assertEquals("请先选择照片", toast());
        click(before, R.id.camera);
        Intent pick = Screens.startedBy(before);
        File photo = photo("photo.png");
        // The photo picker's reply is simulated: a result with SELECTED_PHOTOS holding one file
        // path, delivered against the intent the camera button started.
        shadowOf(before).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        type(before, R.id.edit_text, "大家好，我来了");
        click(before, R.id.but_join);
        SmallChatGroupActivity chat = chatFrom(before);
        // The screen that shows before joining closes itself once it has started the chat.
        assertTrue(before.isFinishing());

        // once joined, the photo, then the greeting go out as the first messages
        join(chat);
        // Two messages are expected in the list: the photo first and then the greeting, in the
        // order the assertions below check.
        waitFor("the first messages", () -> messages(chat).size() == 2);
        assertEquals(EMMessage.Type.IMAGE, messages(chat).get(0).getType());
        assertEquals("大家好，我来了", ((EMTextMessageBody) messages(chat).get(1).getBody()).getMessage());
        // The backend's detail reply for me reports isJoin 1 once the join has gone through.
        assertEquals(1, api(me, "chatroomv2-detail?chatRoomId=" + groupId).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    public void chatReachesTheOtherMembers() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        // Class 52 with picVerify 0 makes a group without picture verification, so joining goes
        // straight from the chat screen.
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        SmallChatGroupActivity chat = joinAfterOwner(owner, groupId);
        // After joining, the chat shows a greeting dialog whose text is prefilled with the user's
        // name.
        Dialog greeting = dialogOf(chat);
        TextView words = greeting.findViewById(R.id.edit_text);
        assertEquals("大家好，我是" + me.getData().getUserName(), words.getText().toString());
        // Clearing the prefilled text proves that an empty greeting is refused before the real one
        // is sent.
        words.setText("");
        greeting.findViewById(R.id.enter_send).performClick();
        assertEquals("发送内容不能为空", toast());
        words.setText("大家好");
        greeting.findViewById(R.id.enter_send).performClick();
        type(chat, R.id.edit_message, "有人吗");
        click(chat, R.id.send_button);
        // The test waits until both messages have the SUCCESS status, because imAs below tears
        // down this screen and switches the IM to the owner.
        waitFor("both sent", () -> messages(chat).size() == 2 && messages(chat).stream().allMatch(m -> m.status() == EMMessage.Status.SUCCESS));

        // back as the owner: both messages in the group
        SmallChatGroupActivity again = openFromHome(imAs(owner), groupId);
        // The owner's newly opened chat must list both messages in the order they were sent: the
        // greeting, then the typed line.
        waitFor("the messages", () -> messages(again).size() == 2);
        assertEquals("大家好", body(messages(again).get(0)));
        assertEquals("有人吗", body(messages(again).get(1)));
    }

    @Test
    public void ownerSeesMembersMentionsKicksAndSetsTopic() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        SmallChatGroupActivity joined = joinAfterOwner(owner, groupId);
        type(joined, R.id.edit_message, "我是新来的");
        click(joined, R.id.send_button);
        // The member's message gives the owner's list a row carrying the member's avatar, which
        // profileOf(chat, 0) taps below.
        waitFor("sent", () -> messages(joined).size() == 1 && messages(joined).get(0).status() == EMMessage.Status.SUCCESS);

        SmallChatGroupActivity chat = openFromHome(imAs(owner), groupId);
        // "2名成员" is the owner plus me; the count shows only after the group details have loaded.
        waitFor("the member count", () -> text(chat, R.id.small_member_count).equals("2名成员"));
        click(chat, R.id.small_member_count);
        SmallGroupMemberActivity members = next(chat, SmallGroupMemberActivity.class);
        waitFor("the members", () -> text(members, R.id.title).equals("2名群成员"));

        // the member's row: profile, then @
        waitFor("the message", () -> messages(chat).size() == 1);
        // Message 0 is the member's line, so its avatar opens the member's profile dialog.
        Dialog profile = profileOf(chat, 0);
        profile.findViewById(R.id.at_user).performClick();
        // The mention inserts "@", the name the backend knows, and a trailing space; that name is
        // myName, not the one in the cached login.
        assertEquals("@" + myName + " ", text(chat, R.id.edit_message));
        click(chat, R.id.send_button);
        waitFor("the mention sent", () -> messages(chat).size() == 2);
        // The sent mention carries the mentioned user's id as a string, in a JSONArray under the
        // at-message attribute of the message ext.
        assertEquals(String.valueOf(me.getData().getUserId()),
                ((JSONArray) messages(chat).get(1).ext().get(EaseConstant.MESSAGE_ATTR_AT_MSG)).getString(0));

        // kick: the member count drops, and the member can't come back
        profile = profileOf(chat, 0);
        assertEquals("踢出群聊", ((TextView) profile.findViewById(R.id.kick_out)).getText().toString());
        profile.findViewById(R.id.kick_out).performClick();
        ((AlertDialog) dialogOf(chat)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the kick", () -> "成功踢出".equals(toast()));
        // After the kick only the owner remains, so the count drops to "1名成员".
        waitFor("one member left", () -> text(chat, R.id.small_member_count).equals("1名成员"));

        // a topic card chosen from the topic sheet shows in the group
        click(chat, R.id.topic_relayout);
        ChatRoomTopicActivity topics = next(chat, ChatRoomTopicActivity.class);
        waitFor("the cards", () -> topics.findViewById(R.id.recyclerview) != null
                && rows(topics.findViewById(R.id.recyclerview)).size() > 0);
        // Choosing the first card closes the topic sheet and puts that card's text in the chat's
        // topic bar.
        clickItem(topics.findViewById(R.id.recyclerview), 0);
        waitFor("the topic", () -> topics.isFinishing());
        assertEquals("用三个词介绍一下自己", text(chat, R.id.tv_topic));

        SmallChatGroupActivity kicked = openFromHome(imAs(me), groupId);
        join(kicked);
        waitFor("the refusal", () -> "你已被移出该群聊".equals(toast()) && kicked.isFinishing());
    }

    @Test
    public void ownerRenamesSetsBackgroundRemovesMemberAndDissolves() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        // Joining me through the API gives the group a second member for the removal step further
        // down.
        api(me, "join-chatroomv2", "chatRoomId", groupId);
        SmallChatGroupActivity chat = openFromHome(imAs(owner), groupId);
        // dissolving from the menu, then cancelling and going back, leaves the chat open
        SmallGroupMoreDialogActivity more = menuOf(chat);
        // The exit entry, seen by the owner, asks whether to dissolve; the negative button cancels
        // the dissolve.
        click(more, R.id.tv_exit);
        ((AlertDialog) dialogOf(more)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        more.onBackPressed();
        // The menu's result has to reach the chat through handBack, because Robolectric does not
        // deliver it between separately built activities.
        handBack(chat, more);
        // After the cancel, the chat must still be open.
        assertFalse(chat.isFinishing());
        SmallGroupDetailActivity detail = detailOf(chat);

        click(detail, R.id.chat_group_name_layout);
        EditChatRoomTopicActivity rename = next(detail, EditChatRoomTopicActivity.class);
        type(rename, R.id.party_topic, "改过的名字");
        click(rename, R.id.complete);
        waitFor("the rename", () -> rename.isFinishing());
        // The rename result is handed to the detail screen, which then shows the new name.
        handBack(detail, rename);
        assertEquals("改过的名字", text(detail, R.id.chat_group_name));

        click(detail, R.id.chat_group_background_relayout);
        ChatRoomEditBackgroundActivity background = next(detail, ChatRoomEditBackgroundActivity.class);
        click(background, R.id.chose_local_relayout);
        Intent pick = Screens.startedBy(background);
        // A picked local photo is uploaded as the background, and the screen then finishes with
        // the cover in its result.
        shadowOf(background).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo("photo.png").getPath()))));
        waitFor("the upload", () -> background.isFinishing());
        JSONObject saved = api(owner, "chatroomv2-detail?chatRoomId=" + groupId).getJSONObject("data");
        assertEquals("改过的名字", saved.getString("chatRoomName"));
        // The cover the screen returns under "groupCover" must equal the background that the
        // backend stored.
        assertEquals(shadowOf(background).getResultIntent().getStringExtra("groupCover"), saved.getString("chatRoomBackground"));

        click(detail, R.id.chat_group_remove_member_relayout);
        SmallGroupSettingMemberActivity remove = next(detail, SmallGroupSettingMemberActivity.class);
        RecyclerView members = remove.findViewById(R.id.recycle_view);
        // The row at position 1 is selected; after the confirm, the adapter shrinks from two items
        // to one.
        clickIn(members, 1, R.id.is_select);
        click(remove, R.id.complete);
        ((AlertDialog) dialogOf(remove)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the member removed", () -> members.getAdapter().getItemCount() == 1);

        click(detail, R.id.chat_group_dissolution_layout);
        ((AlertDialog) dialogOf(detail)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the dissolve", () -> detail.isFinishing());
        // Once the group is dissolved, the detail request answers with code 4005 instead of data.
        assertEquals(4005, api(owner, "chatroomv2-detail?chatRoomId=" + groupId).getInt("code"));
    }

    @Test
    public void memberMutesCannotChangeOwnersSettingsAndQuits() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        api(me, "join-chatroomv2", "chatRoomId", groupId);
        SmallChatGroupActivity chat = openFromHome(imAs(me), groupId);
        SmallGroupDetailActivity detail = detailOf(chat);

        click(detail, R.id.chat_group_name_layout);
        // For a member, the name and background rows only show a toast, and no screen is started.
        assertEquals("只有群主可以更换名称", toast());
        click(detail, R.id.chat_group_background_relayout);
        assertEquals("只有群主可以设置背景", toast());
        Screens.assertNoScreenStarted(detail);

        click(detail, R.id.switchBut);
        // The switch turns group messages off for me; the backend's detail then reports isRecive
        // 0.
        waitFor("muted", () -> api(me, "chatroomv2-detail?chatRoomId=" + groupId).optJSONObject("data").optInt("isRecive") == 0);

        // For a member, the same layout quits the group instead of dissolving it, and both the
        // detail and the chat screens close.
        click(detail, R.id.chat_group_dissolution_layout);
        waitFor("the quit", () -> detail.isFinishing() && chat.isFinishing());
        assertEquals(0, api(me, "chatroomv2-detail?chatRoomId=" + groupId).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    public void teamUpGroupsOpenTheGroup() throws Exception {
        int groupId = newGroup(Screens.signIn(Screens.newMobile(), true), 52, 0).getInt("chatRoomId");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_circle_fragment);
        // The circle tab is the fragment tagged "tab1"; page 2 of that tab holds the
        // ChatGroupFragment with the team-up groups.
        ViewPagerFragment tab = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        tab.setPosition(2);
        // The fragment is created once its page is selected, so the test waits until it exists and
        // has a view.
        waitFor("the team-up page", () -> tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatGroupFragment && f.getView() != null));
        RecyclerView groups = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ChatGroupFragment)
                .findFirst().get().getView().findViewById(R.id.group_recycler_view);
        waitFor("the groups", () -> rows(groups).size() > 0);
        ChatGroupData.DataBean first = (ChatGroupData.DataBean) rows(groups).get(0);
        assertEquals(groupId, first.getChatGroupId());
        // The new group heads the list, and its owner is its only member.
        assertEquals(1, first.getCurrentMember());
        clickItem(groups, 0);
        Intent open = Screens.startedBy(main, SmallChatGroupActivity.class);
        assertEquals(String.valueOf(groupId), open.getStringExtra("groupId"));
        // "g52" is the name that newGroup gives a class-52 group.
        assertEquals("g52", open.getStringExtra("userName"));
    }

    @Test
    public void teamUpGroupSettingsRenameTheGroup() throws Exception {
        JSONObject group = newGroup(me, 52, 0);
        // the owner's IM knows the group once its chat has been opened
        openFromHome(imAs(me), group.getInt("chatRoomId"));
        // its only starter is a click case of the detail screen that no view is bound to
        SmallGroupSettingActivity settings = Robolectric.buildActivity(SmallGroupSettingActivity.class, new Intent()
                .putExtra("groupId", group.getString("chatRoomId")).putExtra("groupName", "g52").putExtra("groupDesc", "")
                .putExtra("groupCover", "").putExtra("chatGroupNo", group.getString("chatGroupNo"))).setup().get();
        // Validation order: an empty name is refused first, then the empty description passed in
        // as the extra, before anything is saved.
        type(settings, R.id.group_name, "");
        click(settings, R.id.save);
        assertEquals("群组名字不能为空", toast());
        type(settings, R.id.group_name, "开黑小队");
        click(settings, R.id.save);
        assertEquals("群组描述不能为空", toast());
        type(settings, R.id.group_desc, "每晚九点");
        click(settings, R.id.save);
        // A save that succeeds shows a toast and closes the screen.
        waitFor("the save", () -> "修改成功".equals(toast()) && settings.isFinishing());
        assertEquals("开黑小队", api(me, "chatroomv2-detail?chatRoomId=" + group.getString("chatRoomId"))
                .getJSONObject("data").getString("chatRoomName"));
        // The rename reaches both the backend and the IM group that chatGroupNo names.
        assertEquals("开黑小队", EMClient.getInstance().groupManager().getGroup(group.getString("chatGroupNo")).getGroupName());
    }

    @Test
    public void inviteFriendsFromTheGroup() throws Exception {
        LoginData friend = Screens.signIn(Screens.newMobile(), true);
        // The new friend becomes my only friend, which is why the invite list waits for exactly
        // one row.
        Screens.befriend(me, friend);
        int groupId = newGroup(me, 52, 0).getInt("chatRoomId");
        SmallChatGroupActivity chat = openFromHome(imAs(me), groupId);
        waitFor("the group's details", () -> chat.findViewById(R.id.small_member_count).isShown());
        // Screens.quiet runs right before tapping the invite button, as in menuOf.
        Screens.quiet();
        click(chat, R.id.chat_invite);
        ShareChatRoomActivity share = next(chat, ShareChatRoomActivity.class);
        click(share, R.id.ll_dope);
        SmallGroupInviteFriendsActivity invite = next(share, SmallGroupInviteFriendsActivity.class);
        RecyclerView friends = invite.findViewById(R.id.recycler_view);
        waitFor("the friend", () -> rows(friends).size() == 1);
        clickIn(friends, 0, R.id.is_select);
        click(invite, R.id.complete);
        waitFor("the invitation", () -> invite.isFinishing());
        // The invitation adds the friend to the group directly: the detail reply for the friend
        // reports isJoin 1.
        assertEquals(1, api(friend, "chatroomv2-detail?chatRoomId=" + groupId).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    public void ownerApprovesAnApplicationFromTheGroupNotices() throws Exception {
        LoginData applicant = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(me, 52, 0).getInt("chatRoomId");
        // no screen sends an application (SmallGroupApplyActivity never calls applyWithAnswer)
        api(applicant, "apply-chatgroup", "chatGroupId", groupId, "answer", "我也想玩");
        MainActivity main = imAs(me);
        click(main, R.id.tab_message_fragment);
        // The messages tab fills in after the click, so the test waits for the notification row to
        // exist.
        waitFor("the messages page", () -> main.findViewById(R.id.rl_notification) != null);
        click(main, R.id.rl_notification);
        MessageNotificationActivity notices = next(main, MessageNotificationActivity.class);
        click(notices, R.id.group_relayout);
        GroupNoticeActivity groupNotices = next(notices, GroupNoticeActivity.class);
        RecyclerView list = groupNotices.findViewById(R.id.recycler_view);
        waitFor("the application", () -> rows(list).size() == 1);
        // The row's to_deal_with button opens the review screen for that application.
        clickIn(list, 0, R.id.to_deal_with);
        SmallGroupEnterApplyActivity review = next(groupNotices, SmallGroupEnterApplyActivity.class);
        assertEquals("我也想玩", text(review, R.id.answer_text));
        // a session that ran out meanwhile: the server refuses, and the application stays open
        Screens.expire(me);
        click(review, R.id.agree);
        waitFor("the refusal", () -> "操作失败，请重试".equals(toast()));
        assertEquals(View.VISIBLE, review.findViewById(R.id.refuse_agree_relayout).getVisibility());
        // My login is stored again, so the second approve goes through.
        Util.setUserInfoData(me);
        click(review, R.id.agree);
        waitFor("the approval", () -> "已同意".equals(text(review, R.id.result_text)));
        assertEquals(1, api(applicant, "chatroomv2-detail?chatRoomId=" + groupId).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupCodeReadFromAPictureEntersTheGroup() throws Exception {
        JSONObject group = newGroup(Screens.signIn(Screens.newMobile(), true), 52, 0);
        // My login is stored so the code screen and the screens it leads to act as me, not as the
        // group's owner.
        Util.setUserInfoData(me);
        // no screen of the app starts the group's code screen: it gets the extras it reads
        SmallGroupQRCodeActivity code = Robolectric.buildActivity(SmallGroupQRCodeActivity.class, new Intent()
                .putExtra("groupId", group.getString("chatRoomId")).putExtra("groupName", "g52")
                .putExtra("EMGroupId", group.getString("chatGroupNo"))).setup().get();
        // The group number shown is the IM group id, chatGroupNo, not chatRoomId.
        assertEquals("群号：" + group.getString("chatGroupNo"), text(code, R.id.group_number));
        File picture = new File(code.getCacheDir(), "code.png");
        // The screen's own code image is written to a PNG file, so it can later be fed back in as
        // the picked picture.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qr_code)).getDrawable()).getBitmap()
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(code, R.id.scan_qr_code);
        CaptureActivity capture = next(code, CaptureActivity.class);
        click(capture, R.id.tv_photo);
        // The photo button starts a pick intent; the next started activity is read directly to
        // check its ACTION_PICK action.
        Intent pick = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // a code that holds no link, such as a phone number, is only shown
        File phone = new File(code.getCacheDir(), "phone.png");
        try (FileOutputStream out = new FileOutputStream(phone)) {
            // A code that holds "tel:10086" is shown as a toast, and no screen is started.
            EncodingHandler.createQRCode("tel:10086", 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(phone)));
        assertEquals("tel:10086", toast());
        Screens.assertNoScreenStarted(capture);
        // Each pick needs a new tap of the photo button, because the result is delivered against
        // the intent that this tap starts.
        click(capture, R.id.tv_photo);
        pick = shadowOf(capture).getNextStartedActivity();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Reading the group's own code opens its apply screen, which shows the name and a count of
        // one member out of twelve.
        SmallGroupApplyActivity apply = next(capture, SmallGroupApplyActivity.class);
        assertEquals("g52", text(apply, R.id.group_name));
        assertEquals("1/12", text(apply, R.id.current_member));
        click(apply, R.id.apply_group);
        // For this group, applying goes straight into the chat, and the backend then reports me as
        // joined.
        SmallChatGroupActivity chat = chatFrom(apply);
        assertEquals(group.getString("chatRoomId"), chat.getIntent().getStringExtra("groupId"));
        assertEquals(1, api(me, "chatroomv2-detail?chatRoomId=" + group.getString("chatRoomId")).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    public void shareGroupToTheSquareAndElsewhere() throws Exception {
        int groupId = newGroup(me, 52, 0).getInt("chatRoomId");
        // The detail reply is parsed by Gson into SmallChatGroupData and passed as the "data"
        // extra that the share screen reads.
        Intent withGroup = new Intent().putExtra("data", new Gson().fromJson(
                api(me, "chatroomv2-detail?chatRoomId=" + groupId).toString(), SmallChatGroupData.class));
        // no screen of the app starts the share screen: it gets the group it reads
        ShareGroupActivity share = Robolectric.buildActivity(ShareGroupActivity.class, withGroup).setup().get();
        // The square tab shows the residue text once it loads; the check waits for that exact
        // text.
        waitFor("the square tab", () -> share.findViewById(R.id.tv_residue_count) != null
                && "目前还差11".equals(text(share, R.id.tv_residue_count)));
        type(share, R.id.et_input, "来组队");
        click(share, R.id.tv_publish);
        waitFor("the post", () -> "发布成功".equals(toast()) && share.isFinishing());
        // The first entry that this query of the square list returns must be the new post, with
        // the shared group attached.
        JSONObject post = api(me, "square-list?pageSize=10&startId=0&orderType=2").getJSONArray("data").getJSONObject(0);
        assertEquals("来组队", post.getString("txt"));
        assertEquals(groupId, post.getJSONObject("chatGroupInfo").getInt("chatGroupId"));

        // A second share screen is built with the same intent, to drive the tab that holds the QR
        // code and WeChat entries.
        ShareGroupActivity other = Robolectric.buildActivity(ShareGroupActivity.class, withGroup).setup().get();
        waitFor("the other tab", () -> other.findViewById(R.id.ll_qr_code) != null);
        click(other, R.id.ll_qr_code);
        assertEquals("保存二维码到相册", toast());
        click(other, R.id.ll_wechat);
        // The expected toast text starts with a space, exactly as the equals check gives it.
        waitFor("the share", () -> " 分享成功".equals(toast()));
    }

    @Test
    public void olderCreateFlowWithMemberLimitsAndCircle() throws Exception {
        // Joining circle 11 makes it my only circle, so the circle picker later shows exactly one
        // row.
        api(me, "join-circle-v2", "circleId", 11);
        // no screen of the app starts this flow
        CreateSmallGroupActivity1 create = Robolectric.buildActivity(CreateSmallGroupActivity1.class).setup().get();
        // A dialog opens with the screen; its ok button has to be pressed before the form can be
        // used.
        dialogOf(create).findViewById(R.id.ok_text).performClick();
        click(create, R.id.next);
        assertEquals("群组名字不能为空", toast());
        type(create, R.id.group_name, "周末约饭");
        click(create, R.id.add);
        click(create, R.id.add);
        click(create, R.id.add);
        // Three taps on add reach the upper limit, and the third brings the toast.
        assertEquals("人数上限为12人", toast());
        for (int i = 0; i < 10; i++) {
            click(create, R.id.remove);
        }
        assertEquals("人数最少为3人", toast());
        // Ten taps on remove bring the floor toast, and the count stays at "3" rather than going
        // lower.
        assertEquals("3", text(create, R.id.limit_count));

        click(create, R.id.chose_circle);
        ReleaseChoseCircleActivity circles = next(create, ReleaseChoseCircleActivity.class);
        RecyclerView list = circles.findViewById(R.id.recycler_view);
        waitFor("my circles", () -> rows(list).size() == 1);
        clickItem(list, 0);
        // The picked circle reaches the create screen only through handBack, which then shows the
        // circle's name on the button.
        handBack(create, circles);
        assertEquals("深夜歌单", text(create, R.id.chose_circle));

        click(create, R.id.next);
        // Creating the group shows a second dialog, and it has to be dismissed before the chat is
        // checked.
        dialogOf(create).dismiss(); // the points reward
        SmallChatGroupActivity chat = chatFrom(create);
        groups.put(Integer.parseInt(chat.getIntent().getStringExtra("groupId")), me);
        JSONObject team = api(me, "chatgroup-list?pageIndex=1&pageSize=10&circleId=11").getJSONArray("data").getJSONObject(0);
        assertEquals(chat.getIntent().getStringExtra("groupId"), team.getString("chatGroupId"));
        // The team-up list for circle 11 shows the new group first, with the member limit of 3 set
        // above.
        assertEquals(3, team.getInt("memberTotal"));
    }

    @Test
    public void secondStepOfOlderFlowAsksForTheQuestion() {
        CreateSmallGroupActivity2 create = Robolectric.buildActivity(CreateSmallGroupActivity2.class, new Intent()
                .putExtra("groupName", "结伴旅行").putExtra("groupDesc", "一起去海边").putExtra("groupCover", "seed/avatar1.png")
                .putExtra("groupLimitCount", 6)).setup().get();
        // The count reads "1/6", taking the 6 from the groupLimitCount extra.
        assertEquals("1/6", text(create, R.id.member_count));
        // With the join-verification switch on, a question is required before complete is
        // accepted.
        click(create, R.id.join_group_ver_switch);
        click(create, R.id.complete);
        assertEquals("问题不能为空", toast());
        type(create, R.id.question, "你去过哪里");
        click(create, R.id.complete);
        SmallChatGroupActivity chat = chatFrom(create);
        groups.put(Integer.parseInt(chat.getIntent().getStringExtra("groupId")), me);
        assertEquals("结伴旅行", chat.getIntent().getStringExtra("userName"));
    }

    /** The group's detail screen, through the chat screen's menu. */
    private static SmallGroupDetailActivity detailOf(SmallChatGroupActivity chat) {
        // The detail screen is reached only through the menu, which itself needs the group details
        // to have loaded.
        SmallGroupMoreDialogActivity more = menuOf(chat);
        click(more, R.id.tv_detail);
        return next(more, SmallGroupDetailActivity.class);
    }

    /** The chat screen's menu, once the group's details have arrived. */
    private static SmallGroupMoreDialogActivity menuOf(SmallChatGroupActivity chat) {
        // The member count is shown only once the group details have arrived; tapping settings
        // before then is avoided.
        waitFor("the group's details", () -> chat.findViewById(R.id.small_member_count).isShown());
        Screens.quiet();
        click(chat, R.id.chat_setting);
        return next(chat, SmallGroupMoreDialogActivity.class);
    }

    /** Hands the result that {@code finished} set back to {@code to}, which started it. */
    private static void handBack(Activity to, Activity finished) {
        // finished.getIntent() is the intent that started it, which is what receiveResult matches
        // to find the pending request.
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** One request of {@code user} to the stand-in (see Screens.api); the reply. */
    private static JSONObject api(LoginData user, String pathAndQuery, Object... form) {
        try {
            // SOCIAL is put in front of every path, so callers pass only the endpoint and its
            // query.
            return new JSONObject(Screens.api(user, SOCIAL + pathAndQuery, form));
        } catch (JSONException e) {
            // Parse failures become AssertionError, so the tests that call this need no checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Taps the avatar on a message's row; the user's profile dialog opens. */
    private static Dialog profileOf(Activity chat, int message) {
        // The list's own adapter is used, and message rows come after any header views.
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        // getView is called with no view to reuse, so a new row is built for the message rather
        // than a row read off the screen.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + message, null, list);
        // The first CircleImageView found in the row is taken to be the avatar.
        find(row, CircleImageView.class).performClick();
        return dialogOf(chat);
    }

    /**
     * Searches depth-first in child order and returns the first view of the type, or null when the
     * subtree has none.
     */
    private static <V extends View> V find(ViewGroup parent, Class<V> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A match is taken as it is; a nested ViewGroup is searched in turn; any other view
            // yields null and the loop goes on.
            V found = type.isInstance(child) ? type.cast(child) : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The dialog that {@code screen} shows, once it shows one (other screens still open get the same
     * events and may show theirs).
     */
    private static Dialog dialogOf(Activity screen) {
        // A one-element array lets the lambda passed to waitFor return the dialog it found.
        Dialog[] found = new Dialog[1];
        waitFor("a dialog of " + screen.getClass().getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context c = d.getContext();
                // The dialog's context is unwrapped until it is the screen itself or no longer a
                // ContextWrapper, so a dialog made with a themed wrapper of the screen still
                // matches.
                while (c instanceof ContextWrapper && c != screen) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                // Only showing dialogs of this screen count, and a later match in the list
                // replaces an earlier one, so the last one shown is returned.
                found[0] = d.isShowing() && c == screen ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** I open the owner's group and join it, after the owner entered it (as after creating it). */
    private SmallChatGroupActivity joinAfterOwner(LoginData owner, int groupId) {
        openFromHome(imAs(owner), groupId);
        // The chat is opened as me from a new MainActivity; imAs closes the owner's chat screen
        // first.
        SmallChatGroupActivity chat = openFromHome(imAs(me), groupId);
        join(chat);
        return chat;
    }

    /** Taps the join button of a group chat screen once it shows. */
    private static void join(Activity chat) {
        // The join button shows only after the group data loads, so the test waits for it before
        // tapping.
        waitFor("the join button", () -> chat.findViewById(R.id.join_button).isShown());
        click(chat, R.id.join_button);
    }

    /** Opens the group from the home page's list of limited-time groups. */
    private static SmallChatGroupActivity openFromHome(MainActivity main, int groupId) {
        tapGroup(main, groupId);
        return chatFrom(main);
    }

    /** The group chat screen that {@code from} starts. */
    private static SmallChatGroupActivity chatFrom(Activity from) {
        Intent intent = Screens.startedBy(from, SmallChatGroupActivity.class);
        // The chat is built from the exact intent that was started, and its controller is kept so
        // leaveChats can destroy it.
        ActivityController<SmallChatGroupActivity> chat = Robolectric.buildActivity(SmallChatGroupActivity.class, intent).setup();
        chats.add(chat);
        return chat.get();
    }

    /** Taps the group in the home page's list of limited-time groups (row 0 is the class strip). */
    private static void tapGroup(MainActivity main, int groupId) {
        RecyclerView rooms = ((ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).getView()
                .findViewById(R.id.group_recycler_view);
        // the meeting entry (a Retrofit reply) goes in at the top of the rooms whenever it comes
        waitFor("the meeting entry", () -> rows(rooms).stream().anyMatch(r -> ((CircleChatRoomData.DataBean) r).getMeetId() > 0));
        // The data index is shifted by one for the class strip: a group at data index 2 is tapped
        // at adapter position 3.
        clickItem(rooms, 1 + rowOf(rooms, groupId));
    }

    private static String body(EMMessage message) {
        // Only text messages can be read this way; the cast fails for any other body type.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** Signs {@code user} in on the main screen, which logs the IM in as that user. */
    private MainActivity imAs(LoginData user) {
        // Screens of the previous user are destroyed first, so they stop receiving chat events
        // once the IM signs in as someone else.
        leaveChats();
        Util.setUserInfoData(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is built before the IM sign-in is confirmed, because the comment says the
        // main screen logs the IM in.
        Screens.imSignedIn(user);
        return main;
    }

    /** A group of the class made by {@code owner} through the stand-in's API: {chatRoomId, chatGroupNo}. */
    private static JSONObject newGroup(LoginData owner, int classId, int picVerify) throws Exception {
        // The group is named "g" followed by the class id, so class 52 gives "g52", as the tests
        // expect.
        String json = Screens.json(owner, SOCIAL + "save-chatroomv2", new JSONObject().put("chatRoomName", "g" + classId)
                .put("classId", classId).put("isPicVerify", picVerify).toString());
        JSONObject group = new JSONObject(json).getJSONObject("data");
        // Every group made here is recorded with its owner, so dissolveGroups removes it after the
        // test.
        groups.put(group.getInt("chatRoomId"), owner);
        return group;
    }

    /** The messages the chat screen's list shows. */
    private static List<EMMessage> messages(Activity chat) {
        // The adapter may also hold items that are not messages, and only the EMMessage items are
        // kept.
        ListAdapter rows = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView().getAdapter();
        List<EMMessage> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof EMMessage) {
                out.add((EMMessage) rows.getItem(i));
            }
        }
        return out;
    }

    /**
     * The path prefix of the backend's social endpoints, used by api and newGroup.
     */
    private static final String SOCIAL = "social/social-rest/";

    /** Taps the view {@code childId} in the row at {@code position} of a list. */
    private static void clickIn(RecyclerView list, int position, int childId) {
        // Idling the main looper first runs pending layout, so the view holder at that position
        // has been bound; with no holder the lookup returns null and the click fails.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(childId).performClick();
    }

    /** The index of the group in the home page's list of groups, once it is there. */
    private static int rowOf(RecyclerView rooms, int groupId) {
        // A one-element array lets the lambda leave the index it found for the return below.
        int[] row = {-1};
        waitFor("group " + groupId + " listed", () -> {
            List<?> data = rows(rooms);
            // The loop writes the index straight into row[0], so when the group's id matches it
            // stops with row[0] holding that index.
            for (row[0] = 0; row[0] < data.size(); row[0]++) {
                if (((CircleChatRoomData.DataBean) data.get(row[0])).getChatRoomId() == groupId) {
                    return true;
                }
            }
            return false;
        });
        // Once the wait has passed, row[0] is the group's data index, which tapGroup shifts by
        // one.
        return row[0];
    }
}
