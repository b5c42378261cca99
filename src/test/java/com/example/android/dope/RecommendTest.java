/*
 * Robolectric tests drive the recommendation, user card, pendant, channel, circle and music
 * screens, each as a fresh user signed in by the @Before method after Backend.start. The tests
 * build activities directly or host fragments in a plain activity, then use waitFor to poll until
 * asynchronous loads show in the views. They check started intents, activity results and how often
 * Backend served a path, always reading that count before an action and comparing it after. Direct
 * Screens.call requests with the user's token seed the server state first. Private helpers at the
 * end fake touch drags, recordings, fragment hosting, text searches in view trees and raw
 * downloads.
 */
package com.example.android.dope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.AllChannelActivity;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.CardModifyActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.CardPreviewActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.FlashChatActivity;
import com.example.android.dope.activity.FlashChatPlayDialogActivity;
import com.example.android.dope.activity.MineMusicActivity;
import com.example.android.dope.activity.PendantActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.activity.SoundRecordingActivity;
import com.example.android.dope.activity.TodayRecommendedActivity;
import com.example.android.dope.fragment.FindFragment;
import com.example.android.dope.fragment.HomeFragment;
import com.example.android.dope.party.ui.CreatePartyActivity;
import com.example.android.dope.utils.Util;
import com.example.android.dope.view.stack.StackLayout;
import com.example.baselibrary.data.LoginData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's recommendations, the user card, pendants, channels and music, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /**
     * Login data of the user the current test signs in as; its token authorizes the direct
     * requests that seed server state, and one test replaces it with a second user.
     */
    private LoginData me;

    /** Each test as a new user who has completed the profile. */
    @Before
    public void signedIn() throws Exception {
        Backend.start();
        // The second argument is true here; the no-gender card test signs in again with false, so
        // other tests can rely on the fuller profile.
        me = Screens.signIn(Screens.newMobile(), true);
    }

    @Test
    public void todayRecommendationsSwipeChatAndMyCard() {
        TodayRecommendedActivity today = Robolectric.buildActivity(TodayRecommendedActivity.class).setup().get();
        StackLayout stack = today.findViewById(R.id.stack_layout);
        // More than one card is needed because the swipe step below reads the card under the top
        // one.
        waitFor("the cards", () -> stack.getChildCount() > 1);
        String first = topName(stack);
        // Only the prefix is checked: the label's characters are separated by newlines, with the
        // match value after them.
        assertTrue(text(today, R.id.match).startsWith("契\n合\n度\n"));

        click(today, R.id.to_chat);
        // The chat screen must be opened for the card on top, so its userName extra equals the top
        // card's name.
        Intent chat = Screens.startedBy(today, ChatActivity.class);
        assertEquals(first, chat.getStringExtra("userName"));

        // swiping the top card away (past a quarter of its width) tells the server how far I got:
        // the next visit starts at the second card
        int cards = stack.getChildCount();
        // The card under the top one is second from last, e.g. with 5 children the top is index 4
        // and this reads index 3.
        String second = ((TextView) stack.getChildAt(cards - 2).findViewById(R.id.user_name)).getText().toString();
        // Snapshot of the record request count, so the wait below sees a new request rather than
        // an earlier one.
        long records = Backend.served("/record-recommend");
        drag(stack, stack.getWidth() / 2f, 0);
        // Both must hold: the stack lost exactly one card and a new record request reached the
        // server.
        waitFor("the swipe", () -> stack.getChildCount() == cards - 1 && Backend.served("/record-recommend") > records);
        assertEquals(second, topName(stack));
        // A new activity reloads the cards, so finding the second card on top shows the server
        // kept the stop position.
        TodayRecommendedActivity again = Robolectric.buildActivity(TodayRecommendedActivity.class).setup().get();
        StackLayout stack2 = again.findViewById(R.id.stack_layout);
        waitFor("the cards", () -> stack2.getChildCount() > 0);
        assertEquals(second, topName(stack2));

        click(again, R.id.to_look_my_card);
        Intent card = Screens.startedBy(again, CardPreviewActivity.class);
        assertEquals("todayRecommend", card.getStringExtra("type"));
    }

    @Test
    public void allRecommendationsSeenShowsCountdown() throws Exception {
        String api = "https://api.social-app.example/social/social-rest/";
        // The list is requested before the stop position of 100000 is recorded; the next screen
        // then finds no cards left and shows the countdown.
        Screens.call(new Request.Builder().url(api + "recommend-user-list").header("token", me.getData().getToken()).build());
        Screens.call(new Request.Builder().url(api + "record-recommend").header("token", me.getData().getToken())
                .post(new FormBody.Builder().add("stopFlag", "100000").build()).build());
        TodayRecommendedActivity today = Robolectric.buildActivity(TodayRecommendedActivity.class).setup().get();
        // The countdown reads as three two-digit groups, e.g. "05 : 12 : 09".
        waitFor("the countdown", () -> today.findViewById(R.id.time_scroll_view).getVisibility() == View.VISIBLE
                && text(today, R.id.time).matches("\\d\\d : \\d\\d : \\d\\d"));
        assertEquals(View.GONE, today.findViewById(R.id.banner_relayout).getVisibility());
        assertEquals(0, ((StackLayout) today.findViewById(R.id.stack_layout)).getChildCount());
        // no card is left to chat with
        click(today, R.id.to_chat);
        Screens.assertNoScreenStarted(today);
    }

    @Test
    public void userCardMadeWithIntroductionBackgroundAndVoice() throws Exception {
        // The controller is kept so the preview can be stopped while the editor is open and
        // restarted later to reload the card.
        ActivityController<CardPreviewActivity> previewing = Robolectric.buildActivity(CardPreviewActivity.class,
                new Intent().putExtra("type", "todayRecommend")).setup();
        CardPreviewActivity preview = previewing.get();
        // A new user has no card yet, so the empty layout with the create button shows.
        waitFor("no card yet", () -> preview.findViewById(R.id.no_card_relayout).getVisibility() == View.VISIBLE);
        click(preview, R.id.create);
        CardModifyActivity modify = next(preview, CardModifyActivity.class);
        // Pausing and stopping the preview matches it going to the background; the restart near
        // the end is what makes it load the saved card.
        previewing.pause().stop();
        type(modify, R.id.introduction_text, "周末一起去爬山");
        // The introduction is 7 characters, so the counter reads 7 of the 48 allowed.
        assertEquals("7/48", text(modify, R.id.desc_size));

        click(modify, R.id.user_back_ground);
        // The picker's intent is kept so the result below is delivered as the answer to that
        // request.
        Intent pick = Screens.startedBy(modify);
        File photo = new File(modify.getCacheDir(), "back.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache directory serves as the picked background photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // The picker hands back a list of file paths under SELECTED_PHOTOS.
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        click(modify, R.id.sound_recording);
        SoundRecordingActivity recording = next(modify, SoundRecordingActivity.class);
        // 3100 ms is just over the 3-second minimum that the short-recording test shows being
        // refused.
        byte[] voice = record(recording, 3100, true);
        click(recording, R.id.card_sound_recording_submit);
        // Submitting uploads the voice; the screen finishes once that is done.
        waitFor("the voice upload", recording::isFinishing);
        Intent recorded = shadowOf(recording).getResultIntent();
        // The recording's result is passed back to the editor by hand, using the recording's own
        // intent as the request.
        shadowOf(modify).receiveResult(recording.getIntent(), shadowOf(recording).getResultCode(), recorded);
        assertEquals("重新录音", text(modify, R.id.sound_recording));
        // 3100 ms may show as 3 or 4 seconds, followed by two apostrophes.
        assertTrue(text(modify, R.id.voice_time).matches("[34]''"));

        click(modify, R.id.sure);
        waitFor("the card saved", modify::isFinishing);
        // Restarting and resuming the stopped preview makes it fetch the saved card.
        previewing.restart().resume();
        waitFor("my card", () -> preview.findViewById(R.id.card_relayout).getVisibility() == View.VISIBLE
                && "周末一起去爬山".equals(text(preview, R.id.desc)));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.voice_relayout).getVisibility());
        // the media hosts serve back the uploaded voice and background under the keys the card holds
        LoginData.DataBean card = Util.getUserInfoData().getData();
        // The bytes downloaded under the voice key must equal what the recording file held.
        assertArrayEquals(voice, served("http://music.app.example/" + card.getVoiceIntroUrl()));
        // The background key starts with the user id, and the local file path follows it, e.g. id
        // 42 and key "42/data/back.png" give "/data/back.png".
        String backPath = card.getCircleBackgroundUrl().substring(String.valueOf(card.getUserId()).length());
        byte[] back = Files.readAllBytes(new File(backPath).toPath());
        // Polled because the background upload may still be running after the card shows.
        waitFor("the background upload", () -> Arrays.equals(back, served("http://pic.app.example/" + card.getCircleBackgroundUrl())));
    }

    @Test
    public void cardPlayDialogAndRefreshSwitch() throws Exception {
        // Seeds a card with an introduction and a background key, so the preview opens on an
        // existing card.
        Screens.call(new Request.Builder().url("https://api.app.example/oauth/oauth-rest/update-user-extendinfo")
                .header("token", me.getData().getToken()).post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"introductions\":\"你好\",\"circleBackgroundUrl\":\"seed/back.png\"}")).build());
        CardPreviewActivity preview = Robolectric.buildActivity(CardPreviewActivity.class).setup().get();
        Switch refresh = preview.findViewById(R.id.switchBut);
        waitFor("my card", () -> "你好".equals(text(preview, R.id.desc)));
        // Count before the click, so the wait sees the switch change reach the server.
        long switched = Backend.served("/switch-user-refresh-card");
        refresh.performClick();
        waitFor("the switch saved", () -> Backend.served("/switch-user-refresh-card") > switched);
        // A second preview reads the mode back from the server; its switch must come up checked.
        CardPreviewActivity again = Robolectric.buildActivity(CardPreviewActivity.class).setup().get();
        waitFor("the refresh mode on", () -> ((Switch) again.findViewById(R.id.switchBut)).isChecked());

        click(again, R.id.card_play);
        // The blur covers the preview while the play dialog is open and is hidden again once the
        // dialog's ok button closes it.
        assertEquals(View.VISIBLE, again.findViewById(R.id.real_time_blur_view).getVisibility());
        FlashChatPlayDialogActivity play = next(again, FlashChatPlayDialogActivity.class);
        click(play, R.id.ok_text);
        assertTrue(play.isFinishing());
        assertEquals(View.GONE, again.findViewById(R.id.real_time_blur_view).getVisibility());
    }

    @Test
    public void cardOfAUserWithNoGenderShows() throws Exception {
        // A second new user, signed in with false this time, replaces the first; their card must
        // still show its introduction.
        me = Screens.signIn(Screens.newMobile(), false);
        Screens.call(new Request.Builder().url("https://api.app.example/oauth/oauth-rest/update-user-extendinfo")
                .header("token", me.getData().getToken()).post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"introductions\":\"你好\",\"circleBackgroundUrl\":\"seed/back.png\"}")).build());
        CardPreviewActivity preview = Robolectric.buildActivity(CardPreviewActivity.class).setup().get();
        waitFor("my card", () -> "你好".equals(text(preview, R.id.desc)));
    }

    @Test
    public void introductionCounterStopsAt48() {
        CardModifyActivity modify = Robolectric.buildActivity(CardModifyActivity.class).setup().get();
        // 48 characters fill the counter; typing a 49th still shows 48/48.
        String text48 = String.join("", Collections.nCopies(48, "字"));
        type(modify, R.id.introduction_text, text48);
        assertEquals("48/48", text(modify, R.id.desc_size));
        type(modify, R.id.introduction_text, text48 + "多");
        assertEquals("48/48", text(modify, R.id.desc_size));
    }

    @Test
    public void recordingUnderThreeSecondsOrNoneIsRefused() {
        SoundRecordingActivity recording = Robolectric.buildActivity(SoundRecordingActivity.class).setup().get();
        // Submitting with nothing recorded is refused with a toast.
        click(recording, R.id.card_sound_recording_submit);
        assertEquals("您还没有录音哦", Screens.toast());
        // One second is too short; the complete layout still shows so submit can be tried.
        record(recording, 1000, false);
        assertEquals(View.VISIBLE, recording.findViewById(R.id.complete_layout).getVisibility());
        click(recording, R.id.card_sound_recording_submit);
        assertEquals("录音时间不可少于3秒", Screens.toast());
        // After the refusal the screen is back at its start: the start button shows, the timer
        // reads 00:00 and the activity stays open.
        assertEquals(View.VISIBLE, recording.findViewById(R.id.start_recording).getVisibility());
        assertEquals("00:00", text(recording, R.id.chronometer));
        assertTrue(!recording.isFinishing());
    }

    @Test
    public void flashChatPageListsPeople() {
        FlashChatActivity flash = Robolectric.buildActivity(FlashChatActivity.class).setup().get();
        RecyclerView people = flash.findViewById(R.id.chat_recycler_view);
        // The list is filled asynchronously through the quick adapter's data.
        waitFor("people to chat with", () -> ((BaseQuickAdapter<?, ?>) people.getAdapter()).getData().size() > 0);
        assertEquals("找人聊天", text(flash, R.id.title));
    }

    @Test
    public void pendantChosenAndSaved() {
        ActivityController<PendantActivity> opening = Robolectric.buildActivity(PendantActivity.class).setup();
        PendantActivity pendant = opening.get();
        RecyclerView release = pendant.findViewById(R.id.release_recycler_view);
        // The seed has exactly one bubble in the release group.
        waitFor("the bubbles", () -> release.getAdapter().getItemCount() == 1);
        // the seed's first two groups (share) are locked, the release and friend groups open
        assertEquals(View.VISIBLE, pendant.findViewById(R.id.share_relayout_mask).getVisibility());
        assertEquals(View.GONE, pendant.findViewById(R.id.release_layout_mask).getVisibility());

        // Choosing the bubble downloads its picture, seen as a new request for that path.
        long fetched = Backend.served("/seed/bubble-4.png");
        clickItem(release, 0);
        waitFor("the bubble's picture", () -> Backend.served("/seed/bubble-4.png") > fetched);
        click(pendant, R.id.save);
        waitFor("the bubble saved", pendant::isFinishing);
        // The screen answers with result code 999 and the full picture URL, while the stored user
        // info keeps only the relative key.
        assertEquals(999, shadowOf(pendant).getResultCode());
        assertEquals("http://pics.socialapp.example/seed/bubble-4.png", shadowOf(pendant).getResultIntent().getStringExtra("url"));
        assertEquals("seed/bubble-4.png", Util.getUserInfoData().getData().getBubbleUrl());
    }

    @Test
    public void pendantTasksOpenShareAndRelease() {
        PendantActivity pendant = Robolectric.buildActivity(PendantActivity.class).setup().get();
        click(pendant, R.id.share_text_view);
        Intent share = Screens.startedBy(pendant, ShareActivity.class);
        assertEquals("pendant", share.getStringExtra("from"));
        click(pendant, R.id.release_text_view);
        ReleaseActivity release = next(pendant, ReleaseActivity.class);
        // A default of -1 tells a missing extra from the interest id 0 the release screen must
        // get.
        assertEquals(0, release.getIntent().getIntExtra("interestId", -1));
    }

    @Test
    public void channelTabsEditedInAllChannels() throws Exception {
        // Choosing interest 2 adds one channel after the three fixed tabs, so four pages, the
        // fourth titled with that interest.
        Screens.json(me, "social/social-rest/choose-interest", "{\"interestIdList\":[2]}");
        HomeFragment home = host(new HomeFragment());
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        // the three fixed tabs, then my interests as channels
        waitFor("my channels", () -> pager.getAdapter().getCount() == 4);
        assertEquals("电影", pager.getAdapter().getPageTitle(3).toString());

        // the channel editor, started for the home page's request code, hands back the channels I keep
        AllChannelActivity channels = Robolectric.buildActivity(AllChannelActivity.class).setup().get();
        waitFor("the channels", () -> find(channels.findViewById(R.id.channelView), "音乐") != null);
        // Clicks on these three channel names toggle them; afterwards only one channel id, 1, is
        // handed back.
        find(channels.findViewById(R.id.channelView), "动态").performClick();
        find(channels.findViewById(R.id.channelView), "电影").performClick();
        find(channels.findViewById(R.id.channelView), "音乐").performClick();
        channels.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());
        int[] mine = shadowOf(channels).getResultIntent().getIntArrayExtra("myChannel");
        assertArrayEquals(new int[]{1}, mine);
        long saved = Backend.served("/save-user-interest-channel");
        // The kept channels are saved by calling the home page's upload directly, as its result
        // handler would.
        home.uploadUserChannel(mine);
        waitFor("the channels saved", () -> Backend.served("/save-user-interest-channel") > saved);

        HomeFragment again = host(new HomeFragment());
        ViewPager pager2 = again.getView().findViewById(R.id.viewPager);
        waitFor("the new channel's tab", () -> pager2.getAdapter().getCount() == 4);
        assertEquals("音乐", pager2.getAdapter().getPageTitle(3).toString());
        // The reopened page starts on the second tab, index 1, not the first.
        assertEquals(1, pager2.getCurrentItem());

        // channels that come after the page is gone are let be
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment gone = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
        // Screens.answered runs while the fragment is attached; the fragment is then removed
        // before the looper runs what came back.
        Screens.answered();
        host.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
        // No assertion follows; the test passes when running the queued work against the removed
        // fragment raises nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findPageShowsMyCirclesAndItsEntries() throws Exception {
        // Joining circle 11 first gives the find page one circle of mine to list.
        Screens.api(me, "social/social-rest/join-circle-v2", "circleId", "11");
        FindFragment find = host(new FindFragment());
        Activity host = find.getActivity();
        RecyclerView circles = find.getView().findViewById(R.id.recycler_view);
        waitFor("my circle", () -> circles.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.ll_my_circle).getVisibility());
        clickItem(circles, 0);
        Intent circle = Screens.startedBy(host, CircleActivity.class);
        assertEquals("11", circle.getStringExtra("circleId"));

        find.getView().findViewById(R.id.iv_my_circle).performClick();
        Intent all = Screens.startedBy(host, AllCircleActivity.class);
        assertTrue(all.getBooleanExtra("isMy", false));
        ((ViewPager) find.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, find.getView().findViewById(R.id.tv_creat).getVisibility());
        find.getView().findViewById(R.id.tv_creat).performClick();
        Screens.startedBy(host, CreatePartyActivity.class);
    }

    @Test
    public void myMusicPagesTheCommentList() {
        long pages = Backend.served("/comment-list");
        MineMusicActivity music = Robolectric.buildActivity(MineMusicActivity.class).setup().get();
        // Opening the screen requests the first comment page once.
        waitFor("the first page", () -> Backend.served("/comment-list") == pages + 1);
        View refresh = music.findViewById(R.id.refreshLayout);
        // Dragging up by half the height reaches the bottom load, which must request exactly one
        // more page.
        drag(refresh, 0, -refresh.getHeight() / 2f);
        waitFor("the next page", () -> Backend.served("/comment-list") == pages + 2);
    }

    /** Records for {@code ms} (see Screens.record); with {@code sound}, puts some bytes in the file (which it returns). */
    private static byte[] record(SoundRecordingActivity screen, long ms, boolean sound) {
        // Screens.record returns the path of the recorded file.
        String path = Screens.record(screen, Duration.ofMillis(ms));
        // Without sound the array stays all zeros and the file is left as recorded.
        byte[] bytes = new byte[2048];
        if (sound) {
            // Seeding with the duration gives the same bytes each run for the same length.
            new Random(ms).nextBytes(bytes);
            try {
                Files.write(new File(path).toPath(), bytes);
            } catch (IOException e) {
                // A write failure fails the test rather than returning bytes the file does not
                // hold.
                throw new AssertionError(e);
            }
        }
        return bytes;
    }

    /** Shows a fragment in a plain screen of its own (nothing in the app hosts it). */
    private static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once so its view exists on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Running the main looper lets work posted while the fragment was created happen before
        // the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The view under {@code root} showing exactly {@code text}, or null. */
    private static View find(View root, String text) {
        // Exact match on the shown text; children are searched depth-first in order, so the first
        // match wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] served(String url) {
        try {
            return Screens.bytes(new Request.Builder().url(url).build());
        } catch (IOException e) {
            // A failed download gives an empty array, so a polled comparison is false and is tried
            // again.
            return new byte[0];
        }
    }

    private static String topName(StackLayout stack) {
        // The top card is the stack's last child, drawn over the others.
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1).findViewById(R.id.user_name)).getText().toString();
    }

    /** A finger's drag by (dx, dy) from the middle of a view, in five moves. */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // All events share the down time t; moves come 20 ms apart and the release at 120 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move covers a fifth of the distance, e.g. dx 200 moves 40, 80 and so on up to
            // 200.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * dx / 5, y + i * dy / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Running the looper lets animations and requests started by the release begin before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
