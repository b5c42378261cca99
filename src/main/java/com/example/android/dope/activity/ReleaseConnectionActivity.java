/*
 * Collects a link title and URL and hands them back to the caller as the activity result. Text
 * watchers on both fields re-check after each change whether the add button should be enabled.
 * Tapping add returns both strings with result code 102 and closes the screen with a custom exit
 * animation, and back closes it without setting a result.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.ToastUtil;

public class ReleaseConnectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.connection_title)
    EditText connectionTitle;
    @BindView(R.id.connection_url)
    EditText connectionUrl;


    /**
     * This is the result code that marks a returned link. The calling activity must check for this
     * same value.
     */
    private int LOCAL_CONNECTION = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_connection);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        connectionTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check reads the whole field, not the changed span `s`. Once the title is
                // over 30 characters, a toast appears on every further change, but the text is
                // neither blocked nor cut.
                if (String.valueOf(connectionTitle.getText()).length() > 30) {
                    ToastUtil.showToast(ReleaseConnectionActivity.this, "最多可输入30个字哦");
                }
                // The button state is recomputed after each title change. It depends on both
                // fields.
                setAddListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The URL field gets only the button re-check, with no length limit.
        connectionUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAddListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        add.setOnClickListener(this);
        back.setOnClickListener(this);


    }

    /**
     * Text is trimmed before the empty test, so a field of spaces only counts as empty. For
     * example, a title of two spaces with a URL keeps add disabled. The selected and enabled flags
     * always change together.
     */
    private void setAddListener() {

        if (TextUtils.isEmpty(String.valueOf(connectionTitle.getText()).trim()) ||
                TextUtils.isEmpty(String.valueOf(connectionUrl.getText()).trim())) {

            add.setSelected(false);
            add.setEnabled(false);
        } else {
            add.setSelected(true);
            add.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        super.finish();


        // Both the back path and the add path go through here, so each one uses the out animation
        // with no enter animation.
        overridePendingTransition(0, R.anim.activity_out_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                // Sends the raw untrimmed text of both fields. Add is only enabled while both
                // fields hold non-blank text.
                setResult(LOCAL_CONNECTION, new Intent()
                        .putExtra("connectionTitle", connectionTitle.getText().toString())
                        .putExtra("connectionUrl", connectionUrl.getText().toString()));
                finish();
                break;
        }
    }
}
