/*
 * Hosts one of three list fragments in fragment_content, picked by the int extra "type" that
 * onCreate reads into Type: 0 shows the friends list, 1 the limited-time group chats and 2 the
 * chat rooms. The same value sets the title, both when the screen starts and in setToobarTitle.
 * Type must therefore be read before initView runs.
 */
package com.example.android.dope.message.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;

public class FriendActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    private int Type=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        ButterKnife.bind(this);
        Type=getIntent().getIntExtra("type",0);
        initView();
    }

    private void initView() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmenttransaction = fragmentManager.beginTransaction();
                // Any value other than 0, 1 or 2 adds no fragment and leaves the title as the
                // layout set it. The empty transaction is still committed.
                if(Type==0){
                    title.setText("好友");
                    MessageMyFriendsFragment fragment = new MessageMyFriendsFragment();
                    fragmenttransaction.add(R.id.fragment_content, fragment);
                    fragmenttransaction.show(fragment);
                }else if(Type==1){
                    title.setText("我的限时群聊");
                    MyLimitChatRoomFragment fragment = new MyLimitChatRoomFragment();
                    fragmenttransaction.add(R.id.fragment_content, fragment);
                    fragmenttransaction.show(fragment);

                }else if(Type==2){
                    title.setText("我的聊天室");
                    MyChatRoomFragment fragment = new MyChatRoomFragment();
                    fragmenttransaction.add(R.id.fragment_content, fragment);
                    fragmenttransaction.show(fragment);
                }
                fragmenttransaction.commit();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Adds a count to the title for types 1 and 2 only. For example, Type 2 with count 5 gives
     * "我的聊天室(5)". For type 0 the call does nothing; the friends fragment writes its count into its
     * own list header instead.
     */
    public void setToobarTitle(int count) {
        if(Type==1){
            title.setText("我的限时群聊" + "(" + count + ")");
        }else if(Type==2){
            title.setText("我的聊天室" + "(" + count + ")");
        }

    }

}
