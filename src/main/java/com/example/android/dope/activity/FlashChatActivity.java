/*
 * Hosts FlashChatFragment in the fragment_content container under a toolbar whose navigation icon
 * closes the screen.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.fragment.FlashChatFragment;

/**
 * Find-people-to-chat screen: the flash-chat list (FlashChatFragment) on its own page.
 */
public class FlashChatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.title)).setText("找人聊天");
        // After recreation the fragment manager restores the fragment already added, so it is
        // added only on a fresh start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new FlashChatFragment())
                    .commit();
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
