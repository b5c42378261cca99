/*
 * Decides which circle screen to open. On creation it reads the circleId extra and asks the server
 * whether the current user is in that circle. It then opens CircleActivity if the answer is true,
 * or JoinCircleActivity if it is false, passing the same circleId. After that it closes itself. A
 * network error, or a response without a boolean "data" field, just finishes the activity without
 * opening anything.
 */
package com.example.android.dope.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.android.dope.R;
import com.example.android.dope.activity.CircleActivity;
import com.example.android.dope.base.BaseStatusbarActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CircleEmptyActivity extends BaseStatusbarActivity {

    private String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_empty);

        circleId = getIntent().getStringExtra("circleId");

        // initData must run after circleId is read, because the request map and both callbacks use
        // that field.
        initData();
    }

    /**
     * 判断是否加入该圈子
     */
    private void initData() {
        Map<String,String>map=new HashMap<>();
        map.put("circleId",circleId);
        OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(CircleEmptyActivity.this))
                .params(map)
                .url("https://api.circle-app.example/social/social-rest/user-in-circle").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("circleResponse","onResponse: "+response);
                JsonObject jsonObject=new Gson().fromJson(response,JsonObject.class);
                // This guard covers a null parse result, a missing "data" key, and a "data" value
                // that is an object, array, string or number; each of these closes the screen
                // without navigating.
                if(jsonObject==null||!jsonObject.has("data")||!jsonObject.get("data").isJsonPrimitive()
                        ||!jsonObject.get("data").getAsJsonPrimitive().isBoolean()){
                    finish();
                    return;
                }

                if(jsonObject.get("data").getAsBoolean()){
                    startActivity(new Intent(mContext, CircleActivity.class).putExtra("circleId",circleId));
                }else{
                    startActivity(new Intent(mContext, JoinCircleActivity.class).putExtra("circleId",circleId));
                }
                // finish runs after either startActivity, so this routing screen leaves the back
                // stack and pressing back from the target skips it.
                finish();
            }
        });
    }
}
