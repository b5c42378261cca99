package com.example.android.dope;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.AddFriendActivity;
import com.example.android.dope.activity.ChatActivity;
import com.example.android.dope.activity.ChoseInterestActivity;
import com.example.android.dope.activity.DialogActivity;
import com.example.android.dope.activity.EditDataActivity;
import com.example.android.dope.activity.EditIntroductionActivity;
import com.example.android.dope.activity.EditMakeFriendsPurposeActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.activity.MyOrOtherHomePageActivity;
import com.example.android.dope.activity.PhotoBrowserActivity;
import com.example.android.dope.data.HomePageDynamicData;
import com.example.android.dope.fragment.FlashChatFragment;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.baselibrary.data.LoginData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** Profile, presence, search, sharing, settings and notifications (issue 14), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ProfileTest {

    private static final String API = "https://api.social.example/";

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
    public void ownProfileFromFindPeopleHeader() throws Exception {
        post(me, "{\"txt\":\"我的第一条动态\"}");
        MyOrOtherHomePageActivity profile = ownProfile();
        RecyclerView posts = profile.findViewById(R.id.recycler_view);
        waitFor("my posts", () -> rows(posts).size() == 1);
        assertEquals("我的第一条动态", ((HomePageDynamicData.DataBean) rows(posts).get(0)).getTxt());
        // names of 8 or more characters are cut to 8
        waitFor("my name", () -> (name(me).substring(0, 8) + "...").contentEquals(((TextView) posts.findViewById(R.id.user_name)).getText()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.my_home_page_layout).getVisibility());
        assertEquals("我的动态", ((TextView) posts.findViewById(R.id.tv_circle_text)).getText().toString());
    }

    @Test
    public void otherProfileFromFindPeopleList() throws Exception {
        LoginData other = Screens.signIn(Screens.newMobile(), true);
        json(other, "oauth/oauth-rest/save-user-pic", "{\"picUrlList\":[\"seed/pic-other.png\"]}");
        post(other, "{\"txt\":\"别人的动态\"}");
        com.example.android.dope.utils.Util.setUserInfoData(me);

        FlashChatFragment flash = findPeople(buildActivity(MainActivity.class).setup().get());
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        waitFor("the other user", () -> rows(list).size() > 0);
        // the most recently active user comes first; the header is row 0
        Screens.clickItem(list, 1);
        MyOrOtherHomePageActivity profile = next(flash.getActivity(), MyOrOtherHomePageActivity.class);
        assertEquals(String.valueOf(other.getData().getUserId()), profile.getIntent().getStringExtra("searchUserId"));

        RecyclerView posts = profile.findViewById(R.id.recycler_view);
        waitFor("their posts", () -> rows(posts).size() == 1);
        waitFor("their page", () -> profile.findViewById(R.id.other_page).getVisibility() == View.VISIBLE);
        assertEquals("Ta的动态", ((TextView) posts.findViewById(R.id.tv_circle_text)).getText().toString());

        click(profile, R.id.send_message);
        Intent chat = Screens.startedBy(profile);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(other.getData().getUserId()), chat.getStringExtra("huanxin_userId"));
        click(profile, R.id.add_friend);
        Intent add = Screens.startedBy(profile);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(String.valueOf(other.getData().getUserId()), add.getStringExtra("userid"));

        View banner = posts.findViewById(R.id.home_bga_banner);
        waitFor("their picture", () -> clickable(banner) != null);
        clickable(banner).performClick();
        Intent photo = Screens.startedBy(profile);
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());
        assertArrayEquals(new String[]{"seed/pic-other.png"}, photo.getStringArrayExtra("imageUrls"));
    }

    @Test
    public void editNamePurposeIntroductionAndInterestsThenProfileShowsThem() throws Exception {
        MyOrOtherHomePageActivity profile = ownProfile();
        click(profile, R.id.edit_data);
        EditDataActivity edit = next(profile, EditDataActivity.class);
        waitFor("my data", () -> name(me).equals(text(edit, R.id.user_name)));

        click(edit, R.id.user_name);
        Intent nameIntent = Screens.startedBy(edit);
        // not attached to a window: its keyboard listener sets the window's attributes on every layout
        // pass, which Robolectric answers with another layout pass, for ever
        DialogActivity name = buildActivity(DialogActivity.class, nameIntent).create().start().resume().get();
        type(name, R.id.et_comment, "小红");
        click(name, R.id.confirm);
        waitFor("the name saved", name::isFinishing);
        shadowOf(edit).receiveResult(nameIntent, Activity.RESULT_CANCELED, null);
        assertEquals("小红", text(edit, R.id.user_name));

        click(edit, R.id.user_introduction);
        Intent introIntent = Screens.startedBy(edit);
        EditIntroductionActivity intro = buildActivity(EditIntroductionActivity.class, introIntent).setup().get();
        type(intro, R.id.edit_text, "周末常去爬山");
        click(intro, R.id.finish);
        waitFor("the introduction saved", intro::isFinishing);
        shadowOf(edit).receiveResult(introIntent, Activity.RESULT_CANCELED, null);
        assertEquals("周末常去爬山", text(edit, R.id.user_introduction));

        click(edit, R.id.user_purpose);
        Intent purposeIntent = Screens.startedBy(edit);
        EditMakeFriendsPurposeActivity purpose = buildActivity(EditMakeFriendsPurposeActivity.class, purposeIntent).setup().get();
        type(purpose, R.id.edit_text, "想认识一起爬山的朋友");
        click(purpose, R.id.finish);
        waitFor("the purpose saved", purpose::isFinishing);
        shadowOf(edit).receiveResult(purposeIntent, Activity.RESULT_CANCELED, null);
        assertEquals("想认识一起爬山的朋友", text(edit, R.id.user_purpose));

        click(edit, R.id.user_interest);
        ChoseInterestActivity interests = next(edit, ChoseInterestActivity.class);
        RecyclerView list = interests.findViewById(R.id.recycler_view);
        waitFor("the interests", () -> rows(list).size() > 3);
        Screens.clickItem(list, 3);
        click(interests, R.id.go);
        waitFor("the interests saved", interests::isFinishing);

        MyOrOtherHomePageActivity again = buildActivity(MyOrOtherHomePageActivity.class, profile.getIntent()).setup().get();
        RecyclerView page = again.findViewById(R.id.recycler_view);
        waitFor("the new name", () -> "小红".contentEquals(((TextView) page.findViewById(R.id.user_name)).getText()));
        assertEquals("周末常去爬山", ((TextView) page.findViewById(R.id.user_introduction)).getText().toString());
        assertEquals("想认识一起爬山的朋友", ((TextView) page.findViewById(R.id.user_card_desc)).getText().toString());
        RecyclerView tags = page.findViewById(R.id.interest_recycle);
        assertEquals(1, rows(tags).size());
    }

    // ---- helpers ----

    /** My own profile, opened from the find-people page's card. */
    private MyOrOtherHomePageActivity ownProfile() {
        FlashChatFragment flash = findPeople(buildActivity(MainActivity.class).setup().get());
        RecyclerView list = flash.getView().findViewById(R.id.chat_recycler_view);
        waitFor("my card", () -> name(me).contentEquals(((TextView) list.findViewById(R.id.tv_nickname)).getText()));
        list.findViewById(R.id.back_ground_image).performClick();
        return next(flash.getActivity(), MyOrOtherHomePageActivity.class);
    }

    /** The find-people page (tab "circle", page 2) of the main screen, once it shows. */
    private static FlashChatFragment findPeople(MainActivity main) {
        main.findViewById(R.id.tab_circle_fragment).performClick();
        ViewPagerFragment tab = (ViewPagerFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        tab.setPosition(1);
        FlashChatFragment[] found = new FlashChatFragment[1];
        waitFor("the find-people page", () -> {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof FlashChatFragment && f.getView() != null) {
                    found[0] = (FlashChatFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String name(LoginData who) {
        return who.getData().getUserName().isEmpty() ? "u" + who.getData().getMobile() : who.getData().getUserName();
    }

    /** The first clickable view inside v (v itself included), or null. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows a list shows now. */
    private static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Publishes a post as {@code who}. */
    private static void post(LoginData who, String body) throws Exception {
        json(who, "social/social-rest/publish-square", body);
    }

    private static String json(LoginData who, String path, String body) throws Exception {
        return Screens.call(new Request.Builder().url(API + path).header("token", who.getData().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build());
    }

    /** A form POST (name, value, ...) as {@code who}; a GET if no fields are given. */
    private static String api(LoginData who, String path, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(API + path).header("token", who.getData().getToken());
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        return Screens.call(request.build());
    }
}
