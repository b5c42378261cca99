/*
 * Second step of profile completion. Tapping one of two gender images records 1 or 2 and
 * highlights that image along with the next button. Next forwards the avatar, name and gender to
 * the birthday screen and refuses to continue until a gender is picked.
 */
package com.example.android.dope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.DopeApplication;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.utils.ToastUtil;

public class LoginChoseGenderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.male)
    ImageView male;
    @BindView(R.id.female)
    ImageView female;

    @BindView(R.id.relayout)
    RelativeLayout relayout;

    @BindView(R.id.next)
    ImageView next;
    
    /**
     * Extras received from the previous screen, passed on unchanged to the next one.
     */
    private String userName,userHeader;
    
    /**
     * 0 means nothing picked yet, and the next handler stays blocked while it is 0.
     */
    private int gender = 0; //1:male 2:female
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chose_gender);
        // Binding must follow setContentView so the views exist, and initView must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);
        // Registers this screen so the whole profile-completion chain can be closed together once
        // the profile is submitted.
        DopeApplication.getInstance().addLoginPerfectActivity(this);
        initView();
    }
    private void initView() {
        userName = getIntent().getStringExtra("userName");
        userHeader =  getIntent().getStringExtra("header");
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.male:
                gender = 1; //男
                // Selecting one option clears the other, so only one image shows as selected, and
                // next turns selected as a visual cue.
                male.setSelected(true);
                female.setSelected(false);
                next.setSelected(true);
                break;
            case R.id.female:
                gender = 2; //女
                female.setSelected(true);
                male.setSelected(false);
                next.setSelected(true);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.next:
                if (gender ==0){
                    ToastUtil.showToast(this,"请选择性别");
                    return;
                }
                // Gender goes out as an int extra, 1 or 2, under the key "gender".
                startActivity(new Intent(this,LoginChoseBirthdayActivity.class).putExtra("header",userHeader).putExtra
                        ("userName",userName).putExtra("gender",gender));
                break;
        }
    }
}
