/*
 * Collects the user's nickname during profile setup and passes it, with the avatar from the
 * "header" extra, on to the gender screen. The activity registers itself with DopeApplication when
 * created. A text watcher enables the next button whenever the field is non-empty and shows a
 * toast once the text runs past 16 characters. Pressing next checks the field again before
 * starting LoginChoseGenderActivity with both extras.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.ToastUtil;

public class LoginSetNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.next)
    ImageView next;
    private String userHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set_name);
        ButterKnife.bind(this);
        // Registers with the application-wide tracker through addLoginPerfectActivity before the
        // views are set up.
        DopeApplication.getInstance().addLoginPerfectActivity(this);
        initView();
    }

    private void initView() {
        // Forwarded unchanged as the "header" extra to the gender screen; null if it was not
        // passed in.
        userHeader = getIntent().getStringExtra("header");
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any single character enables next; clearing the field disables and deselects it
                // again.
                if (userName.getText().toString().length() > 0) {
                    next.setEnabled(true);
                    next.setSelected(true);
                } else {
                    next.setEnabled(false);
                    next.setSelected(false);
                }
                // Checked on every change, so typing a 17th and then an 18th character shows the
                // toast twice; the text itself is left as typed and still passed on by next.
                if (userName.getText().toString().length() > 16) {
                    ToastUtil.showToast(LoginSetNameActivity.this, "昵称最多只能输入16字哦");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        back.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Re-checks for empty text at click time, even though the watcher already disables
                // next when the field is cleared.
                if (!TextUtils.isEmpty(userName.getText().toString())) {
                    //选择性别
                    startActivity(new Intent(this, LoginChoseGenderActivity.class)
                            .putExtra("header", userHeader)
                            .putExtra("userName", userName.getText().toString())
                    );
                } else {
                    ToastUtil.showToast(this, "请输入昵称");
                }
                break;
        }
    }
}
