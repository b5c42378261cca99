package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.ChatRoomEditBackgroundActivity;
import com.example.android.dope.activity.EditChatRoomTopicActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.data.ChatGroupData;
import com.example.android.dope.fragment.ChatGroupFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.smallgroup.ChatRoomTopicActivity;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.smallgroup.DialogBeforeJoinSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.smallgroup.SmallGroupDetailActivity;
import com.example.android.dope.smallgroup.SmallGroupMemberActivity;
import com.example.android.dope.smallgroup.SmallGroupMoreDialogActivity;
import com.example.android.dope.smallgroup.SmallGroupSettingMemberActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.json.JSONArray;
import org.json.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small-group jobs (jobs.md F1 to F6) and their checks, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SmallGroupTest {

    private LoginData me;
    /** The name the stand-in knows me by (the cached login keeps the name it had at sign-in). */
    private String myName;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void signedIn() throws Exception {
        String mobile = Screens.newMobile();
        me = Screens.signIn(mobile, true);
        myName = "u" + mobile;
    }

    @Test
    public void createGroupFromHomeThenListed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPagerFragment home = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.getView().findViewById(R.id.tv_create).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
        CreateSmallGroupActivity create = next(main, CreateSmallGroupActivity.class);

        ViewGroup classes = create.findViewById(R.id.interest_flow_layout);
        waitFor("the classes", () -> classes.getChildCount() == 3);
        assertFalse(create.findViewById(R.id.next).isEnabled());
        classes.getChildAt(1).performClick();
        click(create, R.id.random_but);
        waitFor("a random name", () -> !text(create, R.id.group_name).isEmpty());
        type(create, R.id.group_name, "周末开黑");
        click(create, R.id.next);

        Intent open = Screens.startedBy(create);
        assertEquals(SmallChatGroupActivity.class.getName(), open.getComponent().getClassName());
        String groupId = open.getStringExtra("groupId");
        assertEquals("周末开黑", open.getStringExtra("userName"));
        assertTrue(create.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapGroup(again, Integer.parseInt(groupId));
        assertEquals(groupId, Screens.startedBy(again).getStringExtra("groupId"));
    }

    @Test
    public void createOffersJoiningAGroupOfTheClass() {
        CreateSmallGroupActivity create = Robolectric.buildActivity(CreateSmallGroupActivity.class).setup().get();
        ViewGroup classes = create.findViewById(R.id.interest_flow_layout);
        waitFor("the classes", () -> classes.getChildCount() == 3);
        classes.getChildAt(0).performClick();
        Dialog offer = dialogOf(create);
        assertTrue(((TextView) offer.findViewById(R.id.text)).getText().toString().contains("闲聊类型的限时群聊"));
        offer.findViewById(R.id.join_ok_text).performClick();
        SmallChatGroupActivity group = next(create, SmallChatGroupActivity.class);
        assertEquals("96", group.getIntent().getStringExtra("groupId"));
    }

    @Test
    public void joinVerifiedGroupWithPhotoAndGreeting() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 53, 1).getInt("chatRoomId");
        MainActivity main = imAs(me);
        tapGroup(main, groupId);
        DialogBeforeJoinSmallGroupActivity before = next(main, DialogBeforeJoinSmallGroupActivity.class);

        click(before, R.id.but_join);
        assertEquals("请先选择照片", toast());
        click(before, R.id.camera);
        Intent pick = Screens.startedBy(before);
        File photo = photo(before);
        shadowOf(before).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        type(before, R.id.edit_text, "大家好，我来了");
        click(before, R.id.but_join);
        SmallChatGroupActivity chat = next(before, SmallChatGroupActivity.class);
        assertTrue(before.isFinishing());

        // once joined, the photo, then the greeting go out as the first messages
        waitFor("the join button", () -> chat.findViewById(R.id.join_button).isShown());
        click(chat, R.id.join_button);
        waitFor("the first messages", () -> messages(chat).size() == 2);
        assertEquals(EMMessage.Type.IMAGE, messages(chat).get(0).getType());
        assertEquals("大家好，我来了", ((EMTextMessageBody) messages(chat).get(1).getBody()).getMessage());
        assertTrue(Backend.served("join-chatroomv2") > 0);
    }

    @Test
    public void chatReachesTheOtherMembers() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        SmallChatGroupActivity ownerChat = openFromHome(imAs(owner), groupId);

        SmallChatGroupActivity chat = openFromHome(imAs(me), groupId);
        waitFor("the join button", () -> chat.findViewById(R.id.join_button).isShown());
        click(chat, R.id.join_button);
        dialogOf(chat).findViewById(R.id.enter_send).performClick();
        type(chat, R.id.edit_message, "有人吗");
        click(chat, R.id.send_button);
        waitFor("both sent", () -> messages(chat).size() == 2 && messages(chat).stream().allMatch(m -> m.status() == EMMessage.Status.SUCCESS));

        // back as the owner: the new member's banner, and both messages in the group
        SmallChatGroupActivity again = openFromHome(imAs(owner), groupId);
        waitFor("the new member's banner", () -> text(ownerChat, R.id.user_name_join)
                .equals("[新成员]" + me.getData().getUserName() + " 点击欢迎一下"));
        waitFor("the messages", () -> messages(again).size() == 2);
        assertEquals("大家好，我是" + me.getData().getUserName(), body(messages(again).get(0)));
        assertEquals("有人吗", body(messages(again).get(1)));
    }

    @Test
    public void ownerSeesMembersMentionsKicksAndSetsTopic() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        openFromHome(imAs(owner), groupId); // the owner enters first, as after creating it
        SmallChatGroupActivity joined = openFromHome(imAs(me), groupId);
        join(joined);
        type(joined, R.id.edit_message, "我是新来的");
        click(joined, R.id.send_button);
        waitFor("sent", () -> messages(joined).size() == 1 && messages(joined).get(0).status() == EMMessage.Status.SUCCESS);

        SmallChatGroupActivity chat = openFromHome(imAs(owner), groupId);
        waitFor("the member count", () -> text(chat, R.id.small_member_count).equals("2名成员"));
        click(chat, R.id.small_member_count);
        SmallGroupMemberActivity members = next(chat, SmallGroupMemberActivity.class);
        waitFor("the members", () -> text(members, R.id.title).equals("2名群成员"));

        // the member's row: profile, then @
        waitFor("the message", () -> messages(chat).size() == 1);
        Dialog profile = profileOf(chat, 0);
        profile.findViewById(R.id.at_user).performClick();
        assertEquals("@" + myName + " ", text(chat, R.id.edit_message));
        click(chat, R.id.send_button);
        waitFor("the mention sent", () -> messages(chat).size() == 2);
        assertEquals(String.valueOf(me.getData().getUserId()),
                ((JSONArray) messages(chat).get(1).ext().get(EaseConstant.MESSAGE_ATTR_AT_MSG)).getString(0));

        // kick: the member count drops, and the member can't come back
        profile = profileOf(chat, 0);
        assertEquals("踢出群聊", ((TextView) profile.findViewById(R.id.kick_out)).getText().toString());
        profile.findViewById(R.id.kick_out).performClick();
        ((AlertDialog) dialogOf(chat)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the kick", () -> "成功踢出".equals(toast()));
        waitFor("one member left", () -> text(chat, R.id.small_member_count).equals("1名成员"));

        // a topic card chosen from the topic sheet shows in the group
        click(chat, R.id.topic_relayout);
        ChatRoomTopicActivity topics = next(chat, ChatRoomTopicActivity.class);
        waitFor("the cards", () -> topics.findViewById(R.id.recyclerview) != null
                && ((BaseQuickAdapter<?, ?>) ((RecyclerView) topics.findViewById(R.id.recyclerview)).getAdapter()).getData().size() > 0);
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
        api(me, "join-chatroomv2", groupId);
        SmallGroupDetailActivity detail = detailOf(openFromHome(imAs(owner), groupId));

        click(detail, R.id.chat_group_name_layout);
        EditChatRoomTopicActivity rename = next(detail, EditChatRoomTopicActivity.class);
        type(rename, R.id.party_topic, "改过的名字");
        click(rename, R.id.complete);
        waitFor("the rename", () -> rename.isFinishing());
        handBack(detail, rename);
        assertEquals("改过的名字", text(detail, R.id.chat_group_name));

        click(detail, R.id.chat_group_background_relayout);
        ChatRoomEditBackgroundActivity background = next(detail, ChatRoomEditBackgroundActivity.class);
        click(background, R.id.chose_local_relayout);
        Intent pick = Screens.startedBy(background);
        shadowOf(background).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo(background).getPath()))));
        waitFor("the upload", () -> background.isFinishing());
        JSONObject saved = api(owner, "chatroomv2-detail", groupId).getJSONObject("data");
        assertEquals("改过的名字", saved.getString("chatRoomName"));
        assertEquals(shadowOf(background).getResultIntent().getStringExtra("groupCover"), saved.getString("chatRoomBackground"));

        click(detail, R.id.chat_group_remove_member_relayout);
        SmallGroupSettingMemberActivity remove = next(detail, SmallGroupSettingMemberActivity.class);
        RecyclerView members = remove.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idle();
        members.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.is_select).performClick();
        click(remove, R.id.complete);
        ((AlertDialog) dialogOf(remove)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the member removed", () -> members.getAdapter().getItemCount() == 1);

        click(detail, R.id.chat_group_dissolution_layout);
        ((AlertDialog) dialogOf(detail)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the dissolve", () -> detail.isFinishing());
        assertEquals(4005, api(owner, "chatroomv2-detail", groupId).getInt("code"));
    }

    @Test
    public void memberMutesCannotChangeOwnersSettingsAndQuits() throws Exception {
        LoginData owner = Screens.signIn(Screens.newMobile(), true);
        int groupId = newGroup(owner, 52, 0).getInt("chatRoomId");
        api(me, "join-chatroomv2", groupId);
        SmallChatGroupActivity chat = openFromHome(imAs(me), groupId);
        SmallGroupDetailActivity detail = detailOf(chat);

        click(detail, R.id.chat_group_name_layout);
        assertEquals("只有群主可以更换名称", toast());
        click(detail, R.id.chat_group_background_relayout);
        assertEquals("只有群主可以设置背景", toast());
        Screens.assertNoScreenStarted(detail);

        click(detail, R.id.switchBut);
        waitFor("muted", () -> api(me, "chatroomv2-detail", groupId).optJSONObject("data").optInt("isRecive") == 0);

        click(detail, R.id.chat_group_dissolution_layout);
        waitFor("the quit", () -> detail.isFinishing() && chat.isFinishing());
        assertEquals(0, api(me, "chatroomv2-detail", groupId).getJSONObject("data").getInt("isJoin"));
    }

    @Test
    public void teamUpGroupsOpenTheGroup() throws Exception {
        int groupId = newGroup(Screens.signIn(Screens.newMobile(), true), 52, 0).getInt("chatRoomId");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_circle_fragment);
        ViewPagerFragment tab = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        tab.setPosition(2);
        waitFor("the team-up page", () -> tab.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChatGroupFragment && f.getView() != null));
        RecyclerView groups = tab.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ChatGroupFragment)
                .findFirst().get().getView().findViewById(R.id.group_recycler_view);
        waitFor("the groups", () -> ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size() > 0);
        ChatGroupData.DataBean first = (ChatGroupData.DataBean) ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().get(0);
        assertEquals(groupId, first.getChatGroupId());
        assertEquals(1, first.getCurrentMember());
        clickItem(groups, 0);
        Intent open = Screens.startedBy(main);
        assertEquals(SmallChatGroupActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(groupId), open.getStringExtra("groupId"));
        assertEquals("g52", open.getStringExtra("userName"));
    }

    /** The group's detail screen, through the chat screen's menu. */
    private static SmallGroupDetailActivity detailOf(SmallChatGroupActivity chat) {
        waitFor("the group's details", () -> chat.findViewById(R.id.small_member_count).isShown());
        click(chat, R.id.chat_setting);
        SmallGroupMoreDialogActivity more = next(chat, SmallGroupMoreDialogActivity.class);
        click(more, R.id.tv_detail);
        return next(more, SmallGroupDetailActivity.class);
    }

    /** Hands the result that {@code finished} set back to {@code to}, which started it. */
    private static void handBack(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** One request of {@code user} to the stand-in with chatRoomId; the reply. */
    private static JSONObject api(LoginData user, String path, int groupId) {
        try {
            return new JSONObject(Screens.call(new Request.Builder().url(API + path + "?chatRoomId=" + groupId)
                    .header("token", user.getData().getToken()).method(path.contains("detail") ? "GET" : "POST",
                            path.contains("detail") ? null : RequestBody.create(null, new byte[0])).build()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the avatar on a message's row; the user's profile dialog opens. */
    private static Dialog profileOf(Activity chat, int message) {
        ListView list = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView();
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + message, null, list);
        find(row, CircleImageView.class).performClick();
        return dialogOf(chat);
    }

    private static <V extends View> V find(ViewGroup parent, Class<V> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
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
        Dialog[] found = new Dialog[1];
        waitFor("a dialog of " + screen.getClass().getSimpleName(), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context c = d.getContext();
                while (c instanceof ContextWrapper && c != screen) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                found[0] = d.isShowing() && c == screen ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the join button of a group chat screen once it shows. */
    private static void join(Activity chat) {
        waitFor("the join button", () -> chat.findViewById(R.id.join_button).isShown());
        click(chat, R.id.join_button);
    }

    /** Opens the group from the home page's list of limited-time groups. */
    private static SmallChatGroupActivity openFromHome(MainActivity main, int groupId) {
        tapGroup(main, groupId);
        return next(main, SmallChatGroupActivity.class);
    }

    /** Taps the group in the home page's list of limited-time groups (row 0 is the class strip). */
    private static void tapGroup(MainActivity main, int groupId) {
        RecyclerView rooms = ((ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).getView()
                .findViewById(R.id.group_recycler_view);
        clickItem(rooms, 1 + rowOf(rooms, groupId));
    }

    private static String body(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** Signs {@code user} in on the main screen, which logs the IM in as that user. */
    private static MainActivity imAs(LoginData user) {
        Util.setUserInfoData(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String id = String.valueOf(user.getData().getUserId());
        waitFor("the IM login", () -> id.equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    /** A group of the class made by {@code owner} through the stand-in's API: {chatRoomId, chatGroupNo}. */
    private static JSONObject newGroup(LoginData owner, int classId, int picVerify) throws Exception {
        String json = Screens.call(new Request.Builder().url(API + "save-chatroomv2").header("token", owner.getData().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), new JSONObject().put("chatRoomName", "g" + classId)
                        .put("classId", classId).put("isPicVerify", picVerify).toString())).build());
        return new JSONObject(json).getJSONObject("data");
    }

    /** The messages the chat screen's list shows. */
    private static List<EMMessage> messages(Activity chat) {
        ListAdapter rows = ((EaseChatMessageList) chat.findViewById(R.id.message_list)).getListView().getAdapter();
        List<EMMessage> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof EMMessage) {
                out.add((EMMessage) rows.getItem(i));
            }
        }
        return out;
    }

    private static File photo(Activity a) throws Exception {
        File photo = new File(a.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static final String API = "https://api.social.example/social/social-rest/";

    /** The index of the group in the home page's list of groups, once it is there. */
    private static int rowOf(RecyclerView rooms, int groupId) {
        int[] row = {-1};
        waitFor("group " + groupId + " listed", () -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) rooms.getAdapter()).getData();
            for (row[0] = 0; row[0] < data.size(); row[0]++) {
                if (((CircleChatRoomData.DataBean) data.get(row[0])).getChatRoomId() == groupId) {
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }
}
