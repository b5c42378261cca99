package com.example.android.dope.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;

public class ProgressDialog extends AlertDialog {

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public ProgressDialog(@NonNull Context context) {
        super(context);
    }

    public ProgressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog);
        // Views are bound only after setContentView. onCreate runs during the first create() or
        // show(), so textView is null before then.
        ButterKnife.bind(this);

        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);

    }

    public void loadDialog(String msg) {
        // Runs onCreate on the first call, so textView is bound before the message is set.
        create();
        if(null != textView) {
            // A null or empty message falls back to the default loading text.
            if(!TextUtils.isEmpty(msg)) {
                textView.setText(msg);
            } else {
                textView.setText("玩命加载中...");
            }
        }

        show();
    }

    public void removeDialog() {
        dismiss();
    }

    private void init() {

    }

}
