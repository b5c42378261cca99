/*
 * A tap on create checks the trimmed theme, then createParty disables the button and posts the
 * party; OkHttp's answer is read on its own thread and handed to onCreated on the UI thread.
 * onCreated re-enables the button and either opens PartyActivity with the returned id and the
 * typed name, closing this screen, or shows the backend's message. The circle and interest ids are
 * 0 when their extras are missing and are posted as they are.
 */
package com.example.android.dope.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android.dope.ApiService;
import com.example.android.dope.R;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Creates a party, in the circle given by the extras "circleId", "circleName" and "interestId"
 * when there are any, and opens it.
 */
public class CreatePartyActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etPartyName;
    private TextView tvCreate;

    /**
     * Both default to 0 without the extra and go into the request unchanged.
     */
    private int circleId;
    private int interestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_party);
        ImmersionBar.with(this).init();
        etPartyName = findViewById(R.id.et_party_name);
        tvCreate = findViewById(R.id.tv_create);
        TextView tvCircleName = findViewById(R.id.tv_circle_name);
        circleId = getIntent().getIntExtra("circleId", 0);
        interestId = getIntent().getIntExtra("interestId", 0);
        String circleName = getIntent().getStringExtra("circleName");
        // The circle label is only filled and shown when a circle name came with the intent.
        if (!TextUtils.isEmpty(circleName)) {
            tvCircleName.setText("圈子：" + circleName);
            tvCircleName.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.back).setOnClickListener(this);
        tvCreate.setOnClickListener(this);
    }

    /**
     * Posts the new party as JSON to save-party (without a partyId, which makes it a new one); the
     * answer's data.partyId is the party to open.
     */
    private void createParty(final String partyName) {
        // Disabled so a second tap cannot post the party twice; onFailure and onCreated turn it
        // back on.
        tvCreate.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("partyName", partyName);
        jsonObject.addProperty("circleId", circleId);
        jsonObject.addProperty("interestId", interestId);
        // Compact JSON, e.g. the name "Movie night" with circleId 3 and no interest gives
        // {"partyName":"Movie night","circleId":3,"interestId":0}.
        String partyInfo = jsonObject.toString();
        Request request = new Request.Builder()
                .url(ApiService.CREATEPARTYURL)
                .headers(DopeOkHttpUtils.setHeaders(this, "json"))
                .post(DopeOkHttpUtils.setRequsetBody(partyInfo))
                .build();
        // OkHttp answers on its own thread; the views are touched on the UI thread.
        DopeOkHttpUtils.getResponse(new OkHttpClient(), request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCreate.setEnabled(true);
                        ToastUtil.showToast(CreatePartyActivity.this, "创建失败，请检查网络");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's thread, because string() does the network
                // read; only the finished text goes to the UI thread.
                final String responseData = response.body().string();
                Log.d("CreateParty", "onResponse: " + responseData);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCreated(partyName, responseData);
                    }
                });
            }
        });
    }

    private void onCreated(String partyName, String responseData) {
        tvCreate.setEnabled(true);
        JsonObject body = new Gson().fromJson(responseData, JsonObject.class);
        // Gson returns null for an empty answer, so an empty body, a missing code or a null code
        // all end in the generic failure toast.
        if (body == null || !body.has("code") || body.get("code").isJsonNull()) {
            ToastUtil.showToast(this, "创建失败");
            return;
        }
        if (body.get("code").getAsInt() == 0) {
            // getAsString also turns a numeric id into text, e.g. 512 becomes "512", which is the
            // String extra PartyActivity reads.
            String partyId = body.getAsJsonObject("data").get("partyId").getAsString();
            startActivity(new Intent(this, PartyActivity.class)
                    .putExtra("partyId", partyId)
                    .putExtra("partyName", partyName));
            // Closed so that leaving the party does not return to this form.
            finish();
        } else {
            ToastUtil.showToast(this, body.get("resultMsg").getAsString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_create:
                // Trimmed first, so a theme of only spaces counts as empty.
                String partyName = etPartyName.getText().toString().trim();
                if (TextUtils.isEmpty(partyName)) {
                    ToastUtil.showToast(this, "请输入派对主题");
                    return;
                }
                createParty(partyName);
                break;
            default:
                break;
        }
    }
}
