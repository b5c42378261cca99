/*
 * Robolectric tests that drive the app's profile, find-people, search, sharing, settings and
 * notification screens against a Backend started once for the class. Each test gets a freshly
 * signed-in user in the before-hook and has every screen it opened ended in the after-hook, so the
 * backend must be up before the first sign-in. Tests act through the static helpers of Screens
 * (clicks, typing, waits, intents started, direct API calls) and check both what the screens show
 * and what the server replies. The private helpers below locate pages, editors and views, and pull
 * single values out of raw reply text with field.
 */
package com.example.android.dope;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.dope.activity.AddFriendActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.ChatAndGroupScreenActivity;
import com.example.android.dope.activity.ChatRoomActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.ChoseInterestActivity;
import com.example.android.dope.activity.ChoseLoginWayActivity;
import com.example.android.dope.activity.DialogActivity;
import com.example.android.dope.activity.DopeHelperActivity;
import com.example.android.dope.activity.EditDataActivity;
import com.example.android.dope.activity.EditIntroductionActivity;
import com.example.android.dope.activity.EditMakeFriendsPurposeActivity;
import com.example.android.dope.activity.FeedBackActivity;
import com.example.android.dope.activity.GroupNoticeActivity;
import com.example.android.dope.activity.InteractionNoticeActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MessageNotificationActivity;
import com.example.android.dope.activity.MyFriendActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.NotificationSettingActivity;
import com.example.android.dope.activity.PhotoBrowserActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.SearchActivity;
import com.example.android.dope.activity.SettingActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.data.FlashChatData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.UserInfoData;
import com.example.android.dope.smallgroup.SmallGroupNoticeData;
import com.example.android.dope.fragment.FlashChatFragment;
import com.example.android.dope.fragment.SearchCircleFragment;
import com.example.android.dope.fragment.SearchGroupFragment;
import com.example.android.dope.fragment.SearchPeopleFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import java.util.List;
import java.util.function.Predicate;

import me.iwf.photopicker.PhotoPicker;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.photo;
import static com.example.android.dope.Screens.api;
import static com.example.android.dope.Screens.json;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** Profile, presence, search, sharing, settings and notifications, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ProfileTest {

    /**
     * Path queried for my onlineStatus when the find-people waiting switch is toggled on and off.
     */
    private static final String ONLINE_INFO = "social/social-rest/user-online-info";

    /**
     * Reassigned before every test. name(me) gives the expected display name and api(me, ...)
     * checks what the server holds for this user.
     */
    private LoginData me;

    /**
     * Runs once, before any test's sign-in needs the server.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * A new mobile number per test means no posts, circles, pictures or settings carry over from
     * another test through the server.
     */
    @Before
    public void signedIn() throws Exception {
        me = Screens.signIn(Screens.newMobile(), true);
    }

    /** Ends the screens a test opened once their replies are in, so none works on into the next test. */
    @After
    public void closeScreens() {
        Screens.destroyAll();
    }

    @Test
    public void ownProfileFromFindPeopleHeader() throws Exception {
        // Published through the API before the profile opens, so the profile's first page load
        // already includes it.
        post(me, "{\"txt\":\"我的第一条动态\"}");
        MyOrOtherHomePageActivity profile = ownProfile();
        RecyclerView posts = profile.findViewById(R.id.recycler_view);
        waitFor("my posts", () -> rows(posts).size() == 1);
        assertEquals("我的第一条动态", ((HomePageDynamicData.DataBean) rows(posts).get(0)).getTxt());
        // names of 8 or more characters are cut to 8
        waitFor("my name", () -> (name(me).substring(0, 8) + "...").equals(text(posts, R.id.user_name)));
        // This layout is visible only on my own page. The other-user test expects it GONE and the
        // label Ta的动态 instead of 我的动态.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.my_home_page_layout).getVisibility());
        assertEquals("我的动态", text(posts, R.id.tv_circle_text));

        // after the list's next page, a post published from here is listed once, on top
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        // The scroll to the last row asks for the next page. Both waits let that load finish
        // before the release, so it cannot append rows after the refreshed list.
        Screens.settle();
        Screens.quiet();
        Screens.click(profile, R.id.release_but);
        // The release screen is never built. The post is published through the API instead, and
        // the TOHOMEPAGEDYNAMIC result is handed back as if that screen had returned it.
        Intent release = Screens.startedBy(profile, ReleaseActivity.class);
        post(me, "{\"txt\":\"我的第二条动态\"}");
        shadowOf(profile).receiveResult(release, Constant.TOHOMEPAGEDYNAMIC, null);
        Screens.quiet();
        // Two rows mean the new post is on top and the first one appears once, not duplicated by
        // the earlier next page.
        assertEquals(2, rows(posts).size());
        assertEquals("我的第二条动态", ((HomePageDynamicData.DataBean) rows(posts).get(0)).getTxt());
    }

    @Test
    public void otherProfileFromFindPeopleList() throws Exception {
        // Signing in the other user changes whose data the app holds. The setUserInfoData call
        // below puts me back before any screen opens.
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        // Gives the other user exactly one picture, so their banner has a clickable image whose
        // URL is checked at the end.
        json(other, "oauth/oauth-rest/save-user-pic", "{\"picUrlList\":[\"seed/pic-other.png\"]}");
        post(other, "{\"txt\":\"别人的动态\"}");
        Util.setUserInfoData(me);

        FlashChatFragment flash = findPeople(buildActivity(MainActivity.class).setup().get());
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        waitFor("the other user", () -> rows(list).size() > 0);
        // the most recently active user comes first; the header is row 0
        Screens.clickItem(list, 1);
        MyOrOtherHomePageActivity profile = next(flash.getActivity(), MyOrOtherHomePageActivity.class);
        String id = String.valueOf(other.getData().getUserId());
        // The profile learns whose page to show from the searchUserId extra, which must carry the
        // other user's id.
        assertEquals(id, profile.getIntent().getStringExtra("searchUserId"));

        RecyclerView posts = profile.findViewById(R.id.recycler_view);
        waitFor("their posts", () -> rows(posts).size() == 1);
        waitFor("their page", () -> profile.findViewById(R.id.my_home_page_layout).getVisibility() == View.GONE);
        assertEquals("Ta的动态", text(posts, R.id.tv_circle_text));

        click(profile, R.id.send_message);
        // Chat is keyed by huanxin_userId and friend requests by userid, and both carry the same
        // user id.
        assertOpened(Screens.startedBy(profile), ChatActivity.class, "huanxin_userId", id);
        click(profile, R.id.add_friend);
        assertOpened(Screens.startedBy(profile), AddFriendActivity.class, "userid", id);

        View banner = posts.findViewById(R.id.home_bga_banner);
        // Matches the first visible view with a click listener inside the banner. find does not
        // descend into lists, so post rows are not searched.
        Predicate<View> picture = v -> v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE;
        waitFor("their picture", () -> find(banner, picture) != null);
        // Searched again because the wait's lambda only reports whether a match exists.
        find(banner, picture).performClick();
        Intent photo = Screens.startedBy(profile, PhotoBrowserActivity.class);
        assertArrayEquals(new String[]{"seed/pic-other.png"}, photo.getStringArrayExtra("imageUrls"));
    }

    @Test
    public void editNamePurposeIntroductionAndInterestsThenProfileShowsThem() throws Exception {
        MyOrOtherHomePageActivity profile = ownProfile();
        click(profile, R.id.edit_data);
        // editScreen returns only once the edit screen shows my name, so the later label checks
        // compare against loaded data.
        EditDataActivity edit = editScreen(profile);

        // editField ends by handing back RESULT_CANCELED with no data. The new label therefore has
        // to reach the edit screen some other way than the result intent.
        editField(edit, R.id.user_name, "小红");
        assertEquals("小红", text(edit, R.id.user_name));
        editField(edit, R.id.user_introduction, "周末常去爬山");
        assertEquals("周末常去爬山", text(edit, R.id.user_introduction));
        editField(edit, R.id.user_purpose, "想认识一起爬山的朋友");
        assertEquals("想认识一起爬山的朋友", text(edit, R.id.user_purpose));

        click(edit, R.id.user_interest);
        ChoseInterestActivity interests = next(edit, ChoseInterestActivity.class);
        RecyclerView list = interests.findViewById(R.id.recycler_view);
        waitFor("the interests", () -> rows(list).size() > 3);
        // Row 3 is safe to click because the wait required more than three rows. Exactly one
        // interest is picked, which the rebuilt profile later expects.
        Screens.clickItem(list, 3);
        click(interests, R.id.go);
        // The interest screen finishes once its save is done, so finishing marks the interests
        // stored.
        waitFor("the interests saved", interests::isFinishing);

        // A fresh profile built from the same intent loads everything anew, so the check does not
        // depend on the old page refreshing itself.
        View page = buildActivity(MyOrOtherHomePageActivity.class, profile.getIntent()).setup().get()
                .findViewById(R.id.recycler_view);
        waitFor("the new name", () -> "小红".equals(text(page, R.id.user_name)));
        assertEquals("周末常去爬山", text(page, R.id.user_introduction));
        // The making-friends purpose shows in user_card_desc, not in a field named after purpose.
        assertEquals("想认识一起爬山的朋友", text(page, R.id.user_card_desc));
        assertEquals(1, rows(page.findViewById(R.id.interest_recycle)).size());
    }

    @Test
    public void avatarAndPicturesUploaded() throws Exception {
        MyOrOtherHomePageActivity profile = ownProfile();
        click(profile, R.id.edit_data);
        EditDataActivity edit = editScreen(profile);
        File photo = photo("photo.png");

        click(edit, R.id.user_head);
        // Picks the dialog's photo option, then answers the screen it started with RESULT_OK and
        // the file path under CAMEAR_PATH, the key the screen reads.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        shadowOf(edit).receiveResult(Screens.startedBy(edit), Activity.RESULT_OK,
                new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
        String before = Util.getUserInfoData().getData().getUserAvatar();
        // The upload is asynchronous, so the test waits until the stored avatar differs from the
        // value read just after the result.
        waitFor("the new avatar", () -> !before.equals(Util.getUserInfoData().getData().getUserAvatar()));
        // The locally stored avatar must equal the server's avatar field, which shows the upload
        // reached the server and not just local storage.
        assertEquals(Util.getUserInfoData().getData().getUserAvatar(),
                field(api(me, "oauth/oauth-rest/user-info"), "avatar"));

        // a first picture, then another in its place
        String[] keys = new String[2];
        // Two rounds: the first adds a picture, the second replaces it. keys is an array and n a
        // copy of i because the lambda needs effectively final variables.
        for (int i = 0; i < 2; i++) {
            click(edit, R.id.user_back_pic1);
            ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getPath()));
            shadowOf(edit).receiveResult(Screens.startedBy(edit), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
            int n = i;
            // the screen's reloaded profile holds it (the next pick reads that list)
            waitFor("the picture saved and shown", () -> (keys[n] = onlyPicture(me)) != null
                    && (n == 0 || !keys[1].equals(keys[0])) && keys[n].equals(shownPicture(edit)));
        }
    }

    @Test
    public void minePageShowsMyCardSwitchesWaitingAndOpensItsEntries() {
        // An introduction and a circle background are set before the main screen loads, so the
        // card counts as complete.
        json(me, "oauth/oauth-rest/update-user-extendinfo",
                "{\"introductions\":\"找人爬山\",\"circleBackgroundUrl\":\"seed/c.png\"}");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        // The info line starts with the gender label 男 followed by a space. The purpose text comes
        // from the introduction set above.
        waitFor("my card", () -> text(mine, R.id.user_info).startsWith("男 ")
                && "找人爬山".equals(text(mine, R.id.making_friends_text)));
        // the profile is complete: no tip to complete it
        waitFor("no profile tip", () -> mine.findViewById(R.id.ll_card_perfect).getVisibility() == View.GONE);

        mine.findViewById(R.id.status_talk_to_me).performClick();
        // The switch is confirmed on the server: user-card must report onlineStatus 1.
        waitFor("waiting to chat", () -> "1".equals(field(api(me, "social/social-rest/user-card"), "onlineStatus")));
        mine.findViewById(R.id.my_friend_relayout).performClick();
        next(main, MyFriendActivity.class);
        mine.findViewById(R.id.edit_image).performClick();
        next(main, EditDataActivity.class);
        mine.findViewById(R.id.user_head).performClick();
        // Tapping my own avatar opens the shared profile screen, keyed by my own id.
        assertEquals(String.valueOf(me.getData().getUserId()),
                next(main, MyOrOtherHomePageActivity.class).getIntent().getStringExtra("searchUserId"));

        mine.findViewById(R.id.invite_friends_relayout).performClick();
        ShareActivity share = next(main, ShareActivity.class);
        assertEquals("http://www.sample-host.example/", share.getIntent().getStringExtra("shareUrl"));
        // A baseline count of share-success requests, compared after sharing to show no circle
        // share was counted.
        long counted = Backend.served("share-success");
        click(share, R.id.we_chat);
        waitFor("the share's result", () -> "WEIXIN 分享成功".equals(Screens.toast()));
        assertTrue(share.isFinishing());
        // no circle to count the share for
        assertEquals(counted, Backend.served("share-success"));
    }

    @Test
    public void settingsCheckVersionClearCacheAboutAndSignOut() throws Exception {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        // Writes 2 MiB of zeros into the cache dir, so the cache label starts with 2. before
        // clearing and reads 0.00M after.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "old.tmp"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        mine(main).findViewById(R.id.setting_relayout).performClick();
        SettingActivity setting = next(main, SettingActivity.class);
        assertEquals("v1.0.0", text(setting, R.id.version));
        assertTrue(text(setting, R.id.cache_text).startsWith("2."));

        click(setting, R.id.checkUp_layout);
        waitFor("the update check", () -> "已是最新版本".equals(Screens.toast()));
        click(setting, R.id.relayout);
        assertEquals("清除成功", Screens.toast());
        assertEquals("0.00M", text(setting, R.id.cache_text));
        click(setting, R.id.about_us);
        assertEquals("版本 1.0.0", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message), View.NO_ID));

        click(setting, R.id.sign_out);
        next(setting, ChoseLoginWayActivity.class);
        // Signing out clears the stored user info and leaves the chat client with no current user.
        assertNull(Util.getUserInfoData());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        mine(main).findViewById(R.id.feedback_relayout).performClick();
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        // A baseline count of successful feedback posts. The empty attempt below must not raise
        // it, and the real one raises it by exactly one.
        long sent = Backend.served("POST /system/system-rest/feedback -> 200");
        click(feedback, R.id.sure);
        // The empty check happens on the screen: a toast and no request.
        assertEquals("反馈内容不能为空", Screens.toast());

        type(feedback, R.id.et_comment, "希望多一些户外兴趣");
        click(feedback, R.id.sure);
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(sent + 1, Backend.served("POST /system/system-rest/feedback -> 200"));
        // Confirming the thanks dialog is what finishes the feedback screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void circleSharedFromMyProfileCountsForTheCircle() throws Exception {
        MyOrOtherHomePageActivity profile = ownProfile();
        RecyclerView circles = profile.findViewById(R.id.recycler_view).findViewById(R.id.my_join_circle_recycler);
        waitFor("no circle yet", () -> circles.getVisibility() == View.GONE);
        // a circle joined meanwhile shows on a pull to refresh
        api(me, "social/social-rest/join-circle-v2", "circleId", "11");
        Screens.pullToRefresh(profile.findViewById(R.id.swipe_refresh));
        waitFor("my circle", () -> circles.getVisibility() == View.VISIBLE && rows(circles).size() == 1);
        Screens.clickItem(circles, 0);
        CircleActivity circle = next(profile, CircleActivity.class);
        assertEquals("11", circle.getIntent().getStringExtra("circleId"));
        // Points read before sharing, so the wait below notices the change.
        String points = circlePoints();
        waitFor("the circle, me a member", () -> circle.findViewById(R.id.upgrade_relayout).isShown());
        // The whole window is searched because the share button's location in the circle screen is
        // not fixed. find returns the first match outside lists.
        find(circle.getWindow().getDecorView(), v -> v.getId() == R.id.share).performClick();
        ShareActivity share = next(circle, ShareActivity.class);
        click(share, R.id.qq_friend);
        waitFor("the share's result", () -> "QQ 分享成功".equals(Screens.toast()));
        waitFor("the share counted", () -> !points.equals(circlePoints()));
        assertEquals("12", circlePoints());
    }

    @Test
    public void profileCardSavedAndShared() {
        MyOrOtherHomePageActivity profile = ownProfile();
        // The card's title includes my name, so the profile must have loaded it before the card
        // opens.
        waitFor("my profile", () -> !text(profile.findViewById(R.id.recycler_view), R.id.user_name).isEmpty());
        click(profile, R.id.my_share);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("我是" + name(me) + "，来Dope用兴趣认识另一个我", text(card.findViewById(R.id.tv_link_title), View.NO_ID));
        ImageView image = card.findViewById(R.id.iv_share_image);
        waitFor("the card drawn", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 980);

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dope");
        // Counts the files in Pictures/dope before saving, with 0 when the folder does not exist
        // yet, so exactly one new file is expected.
        int before = saved.exists() ? saved.list().length : 0;
        tap(card.findViewById(R.id.tv_save_image));
        assertEquals(before + 1, saved.list().length);

        tap(card.findViewById(R.id.we_chat));
        waitFor("the share's result", () -> "WEIXIN 分享成功".equals(Screens.toast()));
        // A finished share also dismisses the card dialog.
        assertFalse(card.isShowing());
    }

    @Test
    public void findPeopleFilteredByGenderAndWaitingSwitched() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        FlashChatFragment flash = findPeople(main);
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        // The list's header row carries my card, and my nickname shows once both the list and my
        // profile are loaded.
        waitFor("people and my card", () -> rows(list).size() > 0 && name(me).equals(text(list, R.id.tv_nickname)));

        // tap idles the main looper after each click, so the second toggle is not swallowed by
        // ButterKnife's one-click-per-frame guard.
        tap(list.findViewById(R.id.iv_chat_switch));
        // Each toggle is confirmed on the server's online info: 1 after the first, 0 after the
        // second.
        waitFor("waiting to chat", () -> "1".equals(field(api(me, ONLINE_INFO), "onlineStatus")));
        tap(list.findViewById(R.id.iv_chat_switch));
        waitFor("not waiting", () -> "0".equals(field(api(me, ONLINE_INFO), "onlineStatus")));
        Screens.quiet(); // the next page that the list's end asks for

        // filter returns only after the sheet's interests load, so the gender pick is not
        // overwritten by that load.
        ChatAndGroupScreenActivity screen = filter(flash);
        tap(screen.findViewById(R.id.female));
        applyFilter(main, screen);
        // The page's sex label reflects the applied filter before the refreshed list arrives.
        assertEquals("女生", text(flash.getView(), R.id.tv_sex));
        waitFor("women only", () -> rows(list).size() > 0
                && rows(list).stream().allMatch(u -> ((FlashChatData.DataBean) u).getGender() == 2));
    }

    @Test
    public void sameCityFilterNeedsLocationPermissionAndShownCity() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        FlashChatFragment flash = findPeople(main);
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        waitFor("people", () -> rows(list).size() > 0);
        Screens.quiet(); // the next page that the list's end asks for
        ChatAndGroupScreenActivity screen = filter(flash);
        tap(screen.findViewById(R.id.city));
        // The sheet asks for location when the city option is tapped. That request is answered as
        // denied.
        ShadowActivity.PermissionsRequest ask = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开位置权限才能筛选同城", Screens.toast());
        // A denied permission leaves the city option unselected.
        assertFalse(screen.findViewById(R.id.city).isSelected());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(screen.findViewById(R.id.city));
        // With permission granted but my city hidden, the sheet refuses and opens my edit screen.
        // editScreen below takes that screen from the sheet.
        assertEquals("请设置显示所在城市", Screens.toast());
        assertFalse(screen.findViewById(R.id.city).isSelected());
        EditDataActivity edit = editScreen(screen);
        click(edit, R.id.iv_is_show_city);
        // Waits for both the local flag and the server's city, so the next tap sees the city as
        // shown.
        waitFor("my city shown", () -> Util.getUserInfoData().getData().getIsShowLocation() == 1
                && "本地".equals(field(api(me, "oauth/oauth-rest/user-info"), "city")));

        tap(screen.findViewById(R.id.city));
        // The city option can only be selected once permission is granted and the city is shown.
        assertTrue(screen.findViewById(R.id.city).isSelected());
        applyFilter(main, screen);
        assertEquals("同城", text(flash.getView(), R.id.tv_city));
        waitFor("people of my city", () -> rows(list).size() > 0
                && rows(list).stream().allMatch(u -> "本地".equals(((FlashChatData.DataBean) u).getCity())));
    }

    @Test
    public void searchFindsUserCircleAndChatRoomStoredEarlier() throws Exception {
        // Adding my user id makes the search word unique to this test, so only the items created
        // below match it.
        String word = "寻" + me.getData().getUserId();
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        json(other, "oauth/oauth-rest/update-user-extendinfo", "{\"userName\":\"" + word + "同学\"}");
        // save-circle replies with the new circle's id in data. The chat room belonging to that
        // circle is then looked up by that id.
        String circle = api(other, "social/social-rest/save-circle", "circleName", word + "圈", "interestId", "1");
        String circleId = field(circle, "data");
        String roomId = field(api(other, "social/social-rest/circle-chatroom-id?circleId=" + circleId), "data");
        // Puts me back as the app's user after the other user's sign-in.
        Util.setUserInfoData(me);

        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_search);
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.search, word);
        ((TextView) search.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Each result page must hold exactly one result, and tapping it must open the matching
        // screen with the created id.
        assertOpened(onlyResult(search, SearchPeopleFragment.class), MyOrOtherHomePageActivity.class,
                "searchUserId", String.valueOf(other.getData().getUserId()));
        assertOpened(onlyResult(search, SearchCircleFragment.class), CircleActivity.class, "circleId", circleId);
        assertOpened(onlyResult(search, SearchGroupFragment.class), ChatRoomActivity.class, "chatRoomId", roomId);

        // a search that finds no one clears the people found before
        type(search, R.id.search, "没有这个名字" + me.getData().getUserId());
        ((TextView) search.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The people page's list must be emptied by a search that finds nothing, not left showing
        // the earlier result.
        RecyclerView people = results(search, SearchPeopleFragment.class);
        waitFor("no one", () -> rows(people).isEmpty());
    }

    @Test
    public void searchWithNoResultOffersTheCirclesPage() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.iv_search);
        // The search screen is built from the started intent by hand, so its result can be
        // delivered back to the main screen below.
        Intent opened = Screens.startedBy(main);
        SearchActivity search = buildActivity(SearchActivity.class, opened).setup().get();
        type(search, R.id.search, "没有这个名字" + me.getData().getUserId());
        ((TextView) search.findViewById(R.id.search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Fragment page = fragment(search, SearchCircleFragment.class);
        // The no_net_work view doubles as the empty state, and its button offers the circles page.
        waitFor("nothing found", () -> page.getView().findViewById(R.id.no_net_work).getVisibility() == View.VISIBLE);
        tap(page.getView().findViewById(R.id.tv_no_button));
        assertTrue(search.isFinishing());
        // Hands the finished search screen's result code and data to the main screen, as the
        // system would.
        shadowOf(main).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(main.findViewById(R.id.tab_find_fragment).isSelected());
        ViewPager pages = MainActivity.homeCircleFragment.getView().findViewById(R.id.viewpager);
        // The result must select the find tab and turn its pager to page 1.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void notificationsListLikesCommentsAndGroupApplications() throws Exception {
        post(me, "{\"txt\":\"求点赞\"}");
        // The first squareInfoId in my homepage reply is the post just published.
        String post = field(api(me, "social/social-rest/user-homepage-squareinfo?startId=0"), "squareInfoId");
        // Creating a group with a verification question means applicants must answer it. The
        // answer is checked on the notice row.
        String group = field(json(me, "social/social-rest/save-chatgroup",
                "{\"chatGroupName\":\"周末爬山队\",\"memberTotal\":5,\"verificationProblem\":\"会爬山吗\"}"), "chatRoomId");
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        api(other, "social/social-rest/like", "likeType", "1", "likeRefId", post);
        json(other, "social/social-rest/comment-v2", "{\"squareInfoId\":" + post + ",\"txt\":\"真好看\"}");
        api(other, "social/social-rest/apply-chatgroup", "chatGroupId", group, "answer", "会");
        // Puts me back as the app's user after the other user acted on my post and group.
        Util.setUserInfoData(me);

        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_notification);
        MessageNotificationActivity notices = next(main, MessageNotificationActivity.class);
        // The like and the comment count as two interactions. The application counts as one group
        // notice.
        waitFor("the counts", () -> "2".equals(text(notices, R.id.interaction_count))
                && "1".equals(text(notices, R.id.group_count)));
        // The interaction summary shows the latest one, the comment, with the commenter's name.
        assertEquals(name(other) + " 评论了你：真好看", text(notices, R.id.interaction_desc));
        assertEquals(name(other) + " 申请加入你的群组", text(notices, R.id.group_desc));

        click(notices, R.id.interaction_relayout);
        RecyclerView interactions = next(notices, InteractionNoticeActivity.class).findViewById(R.id.recycler_view);
        waitFor("the like and the comment", () -> rows(interactions).size() == 2);
        click(notices, R.id.group_relayout);
        RecyclerView groups = next(notices, GroupNoticeActivity.class).findViewById(R.id.recycler_view);
        waitFor("the application", () -> rows(groups).size() == 1);
        assertEquals("会", ((SmallGroupNoticeData.DataBean) rows(groups).get(0)).getUserChatGroupApplyAnswer());
    }

    @Test
    public void helperMessagesClearedAndPushSwitchedOff() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_notification);
        MessageNotificationActivity notices = next(main, MessageNotificationActivity.class);
        // The helper's newest message is shown as the summary line before opening the list.
        waitFor("the helper's latest", () -> "「深夜歌单」的群聊正热闹，快来聊聊吧".equals(text(notices, R.id.dope_desc)));
        click(notices, R.id.dope_relayout);
        DopeHelperActivity helper = next(notices, DopeHelperActivity.class);
        RecyclerView messages = helper.findViewById(R.id.recycle_view);
        waitFor("the messages", () -> rows(messages).size() == 3);
        // Row 2 is the third message. Its content opens circle 11.
        messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.dope_content).performClick();
        assertEquals("11", next(helper, CircleActivity.class).getIntent().getStringExtra("circleId"));

        click(helper, R.id.setting);
        // The settings screen is built from the intent by hand, so the same intent can build a
        // second one later.
        Intent opened = Screens.startedBy(helper);
        NotificationSettingActivity setting = buildActivity(NotificationSettingActivity.class, opened).setup().get();
        // the label reads 关闭通知 from the start: the switch is known once the reply is in
        Screens.quiet();
        assertEquals("关闭通知", text(setting, R.id.close_notice));
        click(setting, R.id.close_notice);
        // Checked on the server: push must read 0 after the switch.
        waitFor("push off", () -> "0".equals(field(api(me, "oauth/oauth-rest/user-push"), "data")));
        // A second screen built from the same intent must read the saved state and offer to turn
        // notices on.
        NotificationSettingActivity again = buildActivity(NotificationSettingActivity.class, opened).setup().get();
        waitFor("the switch offered", () -> "开启通知".equals(text(again, R.id.close_notice)));

        click(again, R.id.clear_notice);
        // The helper screen is still alive, so clearing must also empty its list, not only the
        // server's.
        waitFor("cleared", () -> "成功清理".equals(Screens.toast()) && rows(messages).isEmpty());
        // The server's message list must no longer hold any message body.
        assertFalse(api(me, "message/message-rest/dope-message-list?startId=0&pageSize=10").contains("copywriting"));
    }

    @Test
    public void nameIntroductionAndPurposeLengthAndEmptyChecks() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        mine(main).findViewById(R.id.edit_image).performClick();
        EditDataActivity edit = editScreen(main);
        // A baseline of profile-save requests. No empty or overlong attempt below may send one.
        long saves = Backend.served("update-user-extendinfo");

        // Limits are 16 for the name, 40 for the introduction and 32 for the purpose. The name
        // editor shows no toast when saved empty.
        Activity name = lengthChecked(edit, R.id.user_name, 16, null);
        Activity intro = lengthChecked(edit, R.id.user_introduction, 40, "个人介绍不能为空哦");
        Activity purpose = lengthChecked(edit, R.id.user_purpose, 32, "交友目的不可为空哦");
        Screens.settle();
        assertEquals(saves, Backend.served("update-user-extendinfo"));
        // Refused saves leave all three editors open.
        assertFalse(name.isFinishing() || intro.isFinishing() || purpose.isFinishing());
    }

    @Test
    public void introductionTheServerRefusesStaysUnsaved() {
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        mine(main).findViewById(R.id.edit_image).performClick();
        EditDataActivity edit = editScreen(main);
        click(edit, R.id.user_introduction);
        Activity intro = editor(Screens.startedBy(edit));
        // After this, the save below is refused by the server.
        Screens.expire(me);
        // The stored introduction before the refused save, which must come out unchanged.
        String saved = Util.getUserInfoData().getData().getPersonalProfile();
        type(intro, R.id.edit_text, "周末常去爬山");
        click(intro, R.id.finish);
        // the loading dialog shows its own message from the first time
        assertEquals("正在修改", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
        // The loading dialog closing marks the refusal as handled. The editor must stay open with
        // nothing stored.
        waitFor("the refusal handled", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(intro.isFinishing());
        assertEquals(saved, Util.getUserInfoData().getData().getPersonalProfile());
    }

    // ---- helpers ----

    /** The fragment of this class among the search screen's pages. */
    private static Fragment fragment(SearchActivity search, Class<? extends Fragment> type) {
        // Returns the first fragment of the class. The search screen is expected to hold one per
        // result page.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Fails the test instead of returning null, so callers can use the fragment directly.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the one result of a page of the search screen, taps it and gives the screen it opens. */
    private static Intent onlyResult(SearchActivity search, Class<? extends Fragment> page) {
        RecyclerView list = results(search, page);
        // Exactly one row is required, so the tap below cannot hit another match.
        waitFor("the one result of " + page.getSimpleName(), () -> rows(list).size() == 1);
        Screens.clickItem(list, 0);
        return Screens.startedBy(search);
    }

    /** Checks that an intent opens this screen with this extra. */
    private static void assertOpened(Intent opened, Class<? extends Activity> screen, String key, String value) {
        // Compares class names, because the intent names a component rather than holding a class.
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(value, opened.getStringExtra(key));
    }

    /** The result list of a page of the search screen. */
    private static RecyclerView results(SearchActivity search, Class<? extends Fragment> type) {
        // Each search page keeps its results in a view with the same id, so the page's own view is
        // searched.
        return fragment(search, type).getView().findViewById(R.id.recycler_view);
    }

    /** The first value of a field in a reply, as text. */
    private static String field(String reply, String name) {
        // A regex, not a JSON parser. (?s) lets it cross lines, the lazy prefix stops at the first
        // occurrence of the name at any depth, and the value runs to the next comma, quote or
        // brace. Example: {"data":{"onlineStatus":1}} with onlineStatus gives 1, and "city":"本地"
        // gives 本地. If the name is absent, nothing matches and the whole reply comes back
        // unchanged.
        return reply.replaceAll("(?s).*?\"" + name + "\":\"?([^,\"}]*).*", "$1");
    }

    /** The filter sheet of the find-people page, its interests loaded. */
    private static ChatAndGroupScreenActivity filter(FlashChatFragment flash) {
        flash.getView().findViewById(R.id.ll_screen).performClick();
        ChatAndGroupScreenActivity screen = next(flash.getActivity(), ChatAndGroupScreenActivity.class);
        RecyclerView interests = screen.findViewById(R.id.recycler_view);
        // More than one row means the interests have loaded. Picks made before then could be reset
        // by that load.
        waitFor("the interests", () -> rows(interests).size() > 1);
        return screen;
    }

    /** Completes the filter sheet and hands its result to the page that opened it. */
    private static void applyFilter(MainActivity main, ChatAndGroupScreenActivity screen) {
        click(screen, R.id.complete);
        // Completing the sheet must finish it before its result is passed on.
        assertTrue(screen.isFinishing());
        // The sheet's own intent serves as the request in receiveResult, standing in for the one
        // the page started.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    /** My points in circle 11. */
    private String circlePoints() {
        String rank = api(me, "points/points-rest/user-circle-rank?circleId=11");
        // Reads from the userselfRankVO entry on, so the points are mine and not those of the
        // first ranked user. If that entry is missing, indexOf gives -1 and substring throws.
        return field(rank.substring(rank.indexOf("userselfRankVO")), "points");
    }

    /** Clicks v and lets the main looper run (ButterKnife's listeners take one click per frame). */
    private static void tap(View v) {
        v.performClick();
        // Runs the tasks the click posted, including the one that re-enables ButterKnife clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit screen that {@code from} opened, once it shows my data. */
    private EditDataActivity editScreen(Activity from) {
        EditDataActivity edit = next(from, EditDataActivity.class);
        // The name shown is the signal that the screen has loaded my profile.
        waitFor("my data", () -> name(me).equals(text(edit, R.id.user_name)));
        return edit;
    }

    /** Saves value in the editor a field of the edit screen opens, which then gets the editor's result. */
    private static void editField(EditDataActivity edit, int field, String value) {
        click(edit, field);
        Intent opened = Screens.startedBy(edit);
        Activity editor = editor(opened);
        // The name is edited in a DialogActivity with et_comment and confirm. The introduction and
        // purpose editors use edit_text and finish.
        boolean name = editor instanceof DialogActivity;
        type(editor, name ? R.id.et_comment : R.id.edit_text, value);
        click(editor, name ? R.id.confirm : R.id.finish);
        // The editor finishes only when its save succeeds, so the wait covers the server round
        // trip.
        waitFor("the field saved", editor::isFinishing);
        // The edit screen gets a cancelled result with no data, the same as a back press, which
        // ends its wait for the editor.
        shadowOf(edit).receiveResult(opened, Activity.RESULT_CANCELED, null);
    }

    /**
     * The editor screen an intent of the edit screen names. The name dialog is left without a window:
     * its keyboard listener sets the window's attributes on every layout pass, which Robolectric
     * answers with another layout pass, for ever.
     */
    private static Activity editor(Intent opened) {
        String type = opened.getComponent().getClassName();
        if (type.equals(DialogActivity.class.getName())) {
            // Stops at resume. setup() would also make the activity visible and attach its window,
            // which would start the endless layout loop.
            return buildActivity(DialogActivity.class, opened).create().start().resume().get();
        }
        // Any intent that names neither the name dialog nor the introduction editor is treated as
        // the purpose editor.
        return type.equals(EditIntroductionActivity.class.getName())
                ? buildActivity(EditIntroductionActivity.class, opened).setup().get()
                : buildActivity(EditMakeFriendsPurposeActivity.class, opened).setup().get();
    }

    /**
     * Opens a field's editor and saves it empty (which shows emptyToast, if any, and sends nothing),
     * then types a text longer than max, which the field cuts to max, saying so.
     */
    private static Activity lengthChecked(EditDataActivity edit, int field, int max, String emptyToast) {
        click(edit, field);
        Activity editor = editor(Screens.startedBy(edit));
        boolean name = editor instanceof DialogActivity;
        int input = name ? R.id.et_comment : R.id.edit_text;
        // Saving an empty field tests the empty check. The caller later asserts no save request
        // was sent.
        type(editor, input, "");
        click(editor, name ? R.id.confirm : R.id.finish);
        if (emptyToast != null) {
            assertEquals(emptyToast, Screens.toast());
        }
        // Types max + 5 characters, for example 21 for the name, which the field cuts back to 16.
        type(editor, input, String.join("", Collections.nCopies(max + 5, "字")));
        assertEquals(max, text(editor, input).length());
        assertEquals("最多只能输入" + max + "个字哦", Screens.toast());
        return editor;
    }

    /** The mine page, opened from the main screen's avatar. */
    private static View mine(MainActivity main) {
        click(main, R.id.user_header);
        // The mine page is found by its fragment tag mine, once the avatar click has shown it.
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    /** The key of {@code who}'s one picture, or null if there are none or more than one. */
    private static String onlyPicture(LoginData who) {
        String pictures = api(who, "oauth/oauth-rest/user-pic-list?userId=" + who.getData().getUserId());
        // Splitting on the picUrl key gives two pieces only when the key occurs exactly once. With
        // none there is one piece, with two there are three.
        return pictures.split("\"picUrl\"").length == 2 ? field(pictures, "picUrl") : null;
    }

    /** The one picture the edit screen's loaded profile holds; null unless exactly one. */
    private static String shownPicture(EditDataActivity edit) {
        // Reads the screen's private mUserInfoData, the profile it reloaded after a save, which is
        // not visible on screen.
        UserInfoData loaded = ReflectionHelpers.getField(edit, "mUserInfoData");
        // A profile not yet loaded has null data, which counts as no picture.
        List<UserInfoData.DataBean.UserPicListBean> pictures = loaded.getData() == null ? null : loaded.getData().getUserPicList();
        return pictures != null && pictures.size() == 1 ? pictures.get(0).getPicUrl() : null;
    }

    /** My own profile, opened from the find-people page's card. */
    private MyOrOtherHomePageActivity ownProfile() {
        FlashChatFragment flash = findPeople(buildActivity(MainActivity.class).setup().get());
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        waitFor("my card", () -> name(me).equals(text(list, R.id.tv_nickname)));
        // The background image of my card in the list's header opens my own profile.
        list.findViewById(R.id.back_ground_image).performClick();
        return next(flash.getActivity(), MyOrOtherHomePageActivity.class);
    }

    /** The find-people page (tab "circle", page 2) of the main screen, once it shows. */
    private static FlashChatFragment findPeople(MainActivity main) {
        main.findViewById(R.id.tab_circle_fragment).performClick();
        ViewPagerFragment tab = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // Clicking the tab only shows the pager. setPosition(1) moves it to the find-people page.
        tab.setPosition(1);
        FlashChatFragment[] found = new FlashChatFragment[1];
        waitFor("the find-people page", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                // A fragment without a view is not shown yet, so the wait continues until its view
                // exists.
                if (f instanceof FlashChatFragment && f.getView() != null) {
                    found[0] = (FlashChatFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The name Screens.signIn gives. */
    private static String name(LoginData who) {
        // Matches the name Screens.signIn sets: u followed by the mobile number.
        return "u" + who.getData().getMobile();
    }

    /** The first view of v's tree (v included) that matches, list rows left out (they may hold the same ids). */
    private static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        // Depth-first in child order. RecyclerViews are not searched because their rows may reuse
        // the ids being looked for.
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Publishes a post as {@code who}. */
    private static void post(LoginData who, String body) {
        // Posts are published through the API, not through the release screen, so tests control
        // exactly what exists.
        json(who, "social/social-rest/publish-square", body);
    }
}
