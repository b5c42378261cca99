/*
 * Runs the sign-in flows through real screens built by Robolectric, against the Backend started
 * once for the class, with each test beginning signed out. Screens helpers type, click, wait for
 * toasts or server counts, and follow each started screen by its intent. The login cached through
 * Util is the shared state every flow ends by checking: its token, and its profile and interest
 * flags. The flows cover SMS sign-in, input checks, WeChat binding, the agreement page, profile
 * completion with an avatar upload, and interest choice.
 */
package com.example.android.dope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.android.dope.activity.ChoseInterestActivity;
import com.example.android.dope.activity.ChoseLoginWayActivity;
import com.example.android.dope.activity.HtmlActivity;
import com.example.android.dope.activity.LoginActivity;
import com.example.android.dope.activity.LoginChoseHeaderActivity;
import com.example.android.dope.activity.MainActivity;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPicker;
import okhttp3.Request;

import static com.example.android.dope.Screens.click;
import static com.example.android.dope.Screens.clickItem;
import static com.example.android.dope.Screens.next;
import static com.example.android.dope.Screens.text;
import static com.example.android.dope.Screens.toast;
import static com.example.android.dope.Screens.type;
import static com.example.android.dope.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in jobs through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Static and run once, so every test in the class talks to the same Backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Clears the cached login so a login from an earlier test cannot leak in; the null check in
     * phoneAndCodeChecks depends on this.
     */
    @Before
    public void signedOut() {
        Util.signOut();
    }

    /** Asks for the SMS code of {@code mobile} on the login screen and types it in. */
    private static void enterCode(LoginActivity login, String mobile) {
        type(login, R.id.user_phone, mobile);
        click(login, R.id.send_vCode);
        // The toast only shows once the send-captcha reply has come back, so Backend.captcha is
        // read after the code for this mobile was issued.
        waitFor("the code to be sent", () -> "验证码已发送".equals(toast()));
        type(login, R.id.v_code, Backend.captcha(mobile));
    }

    @Test
    public void phoneSignInWithSmsCode() {
        ChoseLoginWayActivity way = Robolectric.buildActivity(ChoseLoginWayActivity.class).setup().get();
        click(way, R.id.phone_login);
        // next starts LoginActivity with the intent the chooser built, so the title checked below
        // shows which mode its extras selected.
        LoginActivity login = next(way, LoginActivity.class);
        assertEquals("手机号登录", text(login, R.id.textView11));
        String mobile = Screens.newMobile();
        enterCode(login, mobile);
        click(login, R.id.next);

        // A brand-new number has an incomplete profile, so sign-in leads to the header screen and
        // not to the main screen.
        next(login, LoginChoseHeaderActivity.class);
        LoginData cached = Util.getUserInfoData();
        assertFalse(cached.getData().getToken().isEmpty());
        assertFalse(cached.getData().isCompleteInfo());
    }

    @Test
    public void phoneAndCodeChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String noPhone = login.getString(R.string.input_phone_toast);
        // Ten digits, one short of a mobile number, so both the send button and next answer with
        // the phone toast.
        type(login, R.id.user_phone, "1390000000");
        click(login, R.id.send_vCode);
        assertEquals(noPhone, toast());
        click(login, R.id.next);
        assertEquals(noPhone, toast());

        String mobile = Screens.newMobile();
        enterCode(login, mobile);
        // A five-digit code leaves next disabled, yet performClick still reaches its handler,
        // which answers with the code toast.
        type(login, R.id.v_code, "12345");
        assertFalse(login.findViewById(R.id.next).isEnabled());
        click(login, R.id.next);
        assertEquals(login.getString(R.string.input_vcode_toast), toast());

        // Picks a six-digit code that differs from the issued one: if the issued code is 000000,
        // 111111 is used instead.
        String wrong = Backend.captcha(mobile).equals("000000") ? "111111" : "000000";
        type(login, R.id.v_code, wrong);
        // Snapshot of the login count; waiting for it to rise and the progress dialog to close
        // means the rejection was handled before the asserts.
        long before = Backend.served("login-no-password");
        click(login, R.id.next);
        waitFor("the login reply", () -> Backend.served("login-no-password") > before
                && !ShadowDialog.getLatestDialog().isShowing());
        Screens.assertNoScreenStarted(login);
        assertNull(Util.getUserInfoData());
    }

    @Test
    public void weChatSignInThenBindPhone() {
        ChoseLoginWayActivity way = Robolectric.buildActivity(ChoseLoginWayActivity.class).setup().get();
        click(way, R.id.wechat_login);
        LoginActivity bind = next(way, LoginActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.textView11));
        enterCode(bind, Screens.newMobile());
        click(bind, R.id.next);
        next(bind, LoginChoseHeaderActivity.class);

        // the WeChat account is now bound: signing in with it again logs straight in
        Util.signOut();
        ChoseLoginWayActivity again = Robolectric.buildActivity(ChoseLoginWayActivity.class).setup().get();
        click(again, R.id.wechat_login);
        // With the WeChat account already bound, the chooser skips LoginActivity and goes straight
        // to the header screen.
        next(again, LoginChoseHeaderActivity.class);
        assertFalse(Util.getUserInfoData().getData().getToken().isEmpty());
    }

    @Test
    public void userAgreementOpens() {
        ChoseLoginWayActivity way = Robolectric.buildActivity(ChoseLoginWayActivity.class).setup().get();
        click(way, R.id.jump_protocol);
        HtmlActivity html = next(way, HtmlActivity.class);
        assertEquals("用户协议", text(html, R.id.title));
        assertEquals("http://h5.appsite.example/protocol.html",
                shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void completeProfileWithAvatarUpload() throws Exception {
        Screens.signIn(Screens.newMobile(), false);
        LoginChoseHeaderActivity header = Robolectric.buildActivity(LoginChoseHeaderActivity.class).setup().get();
        // Next stays off until a name is typed, whatever else is filled in.
        assertFalse(header.findViewById(R.id.next).isEnabled());
        type(header, R.id.user_name, "小明");
        assertTrue(header.findViewById(R.id.next).isEnabled());

        // Each press of next reports the first missing field, checked in the order avatar,
        // birthday, gender.
        click(header, R.id.next);
        assertEquals("请选择头像", toast());
        click(header, R.id.user_header);
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.photo).performClick();
        Intent pick = Screens.startedBy(header);
        // The photo choice opens a screen from the PhotoPicker library's package.
        assertTrue(pick.getComponent().getClassName().startsWith(PhotoPicker.class.getPackage().getName()));
        // An 8x8 PNG in the screen's cache dir stands for the picked photo; its bytes are compared
        // with the served copy at the end.
        File photo = new File(header.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Counted before the result is delivered, so the wait below sees the upload that this
        // result triggers.
        long uploads = Backend.served("POST / ");
        // The path goes under the key CAMEAR_PATH, spelled as the screen reads it.
        shadowOf(header).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
        waitFor("the avatar upload", () -> Backend.served("POST / ") > uploads);

        click(header, R.id.next);
        assertEquals("请选择生日", toast());
        click(header, R.id.user_birthday);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming without scrolling keeps the picker's default date, which the next line
        // expects as 1995-01-01.
        find(picker, "确定").performClick();
        assertEquals("1995年01月01日", text(header, R.id.user_birthday));

        click(header, R.id.next);
        assertEquals("请选择性别", toast());
        click(header, R.id.gender_woman);
        click(header, R.id.next);

        next(header, ChoseInterestActivity.class);
        LoginData.DataBean me = Util.getUserInfoData().getData();
        assertTrue(me.isCompleteInfo());
        assertEquals("小明", me.getUserName());
        // the avatar is the uploaded file's key, and the media host serves the file back
        assertFalse(me.getUserAvatar().startsWith("/"));
        // Fetches the avatar key from the media host; equal bytes prove the upload stored the
        // picked file.
        byte[] served = Screens.bytes(new Request.Builder().url("http://pic.social.example/" + me.getUserAvatar()).build());
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), served);
    }

    @Test
    public void avatarWithoutNameLeavesNextOff() throws Exception {
        Screens.signIn(Screens.newMobile(), false);
        LoginChoseHeaderActivity header = Robolectric.buildActivity(LoginChoseHeaderActivity.class).setup().get();
        click(header, R.id.user_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        File photo = new File(header.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long uploads = Backend.served("POST / ");
        shadowOf(header).receiveResult(Screens.startedBy(header), Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", photo.getPath()));
        // An avatar alone leaves next off, since the name is still empty; the wait lets the upload
        // finish inside this test.
        assertFalse(header.findViewById(R.id.next).isEnabled());
        waitFor("the avatar upload", () -> Backend.served("POST / ") > uploads);
    }

    @Test
    public void chooseInterestsThenMainScreen() throws Exception {
        Screens.signIn(Screens.newMobile(), true);
        // The chose extra puts the screen in first-time selection mode, the one whose go button
        // leads to MainActivity.
        ChoseInterestActivity choose = Robolectric.buildActivity(ChoseInterestActivity.class,
                new Intent().putExtra("choseOrUpInterest", "chose")).setup().get();
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        // At least four rows are needed, since rows 0 to 3 are clicked below.
        waitFor("the interests", () -> list.getAdapter().getItemCount() >= 4);

        click(choose, R.id.go);
        assertEquals("至少要选择一个兴趣", toast());
        clickItem(list, 0);
        // The second click on row 0 deselects it, and emptying the choice is refused with a toast.
        clickItem(list, 0);
        assertEquals("至少选择一个兴趣哦", toast());
        clickItem(list, 1);
        clickItem(list, 2);
        // Rows 1 and 2 are then picked; the click on row 3 is refused by the three-interest limit.
        // Because row 0 was deselected, three picks should fit, so the selection count must still
        // include row 0 and be three when row 3 is clicked.
        clickItem(list, 3);
        assertEquals("最多只能选择三个兴趣哦", toast());

        click(choose, R.id.go);
        // Going on caches the interest flag and opens the main screen, whose fragment container
        // must exist.
        MainActivity main = next(choose, MainActivity.class);
        assertTrue(Util.getUserInfoData().getData().isCompleteInterest());
        assertTrue(main.findViewById(R.id.fragment_content) != null);
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; contentEquals
     * accepts styled text. Returns the first match in child order, or null when none matches.
     */
    private static View find(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
            if (v instanceof ViewGroup) {
                View found = find((ViewGroup) v, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
