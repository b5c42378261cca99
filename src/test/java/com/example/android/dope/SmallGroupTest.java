package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.home.ui.ChatRoomLimitFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.smallgroup.CreateSmallGroupActivity;
import com.example.android.dope.smallgroup.DialogBeforeJoinSmallGroupActivity;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.json.JSONObject;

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

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void signedIn() throws Exception {
        me = Screens.signIn(Screens.newMobile(), true);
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
        ViewPagerFragment home2 = (ViewPagerFragment) again.getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView rooms = home2.getView().findViewById(R.id.group_recycler_view);
        rowOf(rooms, Integer.parseInt(groupId));
    }

    @Test
    public void createOffersJoiningAGroupOfTheClass() {
        CreateSmallGroupActivity create = Robolectric.buildActivity(CreateSmallGroupActivity.class).setup().get();
        ViewGroup classes = create.findViewById(R.id.interest_flow_layout);
        waitFor("the classes", () -> classes.getChildCount() == 3);
        classes.getChildAt(0).performClick();
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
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
        RecyclerView rooms = ((ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).getView()
                .findViewById(R.id.group_recycler_view);
        clickItem(rooms, 1 + rowOf(rooms, groupId)); // row 0 is the class strip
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
