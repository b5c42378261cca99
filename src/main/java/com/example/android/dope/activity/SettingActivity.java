/*
 * Runs the settings screen. onCreate reads the installed version name, shows the current cache
 * size and routes every tappable view to one onClick switch. versionName is shared by the version
 * label, the about dialog and the update check, which compares it with the server's name. Clearing
 * empties the app cache directory and then measures it again. Sign-out clears local login state,
 * the IM session and the push alias, then restarts the app at the login choice in a fresh task.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;

/**
 * Settings: app version and update check, cache size and clearing, about, and sign-out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.checkUp)
    TextView checkUp;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.sign_out)
    TextView signOut;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.checkUp_layout)
    RelativeLayout checkUpLayout;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.cache_text)
    TextView cacheText;
    @BindView(R.id.line)
    TextView line;

    /**
     * If the package lookup fails this stays empty. The label then reads "v", and any non-empty
     * server name counts as an update.
     */
    private String versionName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version.setText("v" + versionName);
        // The update mark stays hidden until checkVersion finds a different name.
        ivUp.setVisibility(View.GONE);
        showCacheSize();

        back.setOnClickListener(this);
        checkUpLayout.setOnClickListener(this);
        relayout.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        signOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both the whole cache row and its clear icon trigger the same clearing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.checkUp_layout:
                checkVersion();
                break;
            case R.id.relayout:
            case R.id.iv_clear:
                clearCache();
                break;
            case R.id.about_us:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage("版本 " + versionName)
                        .setPositiveButton("确定", null)
                        .show();
                break;
            case R.id.sign_out:
                signOut();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the latest version; a different name marks an update.
     */
    private void checkVersion() {
        OkHttpUtils.get()
                .headers(DopeOkHttpUtils.setHeaders(this))
                .url("https://api.social.example/system/system-rest/app-version")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(SettingActivity.this, "检查更新失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body ends the check silently: no toast is shown and the update
                        // mark is left as it was.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Fields missing from the JSON keep Java defaults, so a body without
                        // "code" reads as code 0.
                        AppVersionData data = new Gson().fromJson(response, AppVersionData.class);
                        // Only inequality is tested, not order: a local "1.0.1" against a server
                        // "1.0.0" still shows the mark.
                        if (data.code == 0 && data.data != null && !TextUtils.isEmpty(data.data.versionName)
                                && !data.data.versionName.equals(versionName)) {
                            ivUp.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(SettingActivity.this, "发现新版本 " + data.data.versionName);
                        } else {
                            ivUp.setVisibility(View.GONE);
                            ToastUtil.showToast(SettingActivity.this, "已是最新版本");
                        }
                    }
                });
    }

    private void showCacheSize() {
        // Gives the total byte size of every file under the cache directory, nested folders
        // included.
        long size = sizeOf(getCacheDir());
        // Bytes become mebibytes with two decimals: 3,145,728 bytes shows "3.00M". The decimal
        // separator follows the device locale.
        cacheText.setText(String.format(Locale.getDefault(), "%.2fM", size / 1024f / 1024f));
    }

    private void clearCache() {
        // Glide keeps its disk cache inside the cache dir, so emptying the dir clears it too.
        Glide.get(this).clearMemory();
        // Only the contents are removed; the cache directory itself stays. listFiles gives null if
        // the directory cannot be read, and then nothing is deleted.
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        // The size is measured again from disk, so any file that failed to delete still counts in
        // the label.
        showCacheSize();
        ToastUtil.showToast(this, "清除成功");
    }

    /**
     * A file returns its length. A directory returns the recursive sum of its children. A path
     * that is neither returns 0, because listFiles gives null.
     */
    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are deleted first because File.delete does not remove a non-empty directory.
     * Failures are ignored and leave the entry in place.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Clears the stored login, leaves the IM and push accounts, and goes back to the login choice.
     */
    private void signOut() {
        Util.signOut();
        EMClient.getInstance().logout(true);
        JPushInterface.setAliasAndTags(this, "", null, null);
        Intent intent = new Intent(this, ChoseLoginWayActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to
        // logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Response of system-rest/app-version: the latest version name.
     */
    private static class AppVersionData {
        /**
         * Only 0 is treated as success by checkVersion.
         */
        int code;
        Data data;

        /**
         * Only versionName is mapped; any other response fields are ignored when parsing.
         */
        static class Data {
            String versionName;
        }
    }
}
