/*
 * Lets the user post text about a chat group to the square feed, showing the group's name, a
 * member target and its cover image. init binds views and reads the group passed in the "data"
 * argument; lazyLoad fills the views from it. The publish button sends the group id and the typed
 * text as JSON. The activity is closed only when the server answers with code 0.
 */
package com.example.android.dope.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.dope.R;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.BaseResponse;
import com.google.gson.Gson;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGroupDynamicFragment extends BaseFragment {


    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_group_cover_bg)
    RoundedImageView ivGroupCoverBg;
    @BindView(R.id.iv_group_cover)
    ImageView ivGroupCover;
    @BindView(R.id.tv_gropu_name)
    TextView tvGropuName;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_residue_count)
    TextView tvResidueCount;
    @BindView(R.id.rl_chat_group)
    RelativeLayout rlChatGroup;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.rl_circle)
    LinearLayout rlCircle;


    /**
     * Read from the fragment arguments in init; lazyLoad and publish both depend on it being
     * present.
     */
    private SmallChatGroupData smallChatGroupData;
    Unbinder unbinder;
    Unbinder unbinder1;

    @Override
    protected void init() {
        // rootView must already be inflated from setContentView's layout before binding.
        unbinder = ButterKnife.bind(this, rootView);
        smallChatGroupData = (SmallChatGroupData) getArguments().getSerializable("data");
    }

    @Override
    protected void lazyLoad() {
        tvGropuName.setText(smallChatGroupData.getData().getChatRoomName());
        // Fixed member target shown on screen and compared with the current member count. For
        // example, with 9 members the shortfall text ends in 3 and is shown; with 12 or more
        // members it is hidden.
        int count = 12;
        tvGroupCount.setText(String.valueOf(count));
        if (count > smallChatGroupData.getData().getUserList().size()){
            tvResidueCount.setVisibility(View.VISIBLE);
            tvResidueCount.setText("目前还差"+(count - smallChatGroupData.getData().getUserList().size()));
        }else {
            tvResidueCount.setVisibility(View.GONE);
        }


        // The same cover URL is loaded twice: once blurred into the background view, once with
        // rounded corners into the foreground view.
        RequestBuilder<Drawable> request = Glide.with(getActivity())
                .load("http://pics.app.example/"+smallChatGroupData.getData().getChatRoomBackground());
        RequestOptions requestOption = new RequestOptions().placeholder(R.drawable.occupy_header);
        // Caches both the original and the transformed image on disk.
        requestOption = requestOption.diskCacheStrategy(DiskCacheStrategy.ALL);

        // blurred background
        request.apply(requestOption).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                new CenterCrop(),
                new BlurTransformation(4, 3))))
                .into(ivGroupCoverBg);


        // 6 dp is converted to pixels for the corner radius, and all four corners are rounded.
        Glide.with(getActivity())
                .load("http://pics.app.example/" + smallChatGroupData.getData().getChatRoomBackground())
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCornersTransformation(Util.dip2px(getActivity(), 6), 0, RoundedCornersTransformation.CornerType.ALL))).placeholder(R.mipmap.occupy_image))
                .into(ivGroupCover);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_share_group_dynamic;
    }

    /**
     * Clicks on tv_publish reach this method through the binding's listener.
     */
    @OnClick({R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                publish();
                break;
        }
    }


    //发布信息，
    private void publish() {
        // A JSONException is only printed, and the request still goes out with whatever fields
        // were put.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("chatGroupId", smallChatGroupData.getData().getChatRoomId());
            jsonParams.put("txt", etInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strEntity = jsonParams.toString();

        // A new client is created for each publish call.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://api.app.example/social/social-rest/publish-square")
                .headers(DopeOkHttpUtils.setHeaders(getActivity(), "json"))
                .post(DopeOkHttpUtils.setRequsetBody(strEntity))
                .build();

        Call call = DopeOkHttpUtils.getResponse(client, request);
        // OkHttp runs these callbacks off the main thread, so toasts and finish are posted to the
        // UI thread. getActivity is checked because the fragment may have been detached by then.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(activity, "发布失败");
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success requires code 0; any other code and an unparsable body both show
                // nothing.
                if (response != null) {
                    BaseResponse baseResponse = new Gson().fromJson(response.body().string(), BaseResponse.class);
                    final Activity activity = getActivity();
                    if (baseResponse != null && baseResponse.getCode() == 0 && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(activity, "发布成功");
                                activity.finish();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling after unbind makes a repeat call a no-op instead of an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
