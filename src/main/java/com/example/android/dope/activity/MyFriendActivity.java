/*
 * Builds the page from activity_friend, with a titled toolbar and the friend list fragment placed
 * in fragment_content.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.message.ui.MessageMyFriendsFragment;

/**
 * My friends: the friend list (MessageMyFriendsFragment) on its own page.
 */
public class MyFriendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.title)).setText("我的好友");
        // This runs only on a fresh start. After recreation the fragment manager restores the list
        // fragment itself, and adding it again would stack a second copy in fragment_content.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new MessageMyFriendsFragment())
                    .commit();
        }
        // The toolbar's navigation button closes the page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
