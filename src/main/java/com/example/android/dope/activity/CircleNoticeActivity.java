/*
 * Shows the notice text from the intent in a plain screen; ButterKnife fills the three annotated
 * fields, and the back icon closes it.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;

/**
 * Shows a circle's text notice, passed in the "circleNotice" extra.
 */
public class CircleNoticeActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text)
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_notice);
        // Must follow setContentView, since the views are looked up in the inflated layout; the
        // fields stay null until then.
        ButterKnife.bind(this);
        // A missing extra gives null, which TextView shows as empty text.
        text.setText(getIntent().getStringExtra("circleNotice"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
