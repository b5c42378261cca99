package com.example.android.dope.activity;

import android.os.Bundle;
import android.view.View;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.hyphenate.easeui.AnyEventType;

import org.greenrobot.eventbus.EventBus;

/**
 * Dialog explaining how flash chat works. Closing it posts event 1031, which lifts the blur that
 * the card preview put behind it.
 */
public class FlashChatPlayDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_chat_play_dialog);
        findViewById(R.id.ok_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_out_anim);
        EventBus.getDefault().post(new AnyEventType(Constant.MYCARDHIDELURVIEW));
    }
}
