package com.example.android.dope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.home.ui.ViewPagerFragment;
import com.example.android.dope.utils.RecordingService;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.data.LoginData;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user does: waits for the backend's replies, follows started screens. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper, its clock going with the real one, until the condition holds (network
     * replies arrive on other threads).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets replies in flight arrive for a moment (requests that a layout or a timer makes on its own). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen that {@code from} starts, checks its class and starts it with that intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return open(expected, startedBy(from, expected));
    }

    /** The intent of the screen that {@code from} starts, checked to be of {@code type}. */
    public static Intent startedBy(Activity from, Class<?> type) {
        Intent intent = startedBy(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen with this intent, as the system does; destroyAll ends it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screens that open started (newest first), so none of them hears later events. */
    public static void destroyAll() {
        try {
            quiet();
            for (int i = opened.size() - 1; i >= 0; i--) {
                try {
                    opened.get(i).get().finish();
                    opened.get(i).pause().stop().destroy();
                } catch (IllegalStateException e) {
                    // a screen of an earlier test (a class that doesn't end them): its window went with that test
                }
            }
        } finally {
            opened.clear();
        }
    }

    /** Waits until the app's requests in flight have answered and their callbacks have run (before screens close). */
    public static void quiet() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // a call posts its callback before it leaves the dispatcher
        waitFor("the replies in flight", () -> requests.runningCallsCount() + requests.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Stores {@code user} signed in with a token the server no longer knows (a session that ran out). */
    public static void expire(LoginData user) {
        Util.setUserInfoData(new Gson().fromJson(new Gson().toJson(user).replace(user.getData().getToken(), "expired"), LoginData.class));
    }

    /** Starts the refresh that pulling {@code layout} down starts. */
    public static void pullToRefresh(View layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Waits until the app's requests in flight have answered, their callbacks posted to the main looper but not run. */
    public static void answered() throws InterruptedException {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 30000; requests.runningCallsCount() + requests.queuedCallsCount() > 0; ) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the replies");
            }
            Thread.sleep(10);
        }
    }

    /** Waits for the next app screen {@code from} starts (system screens such as permission requests skipped). */
    public static Intent startedBy(Activity from) {
        Intent[] found = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> {
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Fails if {@code from} started an app screen (system screens such as permission requests aside). */
    public static void assertNoScreenStarted(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            assertNull("started " + i, i.getComponent());
        }
    }

    /** Text of the latest toast, plain or with the app's custom view; null if none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The page (a fragment of class {@code page}, at any depth) of the bottom tab's ViewPagerFragment, once its view exists. */
    public static <F extends Fragment> F page(MainActivity main, int tab, Class<F> page) {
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

    /** The rows a list shows now (a reply may replace the adapter's list). */
    public static List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row at an adapter position of a list, scrolled to and laid out. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A small picture file in the app's cache, as the pickers and the camera hand back. */
    public static File photo(String name) throws IOException {
        File photo = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Clicks the item view at {@code position} of a laid-out list. */
    public static void clickItem(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Text of the TextView with this id under {@code root} ({@code root} itself for View.NO_ID). */
    public static String text(View root, int id) {
        return ((TextView) (id == View.NO_ID ? root : root.findViewById(id))).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs a new user in straight through the stand-in's API (for screens that need a signed-in
     * user) and caches the login as the app does; {@code profile} also completes the profile.
     */
    public static LoginData signIn(String mobile, boolean profile) throws IOException {
        Backend.forgetCaptcha(mobile);
        call(new Request.Builder().url(API + "message/message-rest/send-captcha?messageType=1&mobile=" + mobile).build());
        String json = call(new Request.Builder().url(API + "oauth/oauth-rest/login-no-password")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"mobile\":\"" + mobile + "\",\"captcha\":\"" + Backend.captcha(mobile) + "\"}")).build());
        LoginData login = new Gson().fromJson(json, LoginData.class);
        if (profile) {
            call(new Request.Builder().url(API + "oauth/oauth-rest/complete-marterial").header("token", login.getData().getToken())
                    .post(new FormBody.Builder().add("avatar", "seed/avatar1.png").add("userName", "u" + mobile)
                            .add("gender", "1").add("birthday", "19950101").build()).build());
            login.getData().setCompleteInfo(true);
            login.getData().setUserName("u" + mobile);
            login.getData().setUserAvatar("seed/avatar1.png");
        }
        Util.setUserInfoData(login);
        return login;
    }

    /** {@code a} asks {@code b} to be friends and {@code b} accepts, through the stand-in's API. */
    public static void befriend(LoginData a, LoginData b) {
        api(a, "social/social-rest/add-friend", "peerUserId", b.getData().getUserId());
        String requests = api(b, "social/social-rest/friend-list?status=1&pageIndex=1&pageSize=10");
        String friendId = requests.replaceAll("(?s).*\"friendId\":(\\d+).*", "$1");
        api(b, "social/social-rest/handle-friend-apply", "friendId", friendId, "handleResult", 1);
    }

    private static final String API = "https://api.social.example/";

    /**
     * One request of {@code who} to the stand-in's API (the path after its host): a form POST of the
     * fields (name, value, ...) when any are given, else a GET; returns the body.
     */
    public static String api(LoginData who, String path, Object... form) {
        Request.Builder request = new Request.Builder().url(API + path).header("token", who.getData().getToken());
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.add(String.valueOf(form[i]), String.valueOf(form[i + 1]));
            }
            request.post(body.build());
        }
        return send(request.build());
    }

    /** A JSON POST of {@code who} to the stand-in's API; returns the body. */
    public static String json(LoginData who, String path, String body) {
        return send(new Request.Builder().url(API + path).header("token", who.getData().getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build());
    }

    private static String send(Request request) {
        try {
            return call(request);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One request to the stand-in; returns the body. */
    public static String call(Request request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The body of one request to the stand-in, as bytes. */
    public static byte[] bytes(Request request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }

    /**
     * Records for a while on a recording screen, the test standing in for the system that runs the
     * recording service its start button starts (the service times it on the clock idleFor moves);
     * gives the path of the file the microphone would fill.
     */
    public static String record(Activity screen, Duration length) {
        click(screen, R.id.start_recording);
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(length);
        click(screen, R.id.start_recording);
        assertNotNull(shadowOf(app()).getNextStoppedService());
        service.destroy();
        return screen.getSharedPreferences("sp_name_audio", 0).getString("audio_path", "");
    }

    /** Waits until the IM is signed in as {@code user} (the main screen signs it in on the IM's own thread). */
    public static void imSignedIn(LoginData user) {
        String id = String.valueOf(user.getData().getUserId());
        waitFor("the IM sign-in", () -> id.equals(EMClient.getInstance().getCurrentUser()));
    }

    private static int mobiles;

    /** A mobile number no earlier test used. */
    public static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + mobiles++) % 100000000);
    }

    /** The application context, for the app's own helpers. */
    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
