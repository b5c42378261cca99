package com.example.android.dope;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.fragment.ConversationListFragment;
import com.example.android.dope.fragment.MessageMessageFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMClient;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, one-to-one chat, friends and calls (jobs.md G1 to G10), against the backend and IM stand-ins. */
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

    private LoginData me;
    private LoginData peer;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void users() throws Exception {
        me = Screens.signIn(Screens.newMobile(), true);
        peer = Screens.signIn(Screens.newMobile(), true);
    }

    /** Screens left open would keep handling the chat events of later tests. */
    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void chatSendsTextPictureAndVoiceToThePeer() throws Exception {
        befriend(me, peer);
        main(me);
        ChatActivity chat = chatWith(peer);
        send(chat, "你好");

        click(chat, R.id.more_button);
        click(chat, R.id.pick_picture);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        File picture = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(Screens.bytes(new Request.Builder().url("http://pic.social.example/seed/avatar1.png").build()));
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.voice_toggle);
        View talk = chat.findViewById(R.id.press_to_talk);
        touch(talk, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(talk, MotionEvent.ACTION_UP);
        waitFor("all sent", () -> messages(chat).size() == 3
                && messages(chat).stream().allMatch(m -> m.status() == EMMessage.Status.SUCCESS));

        main(peer);
        ChatActivity other = chatWith(me);
        waitFor("the messages", () -> messages(other).size() == 3);
        List<EMMessage> got = messages(other);
        assertEquals("你好", ((EMTextMessageBody) got.get(0).getBody()).getMessage());
        assertEquals(EMMessage.Type.IMAGE, got.get(1).getType());
        assertEquals(EMMessage.Type.VOICE, got.get(2).getType());
        assertTrue(got.stream().allMatch(m -> m.direct() == EMMessage.Direct.RECEIVE));
    }

    @Test
    public void messageTabListsTheConversationAndOpensIt() throws Exception {
        befriend(me, peer);
        main(me);
        send(chatWith(peer), "在吗");

        MainActivity main = main(peer);
        click(main, R.id.tab_message_fragment);
        RecyclerView list = viewOf(page(main, 3, ConversationListFragment.class).getView(), EaseConversationList.class);
        waitFor("the conversation", () -> list.getAdapter().getItemCount() == 1);
        Screens.clickItem(list, 0);
        Intent open = Screens.startedBy(main);
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id(me), open.getStringExtra("huanxin_userId"));
        assertEquals(me.getData().getUserName(), open.getStringExtra("userName"));
    }

    // ---- helpers ----

    private static String id(LoginData user) {
        return String.valueOf(user.getData().getUserId());
    }

    /** The main screen of {@code user}, once its IM sign-in is done. */
    private MainActivity main(LoginData user) {
        Util.setUserInfoData(user);
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor("the IM sign-in", () -> id(user).equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The one-to-one chat with {@code user}, as the friends list opens it. */
    private ChatActivity chatWith(LoginData user) {
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("single_or_group", "single")
                .putExtra("userId", id(user)).putExtra("userName", user.getData().getUserName())
                .putExtra("huanxin_userId", id(user)));
        waitFor("the chat to allow sending", () -> chat.findViewById(R.id.edit_message).isEnabled());
        return chat;
    }

    private static void send(ChatActivity chat, String text) {
        Screens.type(chat, R.id.edit_message, text);
        click(chat, R.id.send_button);
    }

    private static List<EMMessage> messages(Activity chat) {
        ListAdapter rows = ((ListView) chat.findViewById(R.id.list)).getAdapter();
        if (rows instanceof HeaderViewListAdapter) {
            rows = ((HeaderViewListAdapter) rows).getWrappedAdapter();
        }
        List<EMMessage> l = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            l.add((EMMessage) rows.getItem(i));
        }
        return l;
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that class in the tree under {@code root}. */
    private static <V extends View> V viewOf(View root, Class<V> type) {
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

    /** The page of the bottom tab's ViewPagerFragment that is of class {@code page}, once its view exists. */
    private static <F extends Fragment> F page(MainActivity main, int tab, Class<F> page) {
        ViewPagerFragment pager = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        Object[] found = new Object[1];
        waitFor(page.getSimpleName(), () -> {
            found[0] = find(pager.getChildFragmentManager().getFragments(), page);
            return found[0] != null;
        });
        return page.cast(found[0]);
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** {@code a} asks {@code b} to be friends and {@code b} accepts, through the stand-in's API. */
    private static void befriend(LoginData a, LoginData b) throws Exception {
        Screens.call(new Request.Builder().url("https://api.social.example/social/social-rest/add-friend")
                .header("token", a.getData().getToken())
                .post(new FormBody.Builder().add("peerUserId", id(b)).build()).build());
        String requests = Screens.call(new Request.Builder()
                .url("https://api.social.example/social/social-rest/friend-list?status=1&pageIndex=1&pageSize=10")
                .header("token", b.getData().getToken()).build());
        String friendId = requests.replaceAll("(?s).*\"friendId\":(\\d+).*", "$1");
        Screens.call(new Request.Builder().url("https://api.social.example/social/social-rest/handle-friend-apply")
                .header("token", b.getData().getToken())
                .post(new FormBody.Builder().add("friendId", friendId).add("handleResult", "1").build()).build());
    }
}
