/*
 * Robolectric tests of the square feed, post detail, publishing flows and input checks, run
 * against a Backend started before each test. Each test signs in a fresh user (me), seeds posts
 * and circles through the HTTP helpers (publish, poster, othersPost, newCircle), then drives real
 * activities by clicks and checks the intents they start, the toasts they show and what the
 * backend returns afterwards. The fields me and main are shared state: openFeed sets main, and
 * tap, startedBy and Screens.next read the screens it starts. Seeding as another user is followed
 * by Util.setUserInfoData(me), so the app's stored user is me again before any screen opens or
 * single() is asked.
 */
package com.example.android.dope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.DeleteDynamicActivity;
import com.example.android.dope.activity.DynamicDetailActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.LoginActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PartyReportDialogActivity;
import com.example.android.dope.activity.PhotoBrowserActivity;
import com.example.android.dope.activity.PublishChoseCircleActivity;
import com.example.android.dope.activity.ReleaseActivity;
import com.example.android.dope.activity.ReleaseConnectionActivity;
import com.example.android.dope.activity.ShareActivity;
import com.example.android.dope.activity.TopicDetailsActivity;
import com.example.android.dope.activity.VideoPreviewActivity;
import com.example.android.dope.activity.VoiceIntroductionActivity;
import com.example.android.dope.data.AllCommonData;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.data.UserCircleData;
import com.example.android.dope.fragment.HomeClassifyFragment;
import com.example.android.dope.fragment.TopicSquareFragment;
import com.example.android.dope.home.data.DynamicRecommendCircleData;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.startedBy;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static com.example.android.dope.Screens.rows;
import static com.example.android.dope.Screens.rowAt;
import static com.example.android.dope.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square feed and posts, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * The user signed in before each test; its id and name supply expected extras and hints, and
     * it is put back into Util after other users publish.
     */
    private LoginData me;
    /** The main screen the latest openFeed() opened. */
    private MainActivity main;

    /**
     * Runs before every test, so each test starts with a running Backend and its own newly
     * registered user.
     */
    @Before
    public void signedIn() throws Exception {
        // The backend must be up before signIn, which registers through it.
        Backend.start();
        me = Screens.signIn(Screens.newMobile(), true);
    }

    /**
     * Publishes a video, a link and a group post by another user, then checks that each tappable
     * part of a feed row starts the right screen with the right extra.
     */
    @Test
    public void squareFeedRowsOpenTheirScreens() throws Exception {
        // A user with eight earlier text posts, so the feed holds more than these three new ones.
        LoginData other = poster(8);
        // publish returns the id that the backend lists first on the poster's homepage, used below
        // to find each row.
        int video = publish(other, "{\"vedioUrl\":\"v/clip.mp4\",\"txt\":\"看视频\"}");
        int link = publish(other, "{\"linkUrl\":\"http://www.social.example/a\",\"linkUrlInfo\":\"一个链接\"}");
        int group = publish(other, "{\"chatGroupId\":96,\"txt\":\"来组队\"}");
        // Puts me back as the app's stored user after seeding as the other user, before the feed
        // opens.
        Util.setUserInfoData(me);
        // openFeed also sets main, the activity that startedBy(main) reads below.
        RecyclerView feed = openFeed();
        // The group post is published last, so once it is listed the earlier two are loaded as
        // well.
        waitFor("the new posts", () -> position(feed, group) >= 0);

        // The row turns the post's relative video path into a full URL on the video host.
        Intent open = opens(tap(feed, video, R.id.video_play_view), VideoPreviewActivity.class, "VideoPath",
                "http://video.sns-host.example/v/clip.mp4");
        // Building the preview from that intent checks it can start with that extra.
        Robolectric.buildActivity(VideoPreviewActivity.class, open).setup();
        opens(tap(feed, link, R.id.rl_link), HtmlActivity.class, "url", "http://www.social.example/a");
        // The group id travels as a String, so opens compares it with "96" rather than the int 96.
        opens(tap(feed, group, R.id.rl_chat_group), SmallChatGroupActivity.class, "groupId", "96");
        opens(tap(feed, group, R.id.user_head), MyOrOtherHomePageActivity.class, "searchUserId", String.valueOf(other.getData().getUserId()));
        opens(tap(feed, group, R.id.ll_to_know), ChatActivity.class, "userId", String.valueOf(other.getData().getUserId()));
        // The share URL carries the post id, type=6 and an empty circleName because this post has
        // no circle.
        opens(tap(feed, group, R.id.share), ShareActivity.class, "shareUrl",
                "http://h5.sns-host.example/share.html?squareInfoId=" + group + "&type=6&circleName=");
        // On another user's post the more button opens the report dialog, with the post id under
        // the key userId.
        opens(tap(feed, group, R.id.but), PartyReportDialogActivity.class, "userId", String.valueOf(group));

        // the third row recommends circles
        RecyclerView circles = rowAt(feed, 2).findViewById(R.id.recycleview);
        // The nested circle list loads on its own, after the feed rows.
        waitFor("the recommended circles", () -> circles.getAdapter().getItemCount() > 0);
        rowAt(circles, 0).performClick();
        // The expected circle id is read from the first recommended circle's data, not fixed.
        opens(startedBy(main), CircleActivity.class, "circleId",
                String.valueOf(((DynamicRecommendCircleData.DataBean) rows(circles).get(0)).getCircleId()));
        // The all-circles link of the recommendation row; startedBy with a class checks the
        // started screen's type.
        rowAt(feed, 2).findViewById(R.id.tv_all_circle).performClick();
        startedBy(main, AllCircleActivity.class);

        // the seed's picture post, on a later page: its picture, topic and circle
        loadUntil(feed, 32);
        // Post 32 already exists in the backend with one picture, a topic and circle 13; loadUntil
        // paged the feed until it appeared.
        ViewGroup pics = row(feed, 32).findViewById(R.id.pic_layout);
        pics.getChildAt(0).performClick();
        // The photo browser receives the picture's relative path, not a full URL.
        open = opens(startedBy(main), PhotoBrowserActivity.class, "curImageUrl", "seed/post-sea.png");
        assertArrayEquals(new String[]{"seed/post-sea.png"}, open.getStringArrayExtra("imageUrls"));
        PhotoBrowserActivity photos = Robolectric.buildActivity(PhotoBrowserActivity.class, open).setup().get();
        // With one picture the index reads 1/1.
        assertEquals("1/1", text(photos, R.id.tv_index));
        // The topic is a clickable span at the start of the text, not a view with its own id.
        clickTopic(row(feed, 32));
        // topicId is put as an int here, so opens must compare with 23, not "23".
        opens(startedBy(main), TopicDetailsActivity.class, "topicId", 23);
        opens(tap(feed, 32, R.id.rl_circle), CircleActivity.class, "circleId", "13");

        // A tap on the row itself, outside its buttons, opens the post's detail.
        row(feed, 32).performClick();
        opens(startedBy(main), DynamicDetailActivity.class, "squareInfoId", "32");
    }

    /**
     * Likes a post from the feed, unlikes it on its detail screen and likes it again from the
     * detail's post row, checking count, icon and the backend each time.
     */
    @Test
    public void likeAndUnlikeFlipCountAndIcon() throws Exception {
        int post = othersPost("{\"txt\":\"点个赞\"}");
        RecyclerView feed = openFeed();
        row(feed, post).findViewById(R.id.ll_thumb).performClick();
        // getText returns a CharSequence, so contentEquals compares it with the string.
        waitFor("the like", () -> "1".contentEquals(((TextView) row(feed, post).findViewById(R.id.thumb_number)).getText()));
        // icon gives the resource id the ImageView's drawable was created from.
        assertEquals(R.mipmap.thumb_select, icon(row(feed, post).findViewById(R.id.thumb)));

        // the post's screen reads the like back from the stand-in; its own button unlikes
        row(feed, post).performClick();
        // Screens.next builds the detail from the intent main just started.
        DynamicDetailActivity detail = Screens.next(main, DynamicDetailActivity.class);
        // The detail loads the post itself, so a count of 1 means the backend kept the like.
        waitFor("the post", () -> "1".equals(text(detail, R.id.tv_zan_count)));
        assertEquals(R.mipmap.dynamic_detail_zan_select, icon(detail.findViewById(R.id.iv_thumb)));
        // own picks the layout's button, since the post row inside the list has a view with the
        // same id.
        own(detail, R.id.ll_thumb).performClick();
        waitFor("the unlike", () -> "0".equals(text(detail, R.id.tv_zan_count)));
        assertEquals(R.mipmap.dynamic_detail_zan, icon(detail.findViewById(R.id.iv_thumb)));
        // single asks the backend as the stored user, so the unlike must already be saved.
        assertTrue(single(post).contains("\"likeCount\":0"));
        // the post's row above the comments likes it again
        RecyclerView header = detail.findViewById(R.id.recycle_view);
        // Finding from the list returns the row's like button, not the screen's.
        header.findViewById(R.id.ll_thumb).performClick();
        // The row updates its bean's liked flag once the request returns.
        waitFor("the like from the row", () -> posts(header).get(0).isLiked());
        assertEquals("1", text(header, R.id.thumb_number));
        assertTrue(single(post).contains("\"likeCount\":1"));
    }

    /**
     * Opens a post in circle 12, checks its circle, share and more buttons, then comments, replies
     * to that comment and confirms both on a freshly opened detail.
     */
    @Test
    public void commentAndReplyAreThenListed() throws Exception {
        int post = othersPost("{\"txt\":\"说说看\",\"circleId\":12}");
        RecyclerView feed = openFeed();
        row(feed, post).performClick();
        DynamicDetailActivity detail = Screens.next(main, DynamicDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The comment count sits in the post row at the top of the same list, so a zero count
        // means the post has loaded.
        waitFor("the post", () -> "评论  0".equals(text(list, R.id.tv_comment_count)));
        // its circle, share and more buttons
        list.findViewById(R.id.rl_circle).performClick();
        opens(startedBy(detail), CircleActivity.class, "circleId", "12");
        click(detail, R.id.iv_share);
        // The share title is the poster's shown name followed by a fixed sentence.
        opens(startedBy(detail), ShareActivity.class, "shareTitle", text(list, R.id.user_name) + "在Dope发布了动态，快来点开看看吧，喜欢还可以勾搭哦！");
        click(detail, R.id.iv_more);
        // As in the feed, the report dialog gets the post id under userId.
        opens(startedBy(detail), PartyReportDialogActivity.class, "userId", String.valueOf(post));
        type(detail, R.id.edit_text, "说得好");
        click(detail, R.id.send);
        // After sending, the new comment is listed and the input is cleared, both checked in one
        // wait.
        waitFor("the comment", () -> comments(list).size() == 1 && "".equals(text(detail, R.id.edit_text)));
        // a tap on the comment replies to it
        rowAt(list, 1).performClick();
        // Adapter position 1 is the comment, since the post row comes first; tapping it sets the
        // hint to reply to its author, me.
        assertEquals("回复：" + me.getData().getUserName(), ((TextView) detail.findViewById(R.id.edit_text)).getHint().toString());
        type(detail, R.id.edit_text, "同意");
        click(detail, R.id.send);
        // The reply appears as a detail comment of the first comment.
        waitFor("the reply", () -> comments(list).get(0).getDetailComment() != null);

        // A second detail built from the same intent loads everything from the backend again.
        DynamicDetailActivity again = Robolectric.buildActivity(DynamicDetailActivity.class, detail.getIntent()).setup().get();
        RecyclerView listed = again.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> "评论  1".equals(text(listed, R.id.tv_comment_count)) && comments(listed).size() == 1);
        assertEquals("说得好", comments(listed).get(0).getBaseComment().getTxt());
        assertEquals("同意", comments(listed).get(0).getDetailComment().get(0).getTxt());
    }

    /**
     * With eleven comments already there, a comment sent after the first page of ten must not make
     * the next page list any comment twice.
     */
    @Test
    public void commentThenNextPageListsEachCommentOnce() throws Exception {
        int post = othersPost("{\"txt\":\"楼层多\"}");
        for (int i = 0; i < 11; i++) {
            // Comments posted straight through the API, numbered 0 to 10 in their text.
            Screens.json(me, "social/social-rest/comment-v2", "{\"squareInfoId\":" + post + ",\"txt\":\"第" + i + "楼\"}");
        }
        // The detail started directly, as the feed would start it, with the post id as a String
        // extra.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("squareInfoId", String.valueOf(post))).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> comments(list).size() == 10);
        type(detail, R.id.edit_text, "说得好");
        click(detail, R.id.send);
        // The comment sent from the screen is added locally, taking the count from 10 to 11.
        waitFor("the comment", () -> comments(list).size() == 11);
        // The comment numbered 0 was posted first; it is not among the ten the first page listed.
        Predicate<AllCommonData.DataBean> first = c -> "第0楼".equals(c.getBaseComment().getTxt());
        // Each pass scrolls to the last row, which asks for the next page, until comment 0 shows
        // up.
        waitFor("the next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return comments(list).stream().anyMatch(first);
        });
        // Lets pending loads finish, so a late page could still add a duplicate before the count.
        Screens.settle();
        // Comment 0 must be listed exactly once.
        assertEquals(1, comments(list).stream().filter(first).count());
    }

    /**
     * Deletes one of my posts from the feed's more sheet and another from its detail screen,
     * checking the feed and the backend.
     */
    @Test
    public void deleteOwnPostFromFeedAndFromItsScreen() throws Exception {
        int first = publish(me, "{\"txt\":\"删掉这条\"}");
        // Ten posts by another user, published after the first, push it onto the feed's next page.
        poster(10);
        Util.setUserInfoData(me);
        // The second post is the newest, so it is on the first page.
        int second = publish(me, "{\"txt\":\"也删掉\"}");
        RecyclerView feed = openFeed();
        // the first is on the next page
        loadUntil(feed, first);
        // On my own post the more button opens the delete sheet instead of the report dialog.
        row(feed, first).findViewById(R.id.but).performClick();
        DeleteDynamicActivity sheet = Screens.next(main, DeleteDynamicActivity.class);
        click(sheet, R.id.delete);
        // The sheet finishes once the delete has been answered.
        waitFor("the delete", () -> sheet.isFinishing());
        assertEquals("删除成功", Screens.toast());
        // The row is removed from the feed without a reload.
        assertEquals(-1, position(feed, first));
        // single for a deleted post answers with code 3025, checked the same way for the second
        // post.
        assertTrue(single(first).contains("\"code\":3025"));

        // from the post's own screen, which then closes
        row(feed, second).performClick();
        DynamicDetailActivity detail = Screens.next(main, DynamicDetailActivity.class);
        // A non-empty like count means the detail has loaded the post.
        waitFor("the post", () -> !text(detail, R.id.tv_zan_count).isEmpty());
        click(detail, R.id.iv_more);
        DeleteDynamicActivity fromDetail = Screens.next(detail, DeleteDynamicActivity.class);
        click(fromDetail, R.id.delete);
        // Deleting from the detail closes the detail itself.
        waitFor("the screen to close", () -> detail.isFinishing());
        assertTrue(single(second).contains("\"code\":3025"));
    }

    /**
     * As owner of a circle, pins and unpins a post of that circle from its detail's more dialog,
     * checking the backend flag and the pinned label.
     */
    @Test
    public void circleOwnerPinsAndUnpinsPost() throws Exception {
        int circleId = newCircle("置顶圈");
        // The post is by another user but in my circle, so my rights come from owning the circle.
        int post = othersPost("{\"txt\":\"置顶我\",\"circleId\":" + circleId + "}");
        // as the circle's post list (CircleSquareFragment) opens it for the circle's owner
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, new Intent()
                .putExtra("squareInfoId", String.valueOf(post)).putExtra("circleId", me.getData().getUserId())
                .putExtra("isTop", false).putExtra("createUserId", me.getData().getUserId())).setup().get();
        // The post must be loaded before the more dialog offers pinning.
        waitFor("the post", () -> !text(detail, R.id.tv_zan_count).isEmpty());

        click(detail, R.id.iv_more);
        // The pin option lives in the dialog the more button shows, not in the activity's views.
        TextView pin = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sticky_post);
        assertEquals("置顶内容", pin.getText().toString());
        pin.performClick();
        // The backend flag and the pinned label in the detail's post row are checked in one wait.
        waitFor("the pin", () -> single(post).contains("\"isCircleTop\":1")
                && ((RecyclerView) detail.findViewById(R.id.recycle_view)).findViewById(R.id.sticky_post_but).isShown());
        click(detail, R.id.iv_more);
        // The label fetched from the first dialog now reads the unpin text, so the same dialog is
        // shown again.
        assertEquals("取消置顶", pin.getText().toString());
        pin.performClick();
        waitFor("the unpin", () -> single(post).contains("\"isCircleTop\":0"));
    }

    /**
     * Reports another user's post with a reason, then checks that a post missing from the backend
     * gives the more button nothing to open.
     */
    @Test
    public void reportOtherUsersPost() throws Exception {
        int post = othersPost("{\"txt\":\"举报我\"}");
        RecyclerView feed = openFeed();
        row(feed, post).findViewById(R.id.but).performClick();
        PartyReportDialogActivity report = Screens.next(main, PartyReportDialogActivity.class);
        assertEquals("色情低俗", text(report, R.id.porn_vulgar));
        click(report, R.id.porn_vulgar);
        // The dialog closes at once, before the backend answers.
        assertTrue(report.isFinishing());
        waitFor("the report's answer", () -> "成功举报，等待平台处理".equals(Screens.toast()));
        // Exactly one report is recorded for this post with the chosen reason.
        waitFor("the report with its reason", () -> Backend.reported("2", String.valueOf(post), "色情低俗") == 1);

        // a post deleted meanwhile: its screen's more button does nothing
        long asked = Backend.served("/single-square");
        // An id that the backend has no post for.
        DynamicDetailActivity gone = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("squareInfoId", "999999")).setup().get();
        // Comparing with the count taken before waits until this detail's own request has been
        // answered.
        waitFor("the detail's refusal", () -> Backend.served("/single-square") > asked);
        Screens.settle();
        click(gone, R.id.iv_more);
        // With no post loaded, the more button starts no screen.
        Screens.assertNoScreenStarted(gone);
    }

    /**
     * Opens a topic from a post's tag, checks its details, posts and share, publishes into it,
     * deletes that post there, then checks a missing topic.
     */
    @Test
    public void topicListsItsPostsAndTakesNewOnesDeletedThere() throws Exception {
        // Topic 21 and circle 11 come from data the backend already holds.
        int post = othersPost("{\"txt\":\"这首歌\",\"topicId\":21,\"circleId\":11}");
        RecyclerView feed = openFeed();
        clickTopic(row(feed, post));
        TopicDetailsActivity topic = Screens.next(main, TopicDetailsActivity.class);
        // Name and description are loaded from the backend.
        waitFor("the topic", () -> "今日单曲循环".equals(text(topic, R.id.circle_name)));
        assertEquals("今天一直在听哪首歌？", text(topic, R.id.circle_desc));
        // The topic's posts are in a fragment of the topic screen, found once its list holds
        // posts.
        RecyclerView posts = list(topic.getSupportFragmentManager(), TopicSquareFragment.class, R.id.recycler_view);
        waitFor("the topic's posts", () -> position(posts, post) >= 0);
        click(topic, R.id.detail);
        opens(startedBy(topic), ShareActivity.class, "shareTitle", "分享一个兴趣话题给你：#今日单曲循环#");

        // Publishing from a topic opens the publish screen with the topic filled in.
        click(topic, R.id.ll_publish);
        ReleaseActivity release = Screens.next(topic, ReleaseActivity.class);
        assertEquals("#今日单曲循环#", text(release, R.id.tv_topic));
        type(release, R.id.edit_desc, "我也在听");
        click(release, R.id.release);
        // published confirms the notice; the publish screen then finishes.
        published(release);
        assertTrue(release.isFinishing());
        // A fresh topic screen loads its posts again, newest first.
        TopicDetailsActivity again = Robolectric.buildActivity(TopicDetailsActivity.class, topic.getIntent()).setup().get();
        RecyclerView listed = list(again.getSupportFragmentManager(), TopicSquareFragment.class, R.id.recycler_view);
        // The first listed post is the one just published.
        int mine = posts(listed).get(0).getSquareInfoId();
        assertEquals("我也在听", posts(listed).get(0).getTxt());
        // It is stored in circle 11.
        assertEquals(11, posts(listed).get(0).getCircleId());
        // and deleted from there
        row(listed, mine).findViewById(R.id.but).performClick();
        DeleteDynamicActivity sheet = Screens.next(again, DeleteDynamicActivity.class);
        click(sheet, R.id.delete);
        // The delete removes the row from the topic's list.
        waitFor("the delete", () -> position(listed, mine) < 0);

        // a topic that is gone: nothing to publish into or share
        TopicDetailsActivity gone = Robolectric.buildActivity(TopicDetailsActivity.class, new Intent().putExtra("topicId", 999)).setup().get();
        Screens.quiet();
        // Neither publish nor share starts a screen for a topic that was not loaded.
        click(gone, R.id.ll_publish);
        click(gone, R.id.detail);
        Screens.assertNoScreenStarted(gone);
    }

    /**
     * Publishes text with one real picture into a new circle of mine, then finds the post at the
     * top of the feed with its picture uploaded.
     */
    @Test
    public void publishTextAndPicturesIntoCircleThenInFeed() throws Exception {
        int circleId = newCircle("晒图圈");
        ReleaseActivity release = openRelease();
        type(release, R.id.edit_desc, "海边");
        click(release, R.id.chose_picture);
        // The picker intent is needed to send back a result that matches the pending request.
        Intent pick = startedBy(release);
        // A real 12 by 8 PNG, so the publish screen can read and upload it.
        File photo = new File(release.getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result the picker would return, keyed SELECTED_PHOTOS with one file path.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        click(release, R.id.release);
        // The release button opens the circle chooser; chooseCircle publishes into the new circle.
        chooseCircle(release, circleId);

        RecyclerView again = openFeed();
        HomePageDynamicData.DataBean post = posts(again).get(0);
        assertEquals("海边", post.getTxt());
        assertEquals(circleId, post.getCircleId());
        // The stored width matches the bitmap's 12 pixels.
        assertEquals(12, post.getPicWidth());
        // The uploaded picture can be fetched back from the picture host with a non-empty body.
        assertTrue(Screens.bytes(new Request.Builder().url("http://pic.social.example/" + post.getPicList().get(0)).build()).length > 0);
    }

    /**
     * Records four seconds of voice, publishes it without a circle and plays it from the feed.
     */
    @Test
    public void publishVoiceRecordingThenInFeed() throws Exception {
        ReleaseActivity release = openRelease();
        VoiceIntroductionActivity voice = startedFor(release, R.id.chose_voice, VoiceIntroductionActivity.class);
        // record returns the file path the upload is later compared with.
        String path = record(voice, Duration.ofSeconds(4));
        click(voice, R.id.card_sound_recording_submit);
        assertTrue(voice.isFinishing());
        // Passes the voice screen's result back so the publish screen shows the recording.
        returned(release, voice);
        assertEquals("00:04", text(release, R.id.time_long));
        click(release, R.id.release);
        // Circle 0 publishes without a circle.
        chooseCircle(release, 0);

        RecyclerView feed = openFeed();
        HomePageDynamicData.DataBean post = posts(feed).get(0);
        // A voice post is stored with squareType 5 and its length in whole seconds.
        assertEquals(5, post.getSquareType());
        assertEquals(4, post.getMusicDuration());
        String url = "http://music.sns-host.example/" + post.getMusicUrl();
        // The uploaded audio must equal the recorded file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Screens.bytes(new Request.Builder().url(url).build()));
        // played from the feed, counting down
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The media player was told this URL lasts 4000 ms; tapping the voice area starts
        // playback.
        rowAt(feed, 0).findViewById(R.id.voice_relative_layout).performClick();
        // Advancing the main looper one second lets the countdown tick once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Counting down from 4 seconds, one second later the row shows 00:03.
        assertEquals("00:03", text(rowAt(feed, 0), R.id.time));
    }

    /**
     * Picks a video file, previews it, publishes it without a circle and checks the upload in the
     * feed.
     */
    @Test
    public void publishVideoThenInFeed() throws Exception {
        ReleaseActivity release = openRelease();
        click(release, R.id.chose_video);
        Intent pick = startedBy(release);
        File video = new File(release.getCacheDir(), "clip.mp4");
        // A short fixed byte sequence written as the chosen video file.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The video picker returns its selection under extra_result_selection_path.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "extra_result_selection_path", new ArrayList<>(Collections.singletonList(video.getPath()))));
        click(release, R.id.video_image);
        Intent preview = startedBy(release);
        // Before upload, the preview receives the local file path.
        assertEquals(video.getPath(), preview.getStringExtra("VideoPath"));
        Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup();
        click(release, R.id.release);
        chooseCircle(release, 0);

        HomePageDynamicData.DataBean post = posts(openFeed()).get(0);
        // A video post is stored with squareType 2.
        assertEquals(2, post.getSquareType());
        // The uploaded video must equal the local file byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()),
                Screens.bytes(new Request.Builder().url("http://video.sns-host.example/" + post.getVedioUrl()).build()));
    }

    /**
     * Adds a link with a title, publishes it without a circle and checks the stored post.
     */
    @Test
    public void publishLinkThenInFeed() throws Exception {
        ReleaseActivity release = openRelease();
        ReleaseConnectionActivity link = startedFor(release, R.id.chose_connection, ReleaseConnectionActivity.class);
        type(link, R.id.connection_title, "好文");
        type(link, R.id.connection_url, "http://www.social.example/read");
        click(link, R.id.add);
        // The link screen's result gives the publish screen its title.
        returned(release, link);
        assertEquals("好文", text(release, R.id.connection_title));
        click(release, R.id.release);
        chooseCircle(release, 0);

        HomePageDynamicData.DataBean post = posts(openFeed()).get(0);
        // A link post is stored with squareType 4.
        assertEquals(4, post.getSquareType());
        assertEquals("http://www.social.example/read", post.getLinkUrl());
        assertEquals("好文", post.getLinkUrlInfo());
    }

    /**
     * An expired login seen by the square and the circles page sends the app back to login and
     * signs it out.
     */
    @Test
    public void expiredLoginGoesBackToLogin() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // IM login runs in the background; it must have finished before the expiry.
        waitFor("the IM login", () -> EMClient.getInstance().getCurrentUser() != null);
        Screens.expire(me);
        // The find tab loads the square and the circles page, each of which gets the expired
        // answer.
        main.findViewById(R.id.tab_find_fragment).performClick();
        // the square and the circles page each answer so
        for (int i = 0; i < 2; i++) {
            Intent login = startedBy(main, LoginActivity.class);
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
        assertEquals("请重新登录", Screens.toast());
        assertTrue(main.isFinishing());
        // The IM user and the stored user data are both cleared.
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(Util.getUserInfoData());
    }

    /**
     * The comment box rejects an empty comment and one over 140 characters, and neither sends a
     * request.
     */
    @Test
    public void commentMustNotBeEmptyOrOver140() {
        // Post 33 already exists in the backend.
        DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("squareInfoId", "33")).setup().get();
        // Count of comment requests so far, compared at the end.
        long sent = Backend.served("comment-v2");
        click(detail, R.id.send);
        assertEquals("评论内容不能为空", Screens.toast());
        // Typing past 140 characters brings up the limit toast.
        type(detail, R.id.edit_text, new String(new char[141]).replace('\0', '长'));
        type(detail, R.id.edit_text, new String(new char[142]).replace('\0', '长'));
        assertEquals("最多只能评论140个字哦", Screens.toast());
        // No comment request reached the backend.
        assertEquals(sent, Backend.served("comment-v2"));
    }

    /**
     * The publish screen needs some content and accepts only one kind of media.
     */
    @Test
    public void postMustHaveContentAndOneMediaKind() throws Exception {
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        // With neither text nor media, nothing is sent.
        click(release, R.id.release);
        assertEquals("发布内容不能为空哦", Screens.toast());

        click(release, R.id.chose_picture);
        // A picture path that does not exist, accepted by the picker result.
        shadowOf(release).receiveResult(startedBy(release), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList("/sdcard/a.png"))));
        // With a picture chosen, voice, video and link are each refused with the same toast.
        for (int kind : new int[]{R.id.chose_voice, R.id.chose_video, R.id.chose_connection}) {
            click(release, kind);
            assertEquals("图片、语音、视频和链接只能选择一种发布", Screens.toast());
        }
        Screens.assertNoScreenStarted(release);
        // a picture that can't be read: the publish fails, says so and lets go of the screen
        click(release, R.id.release);
        // Reading the picture fails, so publishing reports failure and dismisses its progress
        // dialog.
        waitFor("the failure", () -> "发布内容失败".equals(Screens.toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The link form needs a non-blank title of at most 30 characters and a URL.
     */
    @Test
    public void linkNeedsTitleUpTo30AndUrl() {
        ReleaseConnectionActivity link = Robolectric.buildActivity(ReleaseConnectionActivity.class).setup().get();
        type(link, R.id.connection_url, "http://www.social.example/");
        type(link, R.id.connection_title, "  ");
        // A title of only spaces keeps the add button disabled.
        assertFalse(link.findViewById(R.id.add).isEnabled());
        // 31 characters bring up the limit toast.
        type(link, R.id.connection_title, new String(new char[31]).replace('\0', '题'));
        assertEquals("最多可输入30个字哦", Screens.toast());
        type(link, R.id.connection_url, "");
        // Clearing the URL disables the add button again.
        assertFalse(link.findViewById(R.id.add).isEnabled());
    }

    /**
     * A two-second recording is refused and the voice screen stays open for another try.
     */
    @Test
    public void recordingUnder3SecondsIsRejected() throws Exception {
        VoiceIntroductionActivity voice = Robolectric.buildActivity(VoiceIntroductionActivity.class).setup().get();
        record(voice, Duration.ofSeconds(2));
        click(voice, R.id.card_sound_recording_submit);
        assertEquals("录音时间不可少于3秒", Screens.toast());
        assertFalse(voice.isFinishing());
        // The start button is shown again so the user can record anew.
        assertTrue(voice.findViewById(R.id.start_recording).isShown());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static List<AllCommonData.DataBean> comments(RecyclerView list) {
        // Returns the adapter's own comment list, so later reads see rows added since.
        return ((BaseQuickAdapter<AllCommonData.DataBean, ?>) list.getAdapter()).getData();
    }

    /** A view of the screen's own layout, not of its list's rows (which reuse some of its ids). */
    private static View own(Activity a, int id) {
        // The content frame's first child is the inflated layout; only its direct children are
        // searched, not the list's rows.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        // Fails the test when the layout has no direct child with that id.
        throw new AssertionError("no view " + id);
    }

    /** The resource an ImageView shows. */
    private static int icon(View image) {
        // Robolectric's shadow records the resource the drawable was loaded from.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** A post as the stand-in gives it to the signed-in user. */
    private static String single(int squareInfoId) {
        // Asks as the app's stored user, so that user must be me when a test calls it.
        return Screens.api(Util.getUserInfoData(), "social/social-rest/single-square?squareInfoId=" + squareInfoId);
    }

    /** Taps the topic tag that starts a post's text. */
    private static void clickTopic(View row) {
        // getSpans(0, 1) gives the spans over the first character, where the topic tag begins; the
        // first is clicked.
        TextView desc = row.findViewById(R.id.dynamic_desc);
        ((Spanned) desc.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(desc);
    }

    /** Waits for the "published" notice of a screen and confirms it. */
    private static void published(FragmentActivity screen) {
        // The notice is a dialog fragment added under this tag once the publish succeeds.
        waitFor("the published notice", () -> screen.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment") != null);
        ViewGroup card = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("CustomDialogFragment").getView();
        // By position: the third child from the end holds the message and the last child is the
        // confirm button.
        assertEquals("成功发布", ((TextView) card.getChildAt(card.getChildCount() - 3)).getText().toString());
        card.getChildAt(card.getChildCount() - 1).performClick();
        // Runs what the confirm click posted to the main thread, such as the screen's result and
        // finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Creates a circle of mine through the stand-in's API; gives its id. */
    private int newCircle(String name) throws Exception {
        // Interest 1 is passed for the new circle.
        String circle = Screens.api(me, "social/social-rest/save-circle", "circleName", name, "interestId", "1");
        // Takes the digits after "data": in the answer; for example a body ending in "data":57}
        // gives 57.
        return Integer.parseInt(circle.replaceAll("(?s).*\"data\":(\\d+).*", "$1"));
    }

    /** Opens the publish screen from the square's button. */
    private ReleaseActivity openRelease() {
        // The feed list sits inside the square page; walking up the parents finds the view that
        // holds the publish button.
        View page = openFeed();
        while (page.findViewById(R.id.iv_circle_publish) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.iv_circle_publish).performClick();
        // The publish button starts the release screen from main.
        return Screens.next(main, ReleaseActivity.class);
    }

    /** A screen that a button of the publish screen starts for its result. */
    private static <T extends Activity> T startedFor(ReleaseActivity release, int button, Class<T> screen) {
        click(release, button);
        // The screen is built from the intent the button started, as it would be started for its
        // result.
        return Robolectric.buildActivity(screen, startedBy(release)).setup().get();
    }

    /** Hands a closed screen's result back to the publish screen. */
    private static void returned(ReleaseActivity release, Activity screen) {
        // The screen's own intent is the request the publish screen made, so the result is
        // delivered to that request.
        shadowOf(release).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A post by a new user, published through the stand-in's API; gives its id. */
    private int othersPost(String json) throws Exception {
        // poster(0) signs in a new user with no earlier posts.
        int post = publish(poster(0), json);
        // Seeding signed in as another user, so me is restored before any screen opens.
        Util.setUserInfoData(me);
        return post;
    }

    /** A new user who has published {@code count} text posts through the stand-in's API. */
    private static LoginData poster(int count) throws Exception {
        // Each poster is a newly registered user, distinct from me.
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        for (int i = 0; i < count; i++) {
            publish(other, "{\"txt\":\"第" + i + "条\"}");
        }
        return other;
    }

    /** In the circle chooser that a release opens, publishes into a circle (0: none) and confirms. */
    @SuppressWarnings("unchecked")
    private static void chooseCircle(ReleaseActivity release, int circleId) {
        // The chooser is the screen the release button started.
        PublishChoseCircleActivity chooser = Robolectric.buildActivity(PublishChoseCircleActivity.class, startedBy(release)).setup().get();
        RecyclerView circles = chooser.findViewById(R.id.recycler_view);
        List<UserCircleData.DataBean> rows = ((BaseQuickAdapter<UserCircleData.DataBean, ?>) circles.getAdapter()).getData();
        // The wanted circle must be listed; with 0 a row with circle id 0 must appear.
        waitFor("my circles", () -> rows.stream().anyMatch(c -> c.getCircleId() == circleId));
        // The adapter position is the index of the first matching row.
        rowAt(circles, rows.indexOf(rows.stream().filter(c -> c.getCircleId() == circleId).findFirst().get())).performClick();
        // Choosing a circle publishes; published confirms the notice and the chooser finishes with
        // its result.
        published(chooser);
        returned(release, chooser);
        // Once the chooser returns, the publish screen finishes too.
        assertTrue(release.isFinishing());
    }

    /** Records for a while on the voice screen (see Screens.record), with a short sound in the file; gives its path. */
    private static String record(VoiceIntroductionActivity voice, Duration length) throws Exception {
        // Screens.record returns the path of the file being recorded.
        String path = Screens.record(voice, length);
        // Overwrites that file with a short fixed byte sequence, the bytes the upload is compared
        // with.
        Files.write(new File(path).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '});
        // Tells the media player shadow this file lasts the recorded length, so the screen reads 4
        // seconds as 4000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) length.toMillis(), 0));
        return path;
    }

    /** Opens the main screen and gives the square feed's list, on the find tab's first page. */
    private RecyclerView openFeed() {
        // Sets main, which tests and helpers read afterwards.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find_fragment).performClick();
        // The find tab's pager fragment is added under tag tab2.
        ViewPagerFragment pager = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // The square's posts are in a HomeClassifyFragment among the pager's child fragments.
        return list(pager.getChildFragmentManager(), HomeClassifyFragment.class, R.id.recycle_view);
    }

    /** The post list of the first page of class {@code page} that shows posts. */
    private static RecyclerView list(FragmentManager fragments, Class<?> page, int id) {
        // A one-element array lets the waiting lambda hand out the list it found.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(page.getSimpleName(), () -> {
            for (Fragment f : fragments.getFragments()) {
                // The first fragment of the class whose list already holds posts; pages still
                // loading are skipped until a later pass.
                if (page.isInstance(f) && f.getView() != null && !posts(f.getView().findViewById(id)).isEmpty()) {
                    list[0] = f.getView().findViewById(id);
                    return true;
                }
            }
            return false;
        });
        return list[0];
    }

    @SuppressWarnings("unchecked")
    private static List<HomePageDynamicData.DataBean> posts(RecyclerView list) {
        // The adapter's live list of posts.
        return ((BaseQuickAdapter<HomePageDynamicData.DataBean, ?>) list.getAdapter()).getData();
    }

    /** The adapter position of a post, or -1. */
    private static int position(RecyclerView list, int squareInfoId) {
        List<HomePageDynamicData.DataBean> posts = posts(list);
        // Linear search by post id in load order, newest first.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getSquareInfoId() == squareInfoId) {
                return i;
            }
        }
        // -1 when the post is not loaded yet or was removed.
        return -1;
    }

    /** Scrolls a list to its end, page after page (each from the last post's id on), until a post shows. */
    private static void loadUntil(RecyclerView list, int squareInfoId) {
        waitFor("post " + squareInfoId, () -> {
            // Scrolling to the last row asks for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return position(list, squareInfoId) >= 0;
        });
    }

    /** A post's row, scrolled to and laid out. */
    private static View row(RecyclerView list, int squareInfoId) {
        // rowAt scrolls the row into view and lays it out before returning it.
        return rowAt(list, position(list, squareInfoId));
    }

    /** Checks that a tap started a screen of class {@code screen} with an extra {@code key} of {@code value}; gives its intent. */
    private static Intent opens(Intent open, Class<?> screen, String key, Object value) {
        // The started screen's class name must match exactly.
        assertEquals(screen.getName(), open.getComponent().getClassName());
        // Compared as objects, so the extra's type counts: "13" and 13 differ.
        assertEquals(value, open.getExtras().get(key));
        // Returns the intent so a test can start the screen from it.
        return open;
    }

    /** Clicks a view of a post's row and gives the screen it starts. */
    private static Intent tap(RecyclerView list, int squareInfoId, int id) {
        // The row is looked up again each call, since rows are rebound on scroll.
        row(list, squareInfoId).findViewById(id).performClick();
        // The list's context is the activity holding it, whose next started intent is returned.
        return startedBy((Activity) list.getContext());
    }

    /** Publishes a post as {@code who} straight through the stand-in's API; gives its id. */
    private static int publish(LoginData who, String json) throws Exception {
        // Publishes as who through the API, without any screen.
        Screens.json(who, "social/social-rest/publish-square", json);
        String list = Screens.api(who, "social/social-rest/user-homepage-squareinfo");
        // The lazy match takes the first squareInfoId of the homepage list; for example a body
        // with squareInfoId 41 then 40 gives 41.
        return Integer.parseInt(list.replaceAll("(?s)^.*?\"squareInfoId\":(\\d+).*", "$1"));
    }
}
