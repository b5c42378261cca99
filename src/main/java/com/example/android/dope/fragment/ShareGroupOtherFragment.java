/*
 * Lets the user invite others to a chat group, either by sharing a web invite link through the
 * Umeng share library or by saving a QR code of a group link to the gallery. init reads the group
 * from the fragment arguments and builds the share listener, so both must be in place before any
 * button click reaches onClick. Each share button maps to one SHARE_MEDIA target and goes through
 * share, which builds the link, title and thumbnail from the stored group data and the logged-in
 * user's data. Share results come back as toasts from the one shared listener.
 */
package com.example.android.dope.fragment;

import android.graphics.Bitmap;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseFragment;
import com.example.android.dope.utils.FileUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.example.baselibrary.data.LoginData;
import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareGroupOtherFragment extends BaseFragment {
    private SmallChatGroupData smallChatGroupData;
    private UMShareListener umShareListener;
    @Override
    protected int setContentView() {
        return R.layout.fragment_share_group_other;

    }

    @Override
    protected void init() {
        ButterKnife.bind(this, rootView);
        // Requires arguments holding a SmallChatGroupData under "data"; without them
        // getArguments() is null and init throws, and every later share or QR action reads the
        // chat room id from this object.
        smallChatGroupData = (SmallChatGroupData) getArguments().getSerializable("data");
        initUMShare();
    }

    @OnClick({R.id.ll_wechat, R.id.ll_qq, R.id.ll_friend_circle,
            R.id.ll_qzone, R.id.ll_sine, R.id.ll_qr_code,})
    public void onClick(View view) {
        // Five of the ids only choose the SHARE_MEDIA target handed to share; the QR id builds an
        // image locally instead and sends nothing to the share library.
        switch (view.getId()) {
            case R.id.ll_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_friend_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_sine:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_qr_code:
                Bitmap bitmap = null;
                try {
                    // Encodes the group link, with the room id appended, as a 400-pixel bitmap; if
                    // encoding throws WriterException, bitmap stays null and the check below skips
                    // both saving and the toast.
                    bitmap = EncodingHandler.createQRCode("http://www.groupshare.example?chatGroupId="
                            + smallChatGroupData.getData().getChatRoomId(), 400);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    FileUtils.saveImage(getActivity(), bitmap);
                    ToastUtil.showToast(getActivity(), "保存二维码到相册");
                }
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 分享群聊邀请链接
     *
     * @param shareMedia 分享平台
     */
    private void share(SHARE_MEDIA shareMedia) {
        // The sharing user's id from the stored login data goes into the invite link next to the
        // chat room id, and the user's name goes into the title, so login data must be present
        // before sharing.
        LoginData userData = Util.getUserInfoData();
        UMWeb web = new UMWeb("http://h5.groupshare.example/groupInvite.html?shareUserId=" + userData.getData().getUserId() + "&chatGroupId=" + smallChatGroupData.getData().getChatRoomId()+"&app=android");
        // The thumbnail URL is the image host prefix followed by the room's background path as
        // stored in the group data.
        web.setThumb(new UMImage(getActivity(), "http://pic.groupshare.example/" + smallChatGroupData.getData().getChatRoomBackground()));
        web.setDescription("年轻人都在用的兴趣交友软件混圈交朋友神器");
        web.setTitle(userData.getData().getUserName() + "邀请你加入群聊：" + smallChatGroupData.getData().getChatRoomName());
        // umShareListener must already be set by initUMShare, which init calls; the share result
        // arrives later through it.
        new ShareAction(getActivity()).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
    }

    private void initUMShare() {
        // Only result, error and cancel show a toast; onStart does nothing.
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtil.showToast(getActivity(), " 分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(getActivity(), " 分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtil.showToast(getActivity(), " 分享取消");
            }
        };
    }
}
