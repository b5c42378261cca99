package com.example.android.dope;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.circle.ui.ChatRoomCircleFragment;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Chat rooms and the voice party (jobs.md E1 to E6 and the party room), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    private static final String API = "https://api.social.example/social/social-rest/";

    /** The owner of a new circle, whose chat room the test uses. */
    private LoginData owner;
    private String roomName;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void circleWithRoom() throws Exception {
        owner = Screens.signIn(Screens.newMobile(), true);
        String name = "圈" + owner.getData().getUserId();
        Screens.call(new Request.Builder().url(API + "save-circle").header("token", owner.getData().getToken())
                .post(new FormBody.Builder().add("circleName", name).add("interestId", "1").build()).build());
        roomName = name + "聊天室";
    }

    /** Signs {@code user} in (the main screen logs the IM in) and opens the room from the circle tab's chat-room list. */
    private ChatRoomActivity openRoom(LoginData user) {
        Util.setUserInfoData(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_circle_fragment).performClick();
        ChatRoomCircleFragment rooms = Screens.page(main, 1, ChatRoomCircleFragment.class);
        RecyclerView list = rooms.getView().findViewById(R.id.group_recycler_view);
        waitFor("the room listed", () -> names(list).contains(roomName));
        clickItem(list, names(list).indexOf(roomName));
        ChatRoomActivity room = next(main, ChatRoomActivity.class);
        assertEquals(2, room.getIntent().getIntExtra("chatType", 0));
        waitFor("the room joined", () -> room.findViewById(R.id.edit_message).isEnabled());
        return room;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object r : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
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
            texts.add(((EMTextMessageBody) m.getBody()).getMessage());
        }
        return texts;
    }

    @Test
    public void messageSentInRoomReachesAnotherMember() throws Exception {
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        openRoom(other).finish();

        LoginData me = Screens.signIn(Screens.newMobile(), true);
        ChatRoomActivity room = openRoom(me);
        Dialog greeting = ShadowDialog.getLatestDialog();
        assertTrue(greeting.isShowing());
        greeting.findViewById(R.id.enter_send).performClick();
        Screens.type(room, R.id.edit_message, "有人一起听歌吗");
        Screens.click(room, R.id.send_button);
        waitFor("both sent", () -> messages(room).size() == 2);

        ChatRoomActivity theirs = openRoom(other);
        waitFor("the messages", () -> messages(theirs).contains("有人一起听歌吗")
                && messages(theirs).contains("大家好，我是" + me.getData().getUserName()));
    }
}
