/*
 * Drives the circle screens end to end under Robolectric, against the backend that Backend starts
 * once for the class. Each test signs in a brand-new user, sets up state with direct API calls
 * (joining, creating circles) and then opens activities with a circleId extra. It clicks through
 * the screens and checks both the views and the backend's own JSON for the same data. The helpers
 * link screens together: next() follows the activity a screen started, and returnTo() hands a
 * finished child's result back to its parent. The field me is the user that api() calls act for;
 * helpers that switch users must restore both me and Util's stored user.
 */
package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.ChatGroupActivity;
import com.example.android.dope.activity.ChatGroupDetailActivity;
import com.example.android.dope.activity.ChatGroupFeedBackActivity;
import com.example.android.dope.activity.ChatGroupSetTopicActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.CircleDetailActivity;
import com.example.android.dope.activity.CircleDetailsRankActivity;
import com.example.android.dope.activity.CircleMemberActivity;
import com.example.android.dope.activity.CircleNoticeActivity;
import com.example.android.dope.activity.CircleNoticeOwnerActivity;
import com.example.android.dope.activity.CircleNoticeUserActivity;
import com.example.android.dope.activity.CircleOnLineMemberActivity;
import com.example.android.dope.activity.CircleRankActivity;
import com.example.android.dope.activity.CircleSignActivity;
import com.example.android.dope.activity.CreateCircleActivity;
import com.example.android.dope.activity.CreateCircleChoseClassActivity;
import com.example.android.dope.activity.CreateCircleChoseCoverActivity;
import com.example.android.dope.activity.CreateCircleChoseCoverDialogActivity;
import com.example.android.dope.activity.CreateCircleSuccessActivity;
import com.example.android.dope.activity.DopeHelperActivity;
import com.example.android.dope.activity.EditCircleActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MessageNotificationActivity;
import com.example.android.dope.activity.RecentlyActiveActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.circle.CircleChatRoomData;
import com.example.android.dope.circle.ui.CircleEmptyActivity;
import com.example.android.dope.circle.ui.JoinCircleActivity;
import com.example.android.dope.data.ChatGroupMemberData;
import com.example.android.dope.data.CircleRankData;
import com.example.android.dope.data.CircleUserData;
import com.example.android.dope.data.DopeHelperData;
import com.example.android.dope.data.HomeAllCircleData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.dialog.CircleFollowDialog;
import com.example.android.dope.dialog.CircleRankRuleDialog;
import com.example.android.dope.dialog.GetIntegralDialog;
import com.example.android.dope.dialog.JoinCircleDialog;
import com.example.android.dope.dialog.ShareDialog;
import com.example.android.dope.fragment.HomeCircleFragment;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.rowAt;
import static com.example.android.dope.Screens.api;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.photo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle jobs, the circle extras and the circle group chat, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * The user that every api() call in the helpers acts for. The app's screens read Util's stored
     * user instead, so any code that reassigns this must also call Util.setUserInfoData to keep
     * the two in step.
     */
    private LoginData me;

    @BeforeClass
    public static void backend() throws Exception {
        // Started once, so data from earlier tests (circles, joins, points) stays in place. Tests
        // therefore rely on a fresh user each time, not on an empty backend.
        Backend.start();
    }

    @Before
    public void signedIn() throws Exception {
        // A new mobile number gives a new user with no circles and no points. The refusals for a
        // second created circle and the expected point totals hold only because of this.
        me = Screens.signIn(Screens.newMobile(), true);
    }

    /** Leaves no signed-in user behind for the tests that start signed out. */
    @After
    public void signedOut() {
        // replies in flight arrive in this test, and its screens hear none of a later test's events
        Screens.destroyAll();
        Util.signOut();
    }

    /**
     * The user joins three seeded circles and owns a fourth. The home list is expected to show
     * exactly 3 rows with the owned circle first, while the all-circles screen shows 3 joined and
     * 1 created.
     */
    @Test
    public void circleTabListsMyAndRecommendedCircles() throws Exception {
        for (String id : new String[]{"11", "12", "13"}) {
            join(id);
        }
        // Putting the user id in the name makes it unique across tests that share the backend.
        ownCircle("c" + me.getData().getUserId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home = homeCircle(main);
        RecyclerView mine = home.getView().findViewById(R.id.join_recycleview);
        // Row count is awaited because the list fills from a network reply after setup.
        waitFor("my circles", () -> rows(mine).size() == 3);
        assertEquals("c" + me.getData().getUserId(), ((HomeAllCircleData.DataBean.CircleListBean) rows(mine).get(0)).getCircleName());
        clickItem(mine, 0);
        // Clicking a row must start a screen whose circleId extra equals that row's id, as read
        // back from the row data.
        assertEquals(circleId(rows(mine).get(0)), Screens.startedBy(main).getStringExtra("circleId"));

        // all my circles, joined and created
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tv_join_see_more).getVisibility());
        home.getView().findViewById(R.id.tv_join_see_more).performClick();
        AllCircleActivity all = next(main, AllCircleActivity.class);
        // On the all-circles pager, page 0 lists joined circles and page 1 lists created ones.
        RecyclerView joined = pageList(all, R.id.view_pager, 0, R.id.recycler_view);
        waitFor("joined circles", () -> rows(joined).size() == 3);
        RecyclerView created = pageList(all, R.id.view_pager, 1, R.id.recycler_view);
        waitFor("the created circle", () -> rows(created).size() == 1);
        clickItem(created, 0);
        next(all, CircleActivity.class);
    }

    /**
     * Runs with a user in no circles, so only the seeded recommendations appear; seeded circle 11
     * is expected first in the recommended list and in the first interest tab.
     */
    @Test
    public void findCirclesOpensAllCircles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home = homeCircle(main);
        RecyclerView recommended = home.getView().findViewById(R.id.recommend_recycleview);
        waitFor("recommended circles", () -> rows(recommended).size() > 0);
        clickItem(recommended, 0);
        assertEquals("11", Screens.startedBy(main).getStringExtra("circleId"));

        // The find button opens the same AllCircleActivity as "see more". Here page 0 holds
        // recommendations and pages 1 onward hold one interest each.
        home.getView().findViewById(R.id.rl_circle_find).performClick();
        AllCircleActivity all = next(main, AllCircleActivity.class);
        RecyclerView list = pageList(all, R.id.view_pager, 0, R.id.recycler_view);
        waitFor("recommended circles", () -> rows(list).size() > 0);
        // one tab per interest after the recommended one
        waitFor("the interest tabs", () -> all.<ViewPager>findViewById(R.id.view_pager)
                .getAdapter().getCount() == 7);
        // Page 1 is the first interest tab; its first circle is expected to be 11 again.
        RecyclerView music = pageList(all, R.id.view_pager, 1, R.id.recycler_view);
        waitFor("the music circles", () -> rows(music).size() > 0);
        clickItem(music, 0);
        assertEquals("11", Screens.startedBy(all).getStringExtra("circleId"));
    }

    /**
     * The full create flow from the home tab: prompt dialog, interest choice, name and preset
     * cover, success screen, the new circle. It ends with the home tab refusing a second circle
     * for the same user.
     */
    @Test
    public void createCircleWithPresetCover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home = homeCircle(main);
        home.getView().findViewById(R.id.rl_circle_create).performClick();
        // The prompt comes up as a Dialog, and its cancel button is what carries on to the
        // interest chooser.
        waitFor("the create prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        CreateCircleChoseClassActivity classes = next(main, CreateCircleChoseClassActivity.class);
        RecyclerView interests = classes.findViewById(R.id.recycler_view);
        waitFor("the interests", () -> rows(interests).size() > 1);
        clickItem(interests, 2); // row 0 is the header
        CreateCircleActivity create = next(classes, CreateCircleActivity.class);
        // Adapter position 2 is the second interest, so the create screen receives interestId "2"
        // as a string extra.
        assertEquals("2", create.getIntent().getStringExtra("interestId"));

        String name = "圈" + me.getData().getUserId();
        type(create, R.id.circle_name, name);
        // The create button stays disabled while no cover is chosen, even with a name typed;
        // choosing a cover enables it.
        assertFalse(create.findViewById(R.id.create_now).isEnabled());
        pickPresetCover(create, R.id.cover_relayout);
        assertTrue(create.findViewById(R.id.create_now).isEnabled());

        click(create, R.id.create_now);
        CreateCircleSuccessActivity success = next(create, CreateCircleSuccessActivity.class);
        assertEquals(name, Screens.text(success, R.id.circle_name));
        click(success, R.id.invite_friends);
        // Invite opens a ShareDialog on the success screen itself, not a new activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        click(success, R.id.enter_circle);
        CircleActivity circle = next(success, CircleActivity.class);
        waitFor("the circle", () -> name.equals(Screens.text(circle, R.id.circle_name)));

        // the new circle is listed first among mine, and a second one is refused
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home2 = homeCircle(again);
        RecyclerView mine = home2.getView().findViewById(R.id.join_recycleview);
        waitFor("my new circle", () -> rows(mine).size() == 1);
        // The success screen's circleId extra is the id the backend gave the new circle.
        assertEquals(success.getIntent().getStringExtra("circleId"), circleId(rows(mine).get(0)));
        home2.getView().findViewById(R.id.rl_circle_create).performClick();
        // Awaited rather than asserted at once, because the refusal arrives after the click as a
        // toast.
        waitFor("the refusal", () -> "已经创建过圈子了，无法继续创建".equals(Screens.toast()));
    }

    /**
     * Checks run client side in a fixed order: name, then cover, then interest. The first two
     * toasts are asserted right after the click with no waiting.
     */
    @Test
    public void createCircleChecksAndLocalCover() throws Exception {
        CreateCircleActivity create = Robolectric.buildActivity(CreateCircleActivity.class,
                new Intent().putExtra("interestId", "1")).setup().get();
        click(create, R.id.create_now);
        assertEquals("请填写圈子名称", Screens.toast());
        type(create, R.id.circle_name, "圈" + me.getData().getUserId());
        click(create, R.id.create_now);
        assertEquals("请先选择封面", Screens.toast());

        click(create, R.id.cover_relayout);
        CreateCircleChoseCoverDialogActivity dialog = next(create, CreateCircleChoseCoverDialogActivity.class);
        click(dialog, R.id.chose_local_relayout);
        Intent pick = Screens.startedBy(dialog);
        // Fakes the picker's answer: RESULT_OK with the CAMEAR_PATH extra (spelled as the app
        // reads it) set to a local test photo.
        shadowOf(dialog).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", photo("cover.png").getPath()));
        // The cover sheet has finished with the picked path, and this passes that result on to the
        // create screen, which starts the upload.
        returnTo(create, dialog);
        // The create button is enabled only after the upload reply comes back, so this wait is
        // what the upload's completion looks like from the UI.
        waitFor("the cover upload", () -> create.findViewById(R.id.create_now).isEnabled());
        click(create, R.id.create_now);
        CreateCircleSuccessActivity success = next(create, CreateCircleSuccessActivity.class);
        String cover = success.getIntent().getStringExtra("circleCover");
        // The circleCover extra is the uploaded image's key. Fetching it from the image host and
        // comparing bytes proves the file itself was stored, not just a path.
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo("cover.png").toPath()),
                Screens.bytes(new Request.Builder().url("http://pic.social.example/" + cover).build()));

        // a second circle: the server's refusal; no interest: refused before sending
        CreateCircleActivity second = Robolectric.buildActivity(CreateCircleActivity.class,
                new Intent().putExtra("interestId", "1")).setup().get();
        type(second, R.id.circle_name, "又一个");
        // Injects the cover result directly instead of walking the cover screens again.
        presetCover(second);
        click(second, R.id.create_now);
        // This user already owns the circle made above, so the server refuses and the toast comes
        // from its reply; hence the wait.
        waitFor("the server's message", () -> "已经创建过圈子了，无法继续创建".equals(Screens.toast()));
        // No interestId extra at all, so the interest check fails. It is asserted without waiting,
        // which shows nothing was sent.
        CreateCircleActivity noInterest = Robolectric.buildActivity(CreateCircleActivity.class).setup().get();
        type(noInterest, R.id.circle_name, "又一个");
        presetCover(noInterest);
        click(noInterest, R.id.create_now);
        assertEquals("请先选择兴趣", Screens.toast());
    }

    /**
     * Seeded circle 11 is read through its three pager pages, posts, chat rooms and online
     * members, with counts matched against the backend's member list. Circle 13 covers the
     * linked-notice case.
     */
    @Test
    public void circleShowsItsThreeTabsAndNotice() throws Exception {
        // Counted before the screen opens and used as the expected figure for both the header
        // count and the online list.
        int members = circleMembers("11").size();
        CircleActivity circle = circle("11");
        waitFor("the circle", () -> "深夜歌单".equals(Screens.text(circle, R.id.circle_name)));
        assertEquals(String.valueOf(members), Screens.text(circle, R.id.member_number));
        RecyclerView posts = pageList(circle, R.id.pager, 0, R.id.recycler_view);
        // Waits for a specific seeded post id 31, not just any rows, so the list is known to hold
        // the circle's posts.
        waitFor("the circle's posts", () -> rows(posts).stream().anyMatch(p -> ((HomePageDynamicData.DataBean) p).getSquareInfoId() == 31));
        // a text notice opens the notice page, a linked one the web page
        assertEquals("欢迎来到深夜歌单", notice(posts).getText().toString());
        notice(posts).performClick();
        CircleNoticeActivity notice = next(circle, CircleNoticeActivity.class);
        assertEquals("欢迎来到深夜歌单", Screens.text(notice, R.id.text));
        // Page 1 of the circle pager holds chat rooms, and every room row must belong to circle
        // 11.
        RecyclerView rooms = pageList(circle, R.id.pager, 1, R.id.group_recycler_view);
        waitFor("the circle's chat rooms", () -> rows(rooms).size() > 0);
        assertTrue(rows(rooms).stream().allMatch(r -> ((CircleChatRoomData.DataBean) r).getCircleId() == 11));
        // Page 2 lists members; its row count must equal the backend's member count.
        RecyclerView online = pageList(circle, R.id.pager, 2, R.id.chat_recycler_view);
        waitFor("the circle's members", () -> rows(online).size() == members);

        CircleActivity travel = circle("13");
        RecyclerView travelPosts = pageList(travel, R.id.pager, 0, R.id.recycler_view);
        waitFor("the notice", () -> "出行前请看安全须知".contentEquals(notice(travelPosts).getText()));
        notice(travelPosts).performClick();
        // Circle 13's notice carries a URL, so clicking it opens HtmlActivity with that url extra
        // instead of the notice screen.
        assertEquals("http://h5.circleapp.example/notice.html", next(travel, HtmlActivity.class).getIntent().getStringExtra("url"));
    }

    /**
     * Before joining, the post, share and create-room buttons each only toast and start no screen.
     * Joining hides the join button and shows the point reward, then the welcome and follow
     * dialogs in turn.
     */
    @Test
    public void joinCircleWithItsDialogs() throws Exception {
        CircleActivity circle = circle("11");
        waitFor("the circle", () -> "深夜歌单".equals(Screens.text(circle, R.id.circle_name)));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.join_circle).getVisibility());
        // before joining: no posting, sharing or rooms
        click(circle, R.id.circle_but);
        assertEquals("点击上方加入按钮，加入圈子才可以发布内容哦！", Screens.toast());
        click(circle, R.id.share);
        assertEquals("您还没有加入圈子呦", Screens.toast());
        click(circle, R.id.create_chat_group_room);
        assertEquals("点击上方加入按钮，加入圈子才可以创建聊天室哦", Screens.toast());
        // Confirms that none of the three clicks above started an activity.
        Screens.assertNoScreenStarted(circle);

        click(circle, R.id.join_circle);
        // The reward dialog appearing shows the join reply was handled; the join button is then no
        // longer shown.
        waitFor("the reward", () -> shown(GetIntegralDialog.class) != null);
        assertFalse(circle.findViewById(R.id.join_circle).isShown());
        // The follow dialog is awaited only after the welcome dialog is cancelled, so the test
        // depends on this order.
        shown(JoinCircleDialog.class).cancel();
        waitFor("the active members", () -> shown(CircleFollowDialog.class) != null);
        // The follow dialog's button opens the online-members screen for the same circle.
        clickText(shown(CircleFollowDialog.class), "去看看");
        Intent members = Screens.startedBy(circle, CircleOnLineMemberActivity.class);
        assertEquals("11", members.getStringExtra("circleId"));

        // a member posts
        click(circle, R.id.circle_but);
        Intent release = Screens.startedBy(circle, ReleaseActivity.class);
        assertEquals("11", release.getStringExtra("circleId"));
        // Checked against the backend's member list, not only the screen's state.
        assertTrue(circleMembers("11").contains(me.getData().getUserId()));
    }

    /**
     * A member's details screen offers exit and hides edit. Exiting finishes it with
     * RESULTCODE_QUIT_CIRCLE, which closes the circle screen once delivered.
     */
    @Test
    public void leaveCircleFromItsDetails() throws Exception {
        CircleActivity circle = joined("11");
        CircleDetailActivity detail = details(circle, R.id.exitCircle, R.id.edit_circle);
        click(detail, R.id.exitCircle);
        waitFor("the details to close", detail::isFinishing);
        assertEquals(CircleActivity.RESULTCODE_QUIT_CIRCLE, shadowOf(detail).getResultCode());
        // The circle screen finishes only after it receives the quit result, which returnTo
        // delivers.
        returnTo(circle, detail);
        assertTrue(circle.isFinishing());
        assertFalse(circleMembers("11").contains(me.getData().getUserId()));
    }

    /**
     * Outsiders get a toast on share; members get a ShareDialog on the details screen. From the
     * circle screen, share opens ShareActivity, and sharing there raises the user's points.
     */
    @Test
    public void shareCircleOnlyAsMember() throws Exception {
        CircleDetailActivity outsider = open(CircleDetailActivity.class, "12");
        waitFor("the details", () -> "周末开黑".equals(Screens.text(outsider, R.id.circle_name)));
        click(outsider, R.id.online_person);
        // Tapping the online count opens CircleMemberActivity even for a non-member.
        assertEquals("12", Screens.startedBy(outsider, CircleMemberActivity.class).getStringExtra("circleId"));
        click(outsider, R.id.share);
        assertEquals("您还没有加入圈子哦", Screens.toast());

        join("12");
        CircleDetailActivity detail = open(CircleDetailActivity.class, "12");
        waitFor("the details", () -> "周末开黑".equals(Screens.text(detail, R.id.circle_name)));
        click(detail, R.id.share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // the circle's share sheet: a share counts for the sharer's points in the circle
        CircleActivity circle = circle("12");
        waitFor("the circle", () -> "周末开黑".equals(Screens.text(circle, R.id.circle_name)));
        click(circle, R.id.share);
        ShareActivity share = next(circle, ShareActivity.class);
        // The share URL must carry both the circle id and the sharing user's id, in this order.
        assertTrue(share.getIntent().getStringExtra("shareUrl").contains("circleId=12&shareUserId=" + me.getData().getUserId()));
        // The points are read from the backend before sharing, and the wait holds until they rise.
        int before = points("12");
        click(share, R.id.we_chat);
        waitFor("the share to count", () -> points("12") > before);
        assertTrue(share.isFinishing());
    }

    /**
     * For the owner, the details screen shows edit and hides exit. The edit screen trims the name
     * to 16 characters and the description to 200, and the saved circle shows the new name and the
     * chosen preset cover.
     */
    @Test
    public void editOwnCircleAndItsChecks() throws Exception {
        String circleId = ownCircle("旧名字");
        CircleActivity circle = circle(circleId);
        waitFor("the circle", () -> "旧名字".equals(Screens.text(circle, R.id.circle_name)));
        CircleDetailActivity detail = details(circle, R.id.edit_circle, R.id.exitCircle);
        click(detail, R.id.edit_circle);
        EditCircleActivity edit = next(detail, EditCircleActivity.class);
        assertEquals("旧名字", Screens.text(edit, R.id.circle_name));

        // Clearing the name and saving gives a toast, and the screen stays open.
        type(edit, R.id.circle_name, "");
        click(edit, R.id.change);
        assertEquals("圈子名称不可为空呦", Screens.toast());
        // 18 characters are typed and the field keeps the first 16, with the counter reading
        // 16/16.
        type(edit, R.id.circle_name, "一二三四五六七八九十一二三四五六七八");
        assertEquals("一二三四五六七八九十一二三四五六", Screens.text(edit, R.id.circle_name));
        assertEquals("16/16", Screens.text(edit, R.id.circle_name_size));
        // new String(new char[210]) is 210 NUL characters; replace turns them into 210 copies of
        // one character, of which the field keeps 200.
        type(edit, R.id.circle_comment, new String(new char[210]).replace('\0', '字'));
        assertEquals(200, Screens.text(edit, R.id.circle_comment).length());

        pickPresetCover(edit, R.id.circle_cover_layout);
        click(edit, R.id.change);
        waitFor("the edit to be saved", edit::isFinishing);
        String saved = circleDetail(circleId);
        // The saved name is the 16-character trimmed one, read from the backend's circle-detail
        // JSON.
        assertTrue(saved.contains("\"circleName\":\"一二三四五六七八九十一二三四五六\""));
        // The preset cover the edit screen picks is stored as this path; the create flow's
        // injected cover uses a different seed path.
        assertTrue(saved.contains("\"circleCover\":\"seed/cover-movie.png\""));
    }

    /**
     * A fresh member of circle 13 starts at 10 points out of 30. One sign-in adds 10, making 20,
     * and a second sign-in the same day is refused, leaving 20.
     */
    @Test
    public void dailySignInTasksAndMemberRank() throws Exception {
        CircleActivity circle = joined("13");
        assertEquals("签到", Screens.text(circle, R.id.upgrade_text));
        click(circle, R.id.upgrade_text);
        CircleSignActivity sign = next(circle, CircleSignActivity.class);
        // A second sign-in screen built from the same intent loads before the sign-in happens. It
        // later tests the server's same-day refusal, since that screen still shows its button.
        CircleSignActivity other = Robolectric.buildActivity(CircleSignActivity.class, sign.getIntent()).setup().get();
        waitFor("my level", () -> "10/30经验值".equals(Screens.text(sign, R.id.tv_empirical_value))
                && "10/30经验值".equals(Screens.text(other, R.id.tv_empirical_value)));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tv_sign).getVisibility());
        click(sign, R.id.tv_sign);
        waitFor("the reward", () -> shown(GetIntegralDialog.class) != null);
        waitFor("the new points", () -> "20/30经验值".equals(Screens.text(sign, R.id.tv_empirical_value)));
        // The consecutive-days counter reads one day after the first sign-in.
        assertEquals("1天", Screens.text(sign, R.id.tv_continuity_day));
        assertEquals(View.GONE, sign.findViewById(R.id.tv_sign).getVisibility());
        // signing in again the same day (from a screen opened before)
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_sign).getVisibility());
        click(other, R.id.tv_sign);
        waitFor("the refusal", () -> "已经签到过，明天再来哦".equals(ShadowToast.getTextOfLatestToast()));
        // Read from the backend: the refused second sign-in added nothing.
        assertEquals(20, points("13"));

        // the tasks
        click(sign, R.id.type_but_release);
        Intent release = Screens.startedBy(sign, ReleaseActivity.class);
        // The release task carries circle 13's interest as the int 4; the chat-group task carries
        // circle 13 as an int extra.
        assertEquals(4, release.getIntExtra("interestId", 0));
        click(sign, R.id.type_but_chat_group);
        assertEquals(13, Screens.startedBy(sign).getIntExtra("circleId", 0));
        click(sign, R.id.type_but_chat);
        // The chat task opens the party-creation screen.
        Screens.startedBy(sign, CreatePartyActivity.class);

        // the members' rank
        click(sign, R.id.iv_rule);
        CircleDetailsRankActivity rank = next(sign, CircleDetailsRankActivity.class);
        // With 20 points, the user is expected at rank 1, and their name also fills the first
        // place name.
        waitFor("my rank", () -> "20经验".equals(Screens.text(rank, R.id.tv_value)));
        assertEquals("排名1位", Screens.text(rank, R.id.tv_rank));
        assertEquals(Screens.text(rank, R.id.tv_name), Screens.text(rank, R.id.tv_circle_name1));

        // After leaving the sign-in screen, the circle's button reads a different label once the
        // result is handed back.
        sign.onBackPressed();
        returnTo(circle, sign);
        assertEquals("去升级", Screens.text(circle, R.id.upgrade_text));
    }

    /**
     * The owner's circle-screen button opens the circle leaderboard instead of sign-in. It shows
     * the top three apart and the rest in a list, and the own circle must appear in one of the
     * two.
     */
    @Test
    public void ownerSeesCircleLeaderboardAndRules() throws Exception {
        String name = "榜" + me.getData().getUserId();
        String circleId = ownCircle(name);
        CircleActivity circle = circle(circleId);
        waitFor("the owner's leaderboard button", () -> "圈子榜单".equals(Screens.text(circle, R.id.upgrade_text)));
        click(circle, R.id.upgrade_text);
        CircleRankActivity rank = next(circle, CircleRankActivity.class);
        RecyclerView rest = rank.findViewById(R.id.recycleview);
        waitFor("the leaderboard", () -> rows(rest).size() > 0);
        // the three with the most points above, the others below, mine among them
        List<CircleRankData.DataBean.CircleRankVOListBean> all = new ArrayList<>();
        for (Object row : rows(rest)) {
            all.add((CircleRankData.DataBean.CircleRankVOListBean) row);
        }
        // Strips the label suffix and parses the third place's number. Third place must be at
        // least as high as the first listed row, so the list continues the ranking.
        assertTrue(Integer.parseInt(Screens.text(rank, R.id.tv_circle_value3).replace("活跃值", "")) >= all.get(0).getPoints());
        assertTrue(name.equals(Screens.text(rank, R.id.tv_circle_name1)) || name.equals(Screens.text(rank, R.id.tv_circle_name2))
                || name.equals(Screens.text(rank, R.id.tv_circle_name3)) || all.stream().anyMatch(c -> name.equals(c.getCircleName())));
        clickItem(rest, 0);
        // A list row opens that circle, passing its id as a string.
        assertEquals(String.valueOf(all.get(0).getCircleId()), Screens.startedBy(rank).getStringExtra("circleId"));
        click(rank, R.id.tv_rule);
        assertTrue(shown(CircleRankRuleDialog.class) != null);
    }

    /**
     * Uses a circle owned by another new user, then joined by this user, so there are exactly two
     * members. The member, recently-active and online screens each separate my own row from the
     * other person's.
     */
    @Test
    public void membersRecentlyActiveAndOnline() throws Exception {
        String circleId = circleOfAnother();
        CircleActivity circle = joined(circleId);
        assertEquals("2", Screens.text(circle, R.id.member_number));
        click(circle, R.id.people_relayout);
        CircleMemberActivity members = next(circle, CircleMemberActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        waitFor("the members", () -> rows(list).size() == 2);
        // rows after the header: the owner, then me
        String owner = String.valueOf(((CircleUserData.DataBean) rows(list).get(0)).getUserId());
        // Adapter position 0 is the header, so position 1 is the owner's row and position 2 is
        // mine.
        assertEquals(owner, chatButtons(list, 2, 1, R.id.chat_relayout).getStringExtra("userId"));
        clickItem(list, 1);
        // Clicking the owner's row opens a profile, with the owner as searchUserId.
        assertEquals(owner, Screens.startedBy(members).getStringExtra("searchUserId"));

        // The header row holds its own nested list of recently active members.
        RecyclerView header = rowAt(list, 0).findViewById(R.id.recently_active);
        waitFor("the recently active", () -> rows(header).size() == 2);
        clickChild(list, 0, R.id.all_active);
        RecentlyActiveActivity active = next(members, RecentlyActiveActivity.class);
        RecyclerView all = active.findViewById(R.id.recycler_view);
        waitFor("the recently active", () -> rows(all).size() == 2);
        // the most recently active first: me
        chatButtons(all, 0, 1, R.id.image);

        // Built directly with the online count extra, not reached through a click.
        CircleOnLineMemberActivity online = Robolectric.buildActivity(CircleOnLineMemberActivity.class,
                new Intent().putExtra("circleId", circleId).putExtra("circleOnLineNumber", 2)).setup().get();
        RecyclerView onlineList = online.findViewById(R.id.recycler_view);
        waitFor("the online members", () -> rows(onlineList).size() == 2);
        clickChild(onlineList, 0, R.id.user_head);
        Intent profile = Screens.startedBy(online);
        // Row 0 is me. isOthers defaults to true here, so reading false proves the screen set it.
        assertEquals(String.valueOf(me.getData().getUserId()), profile.getStringExtra("searchUserId"));
        assertFalse(profile.getBooleanExtra("isOthers", true));
    }

    /**
     * The owner creates a circle and a second user joins it. The owner's notice screen then shows
     * one new member out of two, and clearing there leaves the member's own notice to be cleared
     * separately.
     */
    @Test
    public void ownerAndMemberReadAndClearNotices() throws Exception {
        String circleId = ownCircle("告" + me.getData().getUserId());
        LoginData owner = me;
        me = Screens.signIn(Screens.newMobile(), true);
        join(circleId);
        LoginData member = me;
        // Restores the owner in both me and Util, since the app's screens act for Util's user.
        me = owner;
        Util.setUserInfoData(owner);

        CircleNoticeOwnerActivity ownerNotices = notices(circleId, CircleNoticeOwnerActivity.class);
        waitFor("the figures", () -> "+1人".equals(Screens.text(ownerNotices, R.id.add_member_count)));
        assertEquals("2人", Screens.text(ownerNotices, R.id.member_count));
        clearNotices(ownerNotices, "删除成功");

        // the member still has the notice, and clears it for themselves
        Util.setUserInfoData(member);
        // The member's screen answers with its own toast text, different from the owner's.
        clearNotices(notices(circleId, CircleNoticeUserActivity.class), "删除成功!");
    }

    /**
     * CircleEmptyActivity routes by membership: a non-member goes to the join preview, a member
     * goes straight to the circle, and an unknown circle just closes. Joining from the preview
     * leads on to the circle once the welcome dialog is cancelled.
     */
    @Test
    public void previewScreensJoinThenOpenCircle() throws Exception {
        String circleId = circleOfAnother();
        CircleEmptyActivity empty = open(CircleEmptyActivity.class, circleId);
        JoinCircleActivity preview = next(empty, JoinCircleActivity.class);
        // The router finishes itself once it has handed over.
        assertTrue(empty.isFinishing());
        waitFor("the circle's details", () -> !Screens.text(preview, R.id.circle_name).isEmpty());
        click(preview, R.id.join_circle);
        waitFor("the welcome", () -> shown(JoinCircleDialog.class) != null);
        waitFor("the reward", () -> shown(GetIntegralDialog.class) != null);
        shown(JoinCircleDialog.class).cancel();
        // Cancelling the welcome dialog is what starts the circle screen and closes the preview.
        CircleActivity circle = next(preview, CircleActivity.class);
        assertEquals(circleId, circle.getIntent().getStringExtra("circleId"));
        assertTrue(preview.isFinishing());

        // now a member: straight to the circle
        CircleEmptyActivity again = open(CircleEmptyActivity.class, circleId);
        next(again, CircleActivity.class);

        // a circle that is gone: the screen just closes
        CircleEmptyActivity gone = open(CircleEmptyActivity.class, "999999");
        waitFor("the screen to close", gone::isFinishing);
        Screens.assertNoScreenStarted(gone);
    }

    /**
     * The circle's IM group is reached through a type 7 message in the helper inbox. The test
     * covers sending, muting, setting a topic, leaving and joining again, each checked through the
     * circle's detail JSON.
     */
    @Test
    public void circleGroupChatFromItsInvitation() throws Exception {
        join("11");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_notification);
        MessageNotificationActivity notifications = next(main, MessageNotificationActivity.class);
        click(notifications, R.id.dope_relayout);
        DopeHelperActivity helper = next(notifications, DopeHelperActivity.class);
        RecyclerView messages = helper.findViewById(R.id.recycle_view);
        waitFor("the invitation", () -> rows(messages).stream().anyMatch(m -> "7".equals(((DopeHelperData.DataBean) m).getMessageType())));
        // The row index of the first type 7 message is kept, so the same row can be clicked again
        // after leaving.
        int invitation = rows(messages).indexOf(rows(messages).stream()
                .filter(m -> "7".equals(((DopeHelperData.DataBean) m).getMessageType())).findFirst().get());
        clickChild(messages, invitation, R.id.dope_content);
        ChatGroupActivity chat = next(helper, ChatGroupActivity.class);
        // The chat screen's userId extra is the circle's IM group id, which the conversation
        // lookup below uses as its key.
        assertEquals("70000011", chat.getIntent().getStringExtra("userId"));
        // the circle's details, which the settings button reads, are in once the reply is handled
        Screens.quiet();

        // a message goes to the circle's IM group
        type(chat, R.id.edit_message, "大家好");
        click(chat, R.id.send_button);
        // Done only when the IM conversation under that id holds a message with SUCCESS status and
        // the typed text.
        waitFor("the message to be sent", () -> EMClient.getInstance().chatManager().getAllConversations().get("70000011")
                .getAllMessages().stream().anyMatch(m -> m.status() == EMMessage.Status.SUCCESS
                        && "大家好".equals(((EMTextMessageBody) m.getBody()).getMessage())));

        // its details: members, muting, leaving
        click(chat, R.id.chat_setting);
        ChatGroupDetailActivity detail = next(chat, ChatGroupDetailActivity.class);
        RecyclerView members = detail.findViewById(R.id.recycler_view);
        // Waits for the seeded member with user id 1 to appear in the group's member list.
        waitFor("the members", () -> rows(members).stream().anyMatch(u -> ((ChatGroupMemberData.DataBean) u).getUserId() == 1));
        ((Switch) detail.findViewById(R.id.switchBut)).toggle();
        // Toggling the switch turns group messages off, and the backend's circle detail then
        // reports the flag as false.
        waitFor("the muting", () -> circleDetail("11").contains("\"userIsReciveGroupMessage\":false"));

        // the topic row: an empty topic is refused, a random one is stored and read back there
        click(detail, R.id.topic_relayout);
        ChatGroupSetTopicActivity topic = next(detail, ChatGroupSetTopicActivity.class);
        click(topic, R.id.sure);
        // An empty topic is refused with a toast straight away, before any random topic is filled
        // in.
        assertEquals("聊天话题不可为空", Screens.toast());
        click(topic, R.id.random_text);
        waitFor("a topic", () -> !Screens.text(topic, R.id.et_comment).isEmpty());
        String subject = Screens.text(topic, R.id.et_comment);
        click(topic, R.id.sure);
        // The topic screen finishes once the save reply arrives; the saved value is then checked
        // in the backend and again on a new topic screen.
        waitFor("the topic to be saved", topic::isFinishing);
        assertTrue(circleDetail("11").contains("\"groupSubject\":\"" + subject + "\""));
        click(detail, R.id.topic_relayout);
        ChatGroupSetTopicActivity again = next(detail, ChatGroupSetTopicActivity.class);
        waitFor("the saved topic", () -> subject.equals(Screens.text(again, R.id.et_comment)));

        click(detail, R.id.exit_chat_group);
        // Leaving closes the chat screen at once; the backend's flag is awaited separately.
        assertTrue(chat.isFinishing());
        waitFor("the leaving", () -> circleDetail("11").contains("\"joinChatgroup\":false"));

        // the invitation now offers to join again
        clickChild(messages, invitation, R.id.dope_content);
        waitFor("the join offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.join_chat_group).performClick();
        next(helper, ChatGroupActivity.class);
        // Asserted without waiting, so the join is recorded by the time the chat screen has
        // started.
        assertTrue(circleDetail("11").contains("\"joinChatgroup\":true"));
    }

    /**
     * Empty feedback is refused with a toast. Real feedback must cause exactly one
     * save-circle-feedback request, then a thanks dialog whose button closes the screen. For an
     * unknown circle the failure toast shows and the screen stays open.
     */
    @Test
    public void groupChatFeedbackRefusesEmpty() throws Exception {
        String circleId = ownCircle("题" + me.getData().getUserId());
        ChatGroupFeedBackActivity feedback = open(ChatGroupFeedBackActivity.class, circleId);
        click(feedback, R.id.sure);
        assertEquals("反馈内容不能为空", Screens.toast());
        // The served count is read after the empty attempt, so the comparison below counts only
        // the second send.
        long sent = Backend.served("save-circle-feedback");
        type(feedback, R.id.et_comment, "群聊有点吵");
        click(feedback, R.id.sure);
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sent + 1, Backend.served("save-circle-feedback"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(feedback.isFinishing());

        // for a circle that is gone, the refusal is said and the screen stays
        ChatGroupFeedBackActivity gone = open(ChatGroupFeedBackActivity.class, "999999");
        type(gone, R.id.et_comment, "群聊有点吵");
        click(gone, R.id.sure);
        waitFor("the refusal", () -> "操作失败，请稍后重试".equals(Screens.toast()));
        assertFalse(gone.isFinishing());
    }

    // ---- helpers ----

    private static CircleActivity circle(String circleId) {
        // Opens the circle's main screen with its circleId.
        return open(CircleActivity.class, circleId);
    }

    /** A circle's screen of this class, started with the circle's id. */
    private static <T extends Activity> T open(Class<T> type, String circleId) {
        // setup() takes the activity through create, start and resume; circleId is put as a String
        // extra.
        return Robolectric.buildActivity(type, new Intent().putExtra("circleId", circleId)).setup().get();
    }

    /** Joins a circle through the stand-in and opens its screen, once its details have come. */
    private CircleActivity joined(String circleId) throws Exception {
        // Joined through the API first, so the screen loads already as a member.
        join(circleId);
        CircleActivity circle = circle(circleId);
        // A non-empty name means the circle's details reply has been applied.
        waitFor("the circle", () -> !Screens.text(circle, R.id.circle_name).isEmpty());
        return circle;
    }

    /** The details that the circle's detail button opens, once come: {@code offered} shown, {@code not} not. */
    private static CircleDetailActivity details(CircleActivity circle, int offered, int not) {
        // The detail screen fills its name from its own request, so the circle's shown name is
        // read first and then awaited on the details.
        click(circle, R.id.detail);
        CircleDetailActivity detail = next(circle, CircleDetailActivity.class);
        String name = Screens.text(circle, R.id.circle_name);
        waitFor("the details", () -> name.equals(Screens.text(detail, R.id.circle_name)));
        assertEquals(View.VISIBLE, detail.findViewById(offered).getVisibility());
        // GONE is required, not just hidden, for the button that should be absent.
        assertEquals(View.GONE, detail.findViewById(not).getVisibility());
        return detail;
    }

    /** The notices screen that the circle's notice button opens, once it lists the one notice. */
    private static <T extends Activity> T notices(String circleId, Class<T> type) {
        // Waits for the circle's details before clicking, so the notice button acts on a loaded
        // circle.
        CircleActivity circle = circle(circleId);
        waitFor("the circle", () -> !Screens.text(circle, R.id.circle_name).isEmpty());
        click(circle, R.id.notice_image);
        T notices = next(circle, type);
        // Exactly one notice is expected in every use here.
        waitFor("the notice", () -> rows(notices.findViewById(R.id.recycler_view)).size() == 1);
        return notices;
    }

    /** Clears the notices: the server's answer is told, and the list empties. */
    private static void clearNotices(Activity notices, String done) {
        // The toast text differs between the owner and member screens, so it is passed in.
        click(notices, R.id.clear);
        waitFor("the notices to clear", () -> done.equals(Screens.toast()));
        // Checked right after the toast, so the list must already be empty by the time the toast
        // shows.
        assertTrue(rows(notices.findViewById(R.id.recycler_view)).isEmpty());
    }

    /** The circle page of the find tab, once its view exists. */
    private static HomeCircleFragment homeCircle(MainActivity main) {
        // Opens the find tab, then moves its inner pager to position 1, the circle page, on the
        // static fragment MainActivity keeps.
        click(main, R.id.tab_find_fragment);
        MainActivity.homeCircleFragment.setPosition(1);
        // A one-slot array lets the lambda store the fragment it finds, since lambdas may capture
        // only effectively final locals.
        Fragment[] found = new Fragment[1];
        waitFor("the circle page", () -> (found[0] = MainActivity.homeCircleFragment.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HomeCircleFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return (HomeCircleFragment) found[0];
    }

    /** The list {@code listId} of the page at {@code index} of a screen's view pager, shown and made. */
    private static RecyclerView pageList(Activity screen, int pagerId, int index, int listId) {
        ViewPager pager = screen.findViewById(pagerId);
        // The adapter may be set or grown after a reply, so this waits for it to hold more than
        // index pages.
        waitFor("page " + index, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        // Selecting the page makes the pager attach it, which is what gives the fragment below a
        // view.
        pager.setCurrentItem(index);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        waitFor("page " + index, () -> page.getView() != null);
        return page.getView().findViewById(listId);
    }

    /** Picks the first preset cover through the cover sheet and the cover list that {@code button} opens. */
    private static void pickPresetCover(Activity screen, int button) {
        // Goes through the cover sheet and the preset list, picks the first cover and completes.
        click(screen, button);
        CreateCircleChoseCoverDialogActivity dialog = next(screen, CreateCircleChoseCoverDialogActivity.class);
        click(dialog, R.id.chose_net_relayout);
        CreateCircleChoseCoverActivity covers = next(dialog, CreateCircleChoseCoverActivity.class);
        RecyclerView list = covers.findViewById(R.id.recycler_view);
        waitFor("the covers", () -> rows(list).size() > 0);
        clickItem(list, 0);
        click(covers, R.id.complete);
        // Results go back innermost first: the list's to the sheet, then the sheet's to the screen
        // that opened it.
        returnTo(dialog, covers);
        returnTo(screen, dialog);
    }

    /** Hands the result that {@code child}, started by {@code parent}, finished with back to it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must have called finish, or it has no final result to hand back.
        assertTrue(child.isFinishing());
        // The child's own intent is passed, since it is the one the parent started, with the
        // child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs the parent's queued main-thread work, so whatever its onActivityResult posted has
        // happened before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cover screens' answer for the seed's first preset cover. */
    private static void presetCover(CreateCircleActivity create) {
        // Request code 1000 and the circleCoverId and circleCover extras are what the create
        // screen takes as a chosen cover. This lets a test skip the cover screens, and enables
        // create when a name is already typed.
        shadowOf(create).receiveResult(new Intent(create, CreateCircleChoseCoverDialogActivity.class), 1000,
                new Intent().putExtra("circleCoverId", "201").putExtra("circleCover", "seed/cover-music.png"));
    }

    /** The notice banner in the header of a circle's post list. */
    private static TextView notice(RecyclerView posts) {
        // Idling first lets the list lay out. Before that, the view holder at position 0 may be
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is the list header, which holds the notice banner.
        return posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.notice);
    }

    /** Clicks the view {@code id} of the row at {@code position} of a laid-out list. */
    private static void clickChild(RecyclerView list, int position, int id) {
        // The row must already be laid out; rowAt supplies it, and the click's follow-up work is
        // then run.
        rowAt(list, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A chat button on my row only tells me to chat with others; on another's row it opens the chat with them. */
    private static Intent chatButtons(RecyclerView list, int myRow, int otherRow, int button) {
        // My own row only gives a toast. The toast is asserted without waiting, so it is shown by
        // the time the looper idles.
        clickChild(list, myRow, button);
        assertEquals("快去撩其他的小哥哥小姐姐", Screens.toast());
        clickChild(list, otherRow, button);
        // The list's context is taken as the hosting activity, which is the one expected to start
        // the chat screen.
        Intent chat = Screens.startedBy((Activity) list.getContext(), ChatActivity.class);
        return chat;
    }

    /** The dialog of this class that is showing, or null. */
    private static <D extends Dialog> D shown(Class<D> type) {
        // Checks isShowing as well, so a dialog that was shown once and then closed does not
        // count.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** Clicks the view of a dialog that shows {@code text}. */
    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the dialog's whole view tree for views whose text matches. found.get(0) throws
        // if nothing shows that text.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user ids of a circle's members, as the stand-in lists them. */
    private List<Integer> circleMembers(String circleId) throws Exception {
        // pageSize=100 fetches the members in one page and returns their ids as Integers for
        // contains checks.
        String json = api(me, "social/social-rest/circle-user-list?pageSize=100&circleId=" + circleId);
        return new Gson().fromJson(json, CircleUserData.class).getData().stream()
                .map(CircleUserData.DataBean::getUserId).collect(Collectors.toList());
    }

    /** The circle's details as the stand-in gives them to me. */
    private String circleDetail(String circleId) {
        // Returned as raw JSON; callers check it by substring, for example "joinChatgroup":false.
        return api(me, "social/social-rest/circle-detail?circleId=" + circleId);
    }

    /** My points in a circle, as the stand-in counts them. */
    private int points(String circleId) {
        // Reads data.points from the reply, using a plain JsonObject rather than a data class.
        return new Gson().fromJson(api(me, "points/points-rest/user-level-exp-info?circleId=" + circleId), JsonObject.class)
                .getAsJsonObject("data").get("points").getAsInt();
    }

    private static String circleId(Object row) {
        // Rows on the home and all-circles lists are CircleListBean; the id is turned into a
        // string to match intent extras.
        return String.valueOf(((HomeAllCircleData.DataBean.CircleListBean) row).getCircleId());
    }

    /** Creates my circle straight through the stand-in; gives its id. */
    private String ownCircle(String name) throws Exception {
        // Sends circleId 0 with the name and interestId 2. The regex keeps only the digits after
        // "data":, and (?s) lets it span newlines; a reply ending in "data":57} gives "57". If
        // nothing matches, replaceAll returns the whole reply unchanged.
        return api(me, "social/social-rest/save-circle", "circleId", "0", "circleName", name, "interestId", "2")
                .replaceAll("(?s).*\"data\":(\\d+).*", "$1");
    }

    /** Creates the circle of another new user; gives its id. */
    private String circleOfAnother() throws Exception {
        // Signs in a second new user to own the circle, then restores me and Util's user, so later
        // api() calls and screens both act for the original user again.
        LoginData mine = me;
        me = Screens.signIn(Screens.newMobile(), true);
        String circleId = ownCircle("c" + me.getData().getUserId());
        me = mine;
        Util.setUserInfoData(mine);
        return circleId;
    }

    private void join(String circleId) throws Exception {
        // Joins through the API; the reply is ignored, so a failed join shows up only in later
        // checks.
        api(me, "social/social-rest/join-circle-v2", "circleId", circleId);
    }
}
