/*
 * Shows a bottom sheet of report reasons for a party, a user or a square post, and sends the
 * tapped reason to the report endpoint. The caller's "type" extra picks refType, and its "userId"
 * extra becomes refId. initView reads both once, and report reuses them for every request. Tapping
 * a reason queues the POST and closes the sheet at once; cancel, or dragging the sheet to its
 * OPENED status, only closes it. Every close goes through finish, which plays the exit animation
 * and posts a CHATROOMBG event.
 */
package com.example.android.dope.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.Constant;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.party.data.AnyEventType;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.view.ScrollBottomLayout;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PartyReportDialogActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.harassment_advertising) TextView harassmentAdvertising;
  @BindView(R.id.porn_vulgar) TextView pornVulgar;
  @BindView(R.id.uncivilized) TextView uncivilized;
  @BindView(R.id.other) TextView other;
  @BindView(R.id.linearLayout) LinearLayout linearLayout;
  @BindView(R.id.cancel) TextView cancel;
  @BindView(R.id.scroll_down_layout) ScrollBottomLayout mScrollLayout;
  @BindView(R.id.tv_seqing) TextView tvSeqing;
  /**
   * Id of the reported item, sent as refId. It comes from the "userId" extra even when the item is
   * a party or a square post.
   */
  private String reportId;
  /**
   * Holds "1", "2" or "3" as chosen in initView, and stays null when type matches none of the
   * three words.
   */
  private String refType;
  private String type;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_room_report_dialog);
    ButterKnife.bind(this);
    initView();
  }

  @Override public void setStatusBarColor() {
    ImmersionBar.with(this).statusBarDarkFont(true).init();
  }

  private void initView() {
    reportId = getIntent().getStringExtra("userId");
    type = getIntent().getStringExtra("type");
    // type must be present, because equals is called on it. Example: type "user" sets refType to
    // "1", so a report opened from the user info card is sent with refType 1.
    if (type.equals("party")) {
      refType = "3";
    } else if (type.equals("user")) {
      refType = "1";
    } else if (type.equals("square")) {
      refType = "2";
    }
    other.setOnClickListener(this);
    cancel.setOnClickListener(this);
    pornVulgar.setOnClickListener(this);
    uncivilized.setOnClickListener(this);
    harassmentAdvertising.setOnClickListener(this);
    tvSeqing.setOnClickListener(this);
    // Only the end of a scroll matters here: reaching OPENED counts as dismissing the sheet, so it
    // closes the same way cancel does.
    mScrollLayout.setOnScrollChangedListener(new ScrollBottomLayout.OnScrollChangedListener() {
      @Override public void onChildScroll(int top) {

      }

      @Override public void onScrollProgressChanged(float currentProgress) {

      }

      @Override public void onScrollFinished(ScrollBottomLayout.Status currentStatus) {
        if (currentStatus.equals(ScrollBottomLayout.Status.OPENED)) {
          finish();
        }
      }
    });
  }

  /**
   * Builds the refType, refId and desc form and posts it with the app's headers. message is the
   * visible label of the tapped row, so the server receives the displayed wording as desc. Nothing
   * is retried, and the outcome only shows a toast.
   */
  private void report(String message) {
    Map<String, String> params = new HashMap<>();
    params.put("refType", refType);
    params.put("refId", reportId);
    params.put("desc", message);
    Log.d("userReportParty", "report: " + params);
    // The dialog has already closed by the time either callback runs, so the toasts use the
    // application context.
    OkHttpUtils.post().headers(DopeOkHttpUtils.setHeaders(this))
        .url("https://api.social-app.example/system/system-rest/report")
        .params(params)
        .build()
        .execute(new StringCallback() {
          @Override public void onError(Call call, Exception e, int id) {
            Log.d("userReportParty", "onError: " + e);
            ToastUtil.showToast(getApplicationContext(), "举报失败，请稍后重试");
          }

          @Override public void onResponse(String response, int id) {
            Log.d("userReportParty", "onResponse: " + response);
            ToastUtil.showToast(getApplicationContext(), "成功举报，等待平台处理");
          }
        });
  }

  @Override public void onClick(View v) {
    // Each reason row reports its own label and then closes, while cancel closes without sending
    // anything. An id not listed here does nothing.
    switch (v.getId()) {
      case R.id.cancel:
        finish();
        break;
      case R.id.porn_vulgar:
        // finish runs as soon as the request is queued. The toast waits for the server's answer.
        report(pornVulgar.getText().toString());
        finish();
        break;
      case R.id.harassment_advertising:
        report(harassmentAdvertising.getText().toString());
        finish();
        break;
      case R.id.uncivilized:
        report(uncivilized.getText().toString());
        finish();
        break;
      case R.id.other:
        report(other.getText().toString());
        finish();
        break;
      case R.id.tv_seqing:
        report(tvSeqing.getText().toString());
        finish();
        break;
    }
  }

  /**
   * Runs for cancel, for every reason and for the scroll dismissal, so CHATROOMBG is posted once
   * per close. The 0 enter animation leaves the screen underneath still while the sheet slides
   * out.
   */
  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.activity_out_anim);
    EventBus.getDefault().post(new AnyEventType(Constant.CHATROOMBG));
  }
}
