package com.example.android.dope;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.AllCircleActivity;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.circle.ui.CircleAboutMyFragment;
import com.example.android.dope.data.HomeAllCircleData;
import com.example.android.dope.fragment.AllCircleFragment;
import com.example.android.dope.fragment.HomeCircleFragment;
import com.example.baselibrary.data.LoginData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The circle jobs (jobs.md D1 to D11, the circle extras and the circle group chat), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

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
    public void circleTabListsMyAndRecommendedCircles() throws Exception {
        for (String id : new String[]{"11", "12", "13"}) {
            post("social/social-rest/join-circle-v2", "circleId", id);
        }
        post("social/social-rest/save-circle", "circleId", "0", "circleName", "c" + me.getData().getUserId(), "interestId", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home = homeCircle(main);
        RecyclerView mine = home.getView().findViewById(R.id.join_recycleview);
        waitFor("my circles", () -> data(mine).size() == 3);
        assertEquals("c" + me.getData().getUserId(), ((HomeAllCircleData.DataBean.CircleListBean) data(mine).get(0)).getCircleName());
        clickItem(mine, 0);
        assertEquals(circleId(data(mine).get(0)), Screens.startedBy(main).getStringExtra("circleId"));

        // all my circles, joined and created
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.tv_join_see_more).getVisibility());
        home.getView().findViewById(R.id.tv_join_see_more).performClick();
        AllCircleActivity all = next(main, AllCircleActivity.class);
        RecyclerView joined = page(all, CircleAboutMyFragment.class, 0).getView().findViewById(R.id.recycler_view);
        waitFor("joined circles", () -> data(joined).size() == 3);
        all.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager).setCurrentItem(1);
        RecyclerView created = page(all, CircleAboutMyFragment.class, 1).getView().findViewById(R.id.recycler_view);
        waitFor("the created circle", () -> data(created).size() == 1);
        clickItem(created, 0);
        next(all, CircleActivity.class);
    }

    @Test
    public void findCirclesOpensAllCircles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeCircleFragment home = homeCircle(main);
        RecyclerView recommended = home.getView().findViewById(R.id.recommend_recycleview);
        waitFor("recommended circles", () -> data(recommended).size() > 0);
        clickItem(recommended, 0);
        assertEquals("11", Screens.startedBy(main).getStringExtra("circleId"));

        home.getView().findViewById(R.id.rl_circle_find).performClick();
        AllCircleActivity all = next(main, AllCircleActivity.class);
        RecyclerView list = page(all, AllCircleFragment.class, 0).getView().findViewById(R.id.recycler_view);
        waitFor("recommended circles", () -> data(list).size() > 0);
        // one tab per interest after the recommended one
        waitFor("the interest tabs", () -> all.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager)
                .getAdapter().getCount() == 7);
        all.<android.support.v4.view.ViewPager>findViewById(R.id.view_pager).setCurrentItem(1);
        RecyclerView music = page(all, AllCircleFragment.class, 1).getView().findViewById(R.id.recycler_view);
        waitFor("the music circles", () -> data(music).size() > 0);
        clickItem(music, 0);
        assertEquals("11", Screens.startedBy(all).getStringExtra("circleId"));
    }

    // ---- helpers ----

    /** The circle page of the find tab, once its view exists. */
    private static HomeCircleFragment homeCircle(MainActivity main) {
        click(main, R.id.tab_find_fragment);
        MainActivity.homeCircleFragment.setPosition(1);
        Fragment[] found = new Fragment[1];
        waitFor("the circle page", () -> (found[0] = MainActivity.homeCircleFragment.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HomeCircleFragment && f.getView() != null).findFirst().orElse(null)) != null);
        return (HomeCircleFragment) found[0];
    }

    /** The fragment at {@code index} of a screen's view pager, once its view exists. */
    private static <F extends Fragment> F page(Activity screen, Class<F> type, int index) {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor("page " + index, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > index
                && ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return type.cast(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index));
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static String circleId(Object row) {
        return String.valueOf(((HomeAllCircleData.DataBean.CircleListBean) row).getCircleId());
    }

    /** A form post of the signed-in user straight to the stand-in (to set up what a test needs). */
    private String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return Screens.call(new Request.Builder().url(API + path).header("token", me.getData().getToken())
                .post(form.build()).build());
    }
}
