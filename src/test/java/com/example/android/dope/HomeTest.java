/*
 * Exercises the main screen under Robolectric: the bottom tabs, the time-limited group list with
 * its countdown, class strip and online-friends row, quick matching, the online-friends list, the
 * people-nearby filters and an expired login. The backend is started once for the class, and
 * before each test a fresh user signs in and is kept in me. Tests drive the real screens through
 * the shared Screens helpers, poll with waitFor until asynchronous replies are bound, and idle the
 * main looper to run or advance scheduled work. Two private helpers turn a countdown label into
 * seconds and click one child of a filter strip.
 */
package com.example.android.dope;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.fragment.FlashChatFragment;
import com.example.android.dope.fragment.HomeClassifyFragment;
import com.example.android.dope.fragment.MessageMessageFragment;
import com.example.android.dope.home.ui.ChatRoomLimitFragment;
import com.example.android.dope.home.ui.DopeFriendActivity;
import com.example.android.dope.home.ui.MatchLimitActivity;
import com.example.android.dope.home.ui.PeopleNearbyFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.page;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the home jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The user signed in by signedIn, replaced before every test; befriend, setUserInfoData and
     * expire act on it.
     */
    private LoginData me;

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the whole class, before the first signedIn, so every test talks to the
        // same running backend.
        Backend.start();
    }

    @Before
    public void signedIn() throws Exception {
        // Runs before each test, so each test starts with its own newly made mobile number and
        // signed-in user.
        me = Screens.signIn(Screens.newMobile(), true);
    }

    @Test
    public void bottomTabsShowTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and pages are parallel arrays: tab i must show page i, and page(main, i, ...) looks
        // the page up by that same index, so their orders must match.
        int[] tabs = {R.id.tab_home_fragment, R.id.tab_circle_fragment, R.id.tab_find_fragment, R.id.tab_message_fragment};
        Class<?>[] pages = {ChatRoomLimitFragment.class, FlashChatFragment.class, HomeClassifyFragment.class,
                MessageMessageFragment.class};
        // Drains posted layout and fragment work so the visibility and selection checks below see
        // a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tabs.length; i++) {
            // each tab shows whole on the screen
            Rect shown = new Rect();
            View tab = main.findViewById(tabs[i]);
            // getGlobalVisibleRect returns false when nothing of the tab shows, and comparing the
            // visible rect with the view's own size also fails a tab that is only partly on
            // screen.
            assertTrue(tab.getGlobalVisibleRect(shown) && shown.width() == tab.getWidth() && shown.height() == tab.getHeight());
            main.findViewById(tabs[i]).performClick();
            assertTrue(main.findViewById(tabs[i]).isSelected());
            // asSubclass narrows the Class<?> from the array to a Fragment subtype for page, and
            // throws ClassCastException if an entry is not a Fragment.
            assertTrue(page(main, i, pages[i].asSubclass(Fragment.class)).isAdded());
        }
        // An identity check: the static MainActivity.homeCircleFragment must be the very instance
        // the manager holds under the tag "tab2".
        assertTrue(MainActivity.homeCircleFragment == main.getSupportFragmentManager().findFragmentByTag("tab2"));
    }

    @Test
    public void limitedTimeGroupsOpenGroupClassAndFriends() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatRoomLimitFragment limit = page(main, 0, ChatRoomLimitFragment.class);
        // The rooms list of the home page's first page; its adapter has a header at position 0
        // ahead of the room rows.
        RecyclerView rooms = limit.getView().findViewById(R.id.group_recycler_view);
        // the meeting entry (a Retrofit reply) goes in at the top of the rooms whenever it comes
        waitFor("the rooms", () -> rows(rooms).stream().anyMatch(r -> ((CircleChatRoomData.DataBean) r).getChatRoomId() == 96)
                && rows(rooms).stream().anyMatch(r -> ((CircleChatRoomData.DataBean) r).getMeetId() > 0));

        // row 0 is the class strip (the header)
        List<?> data = rows(rooms);
        // Adapter positions are the data index plus one for the header, e.g. room 96 at data index
        // 3 sits at position 4; the waitFor above guarantees get() finds it.
        int room = 1 + data.indexOf(data.stream().filter(r -> ((CircleChatRoomData.DataBean) r).getChatRoomId() == 96)
                .findFirst().get());
        // a row bound again counts on from the time left, not from the reply's
        rooms.scrollToPosition(room);
        // Lets the scroll lay out and bind the row, so findViewHolderForAdapterPosition returns a
        // holder rather than null.
        Screens.settle();
        long left = secondsLeft(rooms.findViewHolderForAdapterPosition(room).itemView);
        // Moves the looper clock on 120 seconds; requiring the rebound value to drop by at least
        // 100 leaves 20 seconds of slack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        // Forces that row to be bound again, which is the case under test, rather than relying on
        // any ticking of the label.
        rooms.getAdapter().notifyItemChanged(room);
        Screens.settle();
        // For example, a row that showed 3600 seconds must show 3500 or less after the rebind.
        assertTrue(secondsLeft(rooms.findViewHolderForAdapterPosition(room).itemView) <= left - 100);
        clickItem(rooms, room);
        // startedBy gives the intent MainActivity started for SmallChatGroupActivity; the room id
        // travels as a String extra.
        Intent open = Screens.startedBy(main, SmallChatGroupActivity.class);
        assertEquals("96", open.getStringExtra("groupId"));

        // The header must be bound again before its nested class strip can be found through its
        // view holder.
        rooms.scrollToPosition(0);
        Screens.settle();
        RecyclerView classes = rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_recycler_view);
        waitFor("the class strip", () -> classes.getAdapter().getItemCount() > 0);
        clickItem(classes, 0);
        MatchLimitActivity match = next(main, MatchLimitActivity.class);
        // getIntExtra falls back to 0, so a missing classId fails here just as a non-positive one
        // does.
        assertTrue(match.getIntent().getIntExtra("classId", 0) > 0);

        // a friend makes the online-friends row appear, which opens the friends screen
        Screens.befriend(me, Screens.signIn(Screens.newMobile(), true));
        // Stores me as the user info again before a new MainActivity is built, after another user
        // has been signed in.
        Util.setUserInfoData(me);
        // A fresh activity, so the home page loads its data again after the friendship was made.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatRoomLimitFragment limit2 = page(again, 0, ChatRoomLimitFragment.class);
        TextView friends = limit2.getView().findViewById(R.id.tv_d_friend);
        // contentEquals compares against whatever CharSequence getText returns, which need not be
        // a String.
        waitFor("the friends row", () -> "1位好友在线".contentEquals(friends.getText()));
        limit2.getView().findViewById(R.id.ll_d_friend).performClick();
        next(again, DopeFriendActivity.class);
    }

    @Test
    public void quickMatchOpensFirstGroupOfClass() throws Exception {
        // Opened directly with a class id and description, as the class strip's click would.
        MatchLimitActivity match = Robolectric.buildActivity(MatchLimitActivity.class,
                new Intent().putExtra("classId", 51).putExtra("classDesc", "匹配中")).setup().get();
        // Advances three seconds so the delayed opening of the matched group has run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent open = Screens.startedBy(match, SmallChatGroupActivity.class);
        assertEquals("96", open.getStringExtra("groupId"));
        // After opening the group the match screen finishes itself.
        assertTrue(match.isFinishing());

        // going back once the match has arrived, before the three seconds are up, opens nothing
        ActivityController<MatchLimitActivity> left = Robolectric.buildActivity(MatchLimitActivity.class,
                new Intent().putExtra("classId", 51).putExtra("classDesc", "匹配中")).setup();
        // The private field is read reflectively; it turning non-null is the sign that the match
        // reply arrived.
        Field found = MatchLimitActivity.class.getDeclaredField("chatRoomClassData");
        found.setAccessible(true);
        // The lambda cannot throw the checked IllegalAccessException, so it is rethrown as an
        // AssertionError, which fails the test.
        waitFor("the match", () -> {
            try {
                return found.get(left.get()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Back is pressed and the activity destroyed while the delay is still pending.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Idles past the three seconds so any launch still scheduled would have run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.assertNoScreenStarted(left.get());
    }

    @Test
    public void quickMatchWithNoGroupShowsServerMessage() {
        // A class id with no group, for which the server answers with a message instead of a
        // match.
        MatchLimitActivity match = Robolectric.buildActivity(MatchLimitActivity.class,
                new Intent().putExtra("classId", 99999).putExtra("classDesc", "匹配中")).setup().get();
        waitFor("the server's message", () -> "该分类下暂时没有群聊".equals(toast()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.assertNoScreenStarted(match);
        // Unlike a found match, the screen must stay open.
        assertTrue(!match.isFinishing());
    }

    @Test
    public void onlineFriendsListed() throws Exception {
        LoginData friend = Screens.signIn(Screens.newMobile(), true);
        Screens.befriend(me, friend);
        Util.setUserInfoData(me);
        DopeFriendActivity friends = Robolectric.buildActivity(DopeFriendActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.chat_recycler_view);
        // Exactly one row: the single friend made in this test.
        waitFor("the friend", () -> rows(list).size() == 1);
        assertEquals(friend.getData().getUserId(), ((FlashChatData.DataBean) rows(list).get(0)).getUserId());
    }

    @Test
    public void peopleNearbyFilteredByGenderAndEmptyView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is a ViewPagerFragment held under tag "tab0"; setPosition(1) moves it to
        // the page where PeopleNearbyFragment is then found.
        ViewPagerFragment home = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.setPosition(1);
        PeopleNearbyFragment nearby = page(main, 0, PeopleNearbyFragment.class);
        RecyclerView list = nearby.getView().findViewById(R.id.chat_recycler_view);
        waitFor("people", () -> rows(list).size() > 0);
        Screens.settle(); // the next page that the list's end asks for

        // Clicks child 2 of the gender filter; the wait below expects only rows whose gender is 2.
        tab(nearby.getView().findViewById(R.id.category_tab), 2);
        // The size check is needed because allMatch on an empty stream is true.
        waitFor("women only", () -> rows(list).size() > 0
                && rows(list).stream().allMatch(u -> ((FlashChatData.DataBean) u).getGender() == 2));

        // an interest nobody has: the list empties and the empty view shows
        ViewGroup interests = (ViewGroup) ((ViewGroup) nearby.getView().findViewById(R.id.category_children_tab)).getChildAt(0);
        // More than one chip must be in, so the last one is an interest rather than the first
        // entry.
        waitFor("the interests", () -> interests.getChildCount() > 1);
        // The last chip, at index count - 1, is the interest the test expects nobody to have.
        tab(nearby.getView().findViewById(R.id.category_children_tab), interests.getChildCount() - 1);
        // The no_new_text view being found inside the list shows that the adapter's empty view is
        // attached.
        waitFor("the empty view", () -> rows(list).isEmpty() && list.findViewById(R.id.no_new_text) != null);
    }

    @Test
    public void nearbyCardReboundForSomeoneWithoutPhotosDropsTheLastPhoto() throws Exception {
        LoginData pictured = Screens.signIn(Screens.newMobile(), true);
        // Saves one photo for the first extra user; the second extra user signed in below has
        // none.
        Screens.json(pictured, "oauth/oauth-rest/save-user-pic", "{\"picUrlList\":[\"seed/pic-1a.png\"]}");
        Screens.signIn(Screens.newMobile(), true);
        // Stores me as the viewer again before the main screen is built.
        Util.setUserInfoData(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).setPosition(1);
        RecyclerView list = page(main, 0, PeopleNearbyFragment.class).getView().findViewById(R.id.chat_recycler_view);
        // A row counts as having photos when its picture list is non-empty; negate selects someone
        // without any.
        Predicate<Object> photos = u -> !((FlashChatData.DataBean) u).getUserPicList().isEmpty();
        waitFor("people with and without photos", () -> rows(list).stream().anyMatch(photos)
                && rows(list).stream().anyMatch(photos.negate()));
        BaseQuickAdapter<?, BaseViewHolder> adapter = (BaseQuickAdapter<?, BaseViewHolder>) list.getAdapter();
        // BaseQuickAdapter puts header views before the data, so data indexes are shifted by the
        // header count to get adapter positions.
        int with = adapter.getHeaderLayoutCount() + rows(list).indexOf(rows(list).stream().filter(photos).findFirst().get());
        int without = adapter.getHeaderLayoutCount() + rows(list).indexOf(rows(list).stream().filter(photos.negate()).findFirst().get());
        // One holder is created and bound twice, to two different users, as happens when a row is
        // recycled.
        BaseViewHolder card = adapter.onCreateViewHolder(list, adapter.getItemViewType(with));
        ImageView image = card.getView(R.id.back_ground_image);
        adapter.onBindViewHolder(card, with);
        // Waits until the image has loaded and the drawable is no longer the placeholder resource.
        waitFor("the photo", () -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.occupy_image);
        // Rebinding to a user without photos must put the placeholder back instead of leaving the
        // first user's photo.
        adapter.onBindViewHolder(card, without);
        Screens.settle();
        // getCreatedFromResId reports the resource the drawable was built from, which is how the
        // placeholder is recognised.
        assertEquals(R.mipmap.occupy_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void expiredLoginShowsServerMessage() {
        // Expires me's login before the screen loads, so the nearby page's request gets the
        // server's message.
        Screens.expire(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPagerFragment home = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.setPosition(1);
        page(main, 0, PeopleNearbyFragment.class);
        waitFor("the server's message", () -> "请重新登录".equals(toast()));
    }

    private static long secondsLeft(View row) {
        // Strips the fixed suffix from the label and splits "hh:mm:ss" into its three fields.
        String[] hms = ((TextView) row.findViewById(R.id.tv_count_down)).getText().toString().replace("后解散", "").split(":");
        // For example "01:02:03" gives 1*3600 + 2*60 + 3 = 3723 seconds; any other format throws.
        return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
    }

        /**
         * The filter's first child holds the tab views, and the child at index is clicked as a
         * user would.
         */
        private static void tab(View filter, int index) {
        ((ViewGroup) ((ViewGroup) filter).getChildAt(0)).getChildAt(index).performClick();
    }
}
