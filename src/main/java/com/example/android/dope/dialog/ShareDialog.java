/*
 * Builds a full-screen share dialog that renders a 980×1510 share card from a ShareData and sends
 * it, or a web link, through Umeng ShareAction. onCreate binds the views with ButterKnife and
 * sizes them, starts two Glide bitmap loads, and creates the share callback. Each load stores its
 * bitmap, sets a ready flag and calls drawImage, which redraws bitmapComplete once the images its
 * type needs are present. The click handler switches between image and link mode, shares to the
 * chosen platform, saves the card, or zooms the thumbnail into ivBig with an AnimatorSet.
 * mCurrentAnimator holds the running zoom so a new one can cancel it.
 */
package com.example.android.dope.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.android.dope.R;
import com.example.android.dope.data.ShareData;
import com.example.android.dope.utils.FileUtils;
import com.example.android.dope.utils.ToastUtil;
import com.example.android.dope.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

/**
 * Dialog that expects a ShareData whose getType() is 1 (circle invite) or 2 (personal card); the
 * context must be an Activity because initView and share cast it to one.
 */
public class ShareDialog extends Dialog {
    private Context context;
    private boolean shareimage = true;//分享类型 false链接true图片
    @BindView(R.id.iv_share_image)
    ImageView ivShareImage;
    @BindView(R.id.iv_image_sure)
    ImageView ivImageSure;
    @BindView(R.id.iv_link_sure)
    ImageView ivLinkSure;
    /**
     * Circle cover bitmap from coverTarget; drawn on the type 1 card and shown as the link preview
     * for type 1.
     */
    private Bitmap bitmap;
    /**
     * Composed share card; it stays null until drawImage succeeds, and share and the save button
     * do nothing in image mode while it is null.
     */
    private Bitmap bitmapComplete;
    /**
     * Avatar bitmap from avaterTarget; it is drawn as a circle on both card types.
     */
    private Bitmap avatrtBitmap;
    private UMWeb web;
    private UMImage image;
    private UMShareListener umShareListener;
    /**
     * Ready flags set by the Glide targets; drawImage reads them so it draws only when the
     * required bitmaps have arrived, whichever load finishes first.
     */
    private boolean coverIsShow = false;
    private boolean avaterIsShow = false;
    @BindView(R.id.rl_show_big)
    RelativeLayout rlShowBig;
    @BindView(R.id.iv_big)
    ImageView ivBig;
    /**
     * Zoom animation now running, or null; each new zoom cancels it first so two AnimatorSets
     * never drive ivBig at once.
     */
    private Animator mCurrentAnimator;
    private int mShortAnimationDuration;
    private ShareData shareData;
    @BindView(R.id.tv_link_title)
    TextView tvLinkTitle;
    @BindView(R.id.tv_link_image)
    ImageView tvLinkImage;
    @BindView(R.id.ConstraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Only stores its arguments; views and loads are set up later in onCreate, because the content
     * view does not exist yet.
     */
    public ShareDialog(@NonNull Context context, ShareData shareData) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.shareData = shareData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Binding must run before initView, which reads the bound views. The window is then
        // stretched to full screen (-1 is MATCH_PARENT), so rootview covers the screen and can
        // catch taps around the card.
        ButterKnife.bind(this);
        //扩大到全屏
        this.getWindow().setLayout(-1, -1);

        setCanceledOnTouchOutside(true);

        // initUMShare runs last, but it still runs before any click can reach share, so
        // umShareListener is set when a share starts.
        initView();
        initData();
        initUMShare();
    }

    /**
     * Sizes the thumbnail and the zoom view, fills the link caption and starts both image loads.
     * The two Glide targets may call back into drawImage later, after this method returns.
     */
    private void initView() {
        //生成新的图片
        RelativeLayout.LayoutParams tupianLayout = (RelativeLayout.LayoutParams) ivShareImage.getLayoutParams();
        // The thumbnail takes 26.13% of the window width and keeps the card's 980:1510 aspect; for
        // a 1080 px window, width = (int)282.2 = 282 and height = (int)(282 × 151 / 98) = 434.
        tupianLayout.width = (int) ((double) Util.getWindowWidth((Activity) context) * 0.2613);
        tupianLayout.height = (int) (tupianLayout.width * 151d / 98d);
        ivShareImage.setLayoutParams(tupianLayout);
        ivImageSure.setSelected(true);

        // Link-mode caption; for any type other than 1 or 2, the text is left as the layout sets
        // it.
        if (shareData.getType() == 1) {//圈子
            tvLinkTitle.setText("作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入");

        } else if (shareData.getType() == 2) {//个人
            if (shareData.isMy()) {
                tvLinkTitle.setText("我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我");
            } else {
                tvLinkTitle.setText("我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧");
            }
        }

        // ivBig spans the window width at the same 980:1510 aspect; with integer maths, 1080 ×
        // 1510 / 980 = 1664.
        RelativeLayout.LayoutParams bigLayout = (RelativeLayout.LayoutParams) ivBig.getLayoutParams();
        bigLayout.width = Util.getWindowWidth((Activity) context);
        bigLayout.height = bigLayout.width * 1510 / 980;
        ivBig.setLayoutParams(bigLayout);

        // Both loads run for every type, because drawImage for type 1 waits on cover and avatar
        // together, while type 2 needs only the avatar.
        Glide.with(context).asBitmap().load("http://img.sharesite.example/" + shareData.getCircleCover()).into(coverTarget);
        Glide.with(context).asBitmap().load("http://img.sharesite.example/" + shareData.getAvaterurl()).into(avaterTarget);

        // The platform short animation time, used for both the zoom-in and the zoom-out.
        mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }


    /**
     * allview and rl_show_big are listed so that they are clickable and consume taps; those taps
     * fall to default and do not dismiss the dialog the way rootview does.
     */
    @OnClick({R.id.iv_share_image, R.id.iv_image_sure, R.id.iv_link_sure, R.id.tv_save_image, R.id.we_chat_circle, R.id.we_chat, R.id.qq_space, R.id.qq_friend, R.id.weibo_circle, R.id.rootview, R.id.allview, R.id.rl_show_big})
    public void onclick(View view) {
        switch (view.getId()) {
            // The two radio-style buttons keep exactly one selected and set shareimage, which
            // decides which branch share takes.
            case R.id.iv_image_sure:
                ivImageSure.setSelected(true);
                ivLinkSure.setSelected(false);
                shareimage = true;
                break;
            case R.id.iv_link_sure:
                ivImageSure.setSelected(false);
                ivLinkSure.setSelected(true);
                shareimage = false;
                break;
            // The dialog is dismissed right after share returns, even when share returned early
            // because the card is not drawn yet.
            case R.id.we_chat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                this.dismiss();
                break;
            case R.id.we_chat:
                share(SHARE_MEDIA.WEIXIN);
                this.dismiss();
                break;
            case R.id.qq_space:
                share(SHARE_MEDIA.QZONE);
                this.dismiss();
                break;
            case R.id.qq_friend:
                share(SHARE_MEDIA.QQ);
                this.dismiss();
                break;
            case R.id.weibo_circle:
                share(SHARE_MEDIA.SINA);
                this.dismiss();
                break;
            // Saving is skipped until a card has been composed.
            case R.id.tv_save_image:
                if (bitmapComplete != null) {
                    FileUtils.saveImage(context, bitmapComplete);
                }
                break;
            case R.id.iv_share_image:
                zoomImageFromThumb(ivShareImage);
                break;
            case R.id.rootview:
                this.dismiss();
                break;
            // Covers allview, rl_show_big, and the thumbnail after ivBig has its own click
            // listener.
            default:
                break;
        }
    }


    /**
     * In image mode, this sends bitmapComplete with a caption. In link mode, it sends a UMWeb with
     * a title, a description and a remote thumbnail. For SHARE_MEDIA.SINA, each caption gets a
     * hashtag prefix and an at-mention suffix; for other platforms, the link description is a
     * fixed tagline.
     */
    public void share(SHARE_MEDIA type) {
        if (shareimage) {
            if (bitmapComplete == null) {
                return;
            }
            // The same bitmap serves as the shared image and its thumbnail; QUALITY selects the
            // Umeng compression style for the image.
            image = new UMImage(context, bitmapComplete);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            image.setThumb(new UMImage(context, bitmapComplete));
            // Stays null for types other than 1 or 2, so the share is then sent with a null text.
            String shareString = null;
            if (shareData.getType() == 1) {
                shareString = SHARE_MEDIA.SINA == type ? "#dope app#" + "作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入@Dope实验室" : "作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入";
            } else if (shareData.getType() == 2) {
                if (shareData.isMy()) {
                    shareString = SHARE_MEDIA.SINA == type ? "#dope app#" + "我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我@Dope实验室" : "我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我";
                } else {
                    shareString = SHARE_MEDIA.SINA == type ? "#dope app#" + "我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧@Dope实验室" : "我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧";
                }
            }
            // The result arrives asynchronously through umShareListener, after the dialog has
            // usually been dismissed.
            new ShareAction((Activity) context).setPlatform(type)
                    .withText(shareString)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        } else {
            //圈子链接
            String url = "http://h5.sharesite.example/circle.html?circleId=" + shareData.getCircleId() +
                    "&shareUserId=" + Util.getUserInfoData().getData().getUserId() + "&app=android";

            // Type 1 uses the circle URL above, with the current user's id as shareUserId; type 2
            // replaces it with a fixed site address and uses the avatar as the thumbnail.
            if (shareData.getType() == 1) {
                web = new UMWeb(url);
                image = new UMImage(context, "http://img.sharesite.example/" + shareData.getCircleCover());
                if (SHARE_MEDIA.SINA == type) {
                    web.setTitle("作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入");//标题
                    web.setDescription("#dope app#" + "作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入@Dope实验室");//描述
                } else {
                    web.setTitle("作为" + shareData.getCirclename() + "的第" + shareData.getCircleRank() + "位成员偷偷邀请你加入");//标题
                    web.setDescription("Dope-新青年兴趣社交平台");//描述
                }
            } else if (shareData.getType() == 2) {
                web = new UMWeb("http://www.sharesite.example/");
                image = new UMImage(context, "http://img.sharesite.example/" + shareData.getAvaterurl());
                if (shareData.isMy()) {
                    if (SHARE_MEDIA.SINA == type) {
                        web.setDescription("#dope app#" + "我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我@Dope实验室");//描述
                        web.setTitle("我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我");//标题
                    } else {
                        web.setDescription("Dope-新青年兴趣社交平台");//描述
                        web.setTitle("我是" + shareData.getNickname() + "，来Dope用兴趣认识另一个我");//标题
                    }
                } else {
                    if (SHARE_MEDIA.SINA == type) {
                        web.setDescription("#dope app#" + "我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧@Dope实验室");//描述
                        web.setTitle("我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧");//标题
                    } else {
                        web.setTitle("我在Dope上发现" + shareData.getNickname() + "很酷，快来Dope上认识一下吧");//标题
                        web.setDescription("Dope-新青年兴趣社交平台");//描述
                    }
                }
            }
            // The thumbnail is a UMImage built from a remote path, not from the loaded bitmap, so
            // it does not depend on the Glide loads having finished.
            web.setThumb(image);
            new ShareAction((Activity) context).setPlatform(type)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * The callback only shows a toast with the platform name and the outcome (success, failure or
     * cancel); onStart does nothing.
     */
    private void initUMShare() {
        umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showToast(context, share_media + " 分享成功");

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtil.showToast(context, platform + " 分享失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showToast(context, share_media + " 分享取消");
            }
        };

    }

    /**
     * Each Glide target stores its bitmap and sets its flag before calling drawImage, so drawImage
     * sees the new state.
     */
    private SimpleTarget coverTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            bitmap = resource;
            coverIsShow = true;
            drawImage();

            // The cover is the link-mode preview only for circle shares; the personal card uses
            // the avatar instead.
            if (shareData.getType() == 1) {//圈子
                tvLinkImage.setImageBitmap(bitmap);
            }
        }


    };

    private SimpleTarget avaterTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            avatrtBitmap = resource;
            avaterIsShow = true;
            // The preview is set before drawImage, so it still appears if composing the card
            // throws IOException.
            if (shareData.getType() == 2) {//个人
                tvLinkImage.setImageBitmap(avatrtBitmap);
            }
            drawImage();
        }
    };


    /**
     * Called once per finished load. For type 1, it draws only after both loads; for type 2, it
     * draws after the avatar and again if the cover arrives later, and each pass replaces
     * bitmapComplete with a fresh bitmap.
     */
    public void drawImage() {
        try {
            // For type 1, the first callback finds one flag false and does nothing; the second
            // callback draws the card.
            if (coverIsShow && avaterIsShow && shareData.getType() == 1) {//圈子
                newTupian();
            }
            if (avaterIsShow && shareData.getType() == 2) {//个人
                newMineTupian();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //圈子的新图片
    private void newTupian() throws IOException {
        // Circle invite card on a 980×1510 canvas: a dark background, a white panel from (90,90)
        // to (890,1160), and a strip below the panel for the logo and QR code. Each centred
        // element has its middle at x = 490, half of 980.
        bitmapComplete = Bitmap.createBitmap(980, 1510, Bitmap.Config.RGB_565);

        Canvas canvasParent = new Canvas(bitmapComplete);

        //画画布的底
        canvasParent.drawColor(Color.parseColor("#FF171226"));

        //画画布的主体
        Rect rect = new Rect(90, 90, 890, 1160);
        // Plain fill paint for the panel; paintParent below does the anti-aliased, filtered bitmap
        // and text drawing.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvasParent.drawRect(rect, paint);

        Paint paintParent = new Paint();
        paintParent.setAntiAlias(true);
        paintParent.setFilterBitmap(true);

        //画画布的头像
        Rect DopeLogeRectAvater = new Rect(430, 180, 550, 300);
        // With a null source rect, each bitmap is scaled to fill its target rect whatever its own
        // size; here the circled avatar fills a 120×120 square.
        canvasParent.drawBitmap(createCircleBitmap(avatrtBitmap), null, DopeLogeRectAvater, paintParent);

        //画画布的圈子封面
        Rect DopeLogeRectCover = new Rect(340, 490, 640, 790);
        // The cover is drawn stretched into a 300×300 square, so a non-square cover is distorted
        // rather than cropped.
        canvasParent.drawBitmap(bitmap, null, DopeLogeRectCover, paintParent);

        //画画布的Dope图标
        Bitmap DopeLoge = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_old);
        Rect DopeLogeRect = new Rect(90, 1250, 350, 1390);
        canvasParent.drawBitmap(DopeLoge, null, DopeLogeRect, paintParent);

        //获取分享二维码
        Bitmap qrCode = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qr_code);
        Rect qrCodeRect = new Rect(690, 1220, 890, 1420);
        canvasParent.drawBitmap(qrCode, null, qrCodeRect, paintParent);

        //画文字--昵称
        String nickName = null;
        // Names of six characters or fewer are kept whole; longer names keep five characters plus
        // an ellipsis, so an 8-character name is shown as 5 characters followed by "...".
        if (shareData.getNickname().length() <= 6) {
            nickName = shareData.getNickname() + "作为圈子第" + shareData.getCircleRank() + "位成员";
        } else {
            nickName = shareData.getNickname().substring(0, 5) + "...作为圈子第" + shareData.getCircleRank() + "位成员";
        }
        Rect text_nickNameRect = new Rect(90, 330, 890, 380);
        // This colour is overwritten, because canvasText sets the paint colour from its own
        // argument.
        paintParent.setColor(Color.WHITE);
        canvasText(nickName, text_nickNameRect, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

        //画文字--邀请语
        Rect text_qingqingRect = new Rect(90, 380, 890, 430);
        paintParent.setColor(Color.WHITE);
        canvasText("偷偷邀请你加入", text_qingqingRect, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

        //画文字--圈子名称
        Rect text_quziName_Rect = new Rect(90, 850, 890, 920);
        paintParent.setColor(Color.WHITE);
        // Circle names of up to 8 characters are kept; longer ones are cut to 7 characters plus
        // "...". The name is drawn bold at 70 px.
        String quziName = shareData.getCirclename().length() <= 8 ? shareData.getCirclename() : shareData.getCirclename().substring(0, 7) + "...";
        canvasText(quziName, text_quziName_Rect, Color.parseColor("#333333"), 70, canvasParent, paintParent, true, Paint.Align.CENTER);

        //画文字--圈子介绍---一行-最多18-两行-最多35---...
        if (!TextUtils.isEmpty(shareData.getCircledesc()) && shareData.getCircledesc().length() <= 18) {
            // A description of up to 18 characters takes one line. A null or empty description
            // draws no line at all.
            Rect text_circledesc_Rect = new Rect(90, 950, 890, 1000);
            paintParent.setColor(Color.WHITE);
            canvasText(shareData.getCircledesc(), text_circledesc_Rect, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);
        } else if (!TextUtils.isEmpty(shareData.getCircledesc()) && shareData.getCircledesc().length() > 18 && shareData.getCircledesc().length() <= 35) {
            // A description of 19 to 35 characters is split at index 18; a 30-character text gives
            // lines of 18 and 12 characters.
            Rect text_circledesc_Rect = new Rect(90, 950, 890, 1000);
            paintParent.setColor(Color.WHITE);
            canvasText(shareData.getCircledesc().substring(0, 18), text_circledesc_Rect, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

            Rect text_circledesc_Rect1 = new Rect(90, 1000, 890, 1050);
            paintParent.setColor(Color.WHITE);
            canvasText(shareData.getCircledesc().substring(18, shareData.getCircledesc().length()), text_circledesc_Rect1, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);
        } else if (!TextUtils.isEmpty(shareData.getCircledesc())) {
            // A description longer than 35 characters shows characters 0 to 17, then characters 18
            // to 34 plus "...", which is 18 + 17 characters in total.
            Rect text_circledesc_Rect = new Rect(90, 950, 890, 1000);
            paintParent.setColor(Color.WHITE);
            canvasText(shareData.getCircledesc().substring(0, 18), text_circledesc_Rect, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

            Rect text_circledesc_Rect1 = new Rect(90, 1000, 890, 1050);
            paintParent.setColor(Color.WHITE);
            canvasText(shareData.getCircledesc().substring(18, 35) + "...", text_circledesc_Rect1, Color.parseColor("#333333"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);
        }
        // Runs only after every draw has finished, so the thumbnail never shows a half-drawn card.
        ivShareImage.setImageBitmap(bitmapComplete);
    }

    //个人信息的新图片
    private void newMineTupian() throws IOException {
        // Personal card on the same 980×1510 layout: a circled avatar with the nickname and ID to
        // its right, a row of tag pills, a large QR code in the panel, and the logo centred in the
        // bottom strip.
        bitmapComplete = Bitmap.createBitmap(980, 1510, Bitmap.Config.RGB_565);

        Canvas canvasParent = new Canvas(bitmapComplete);

        //画画布的底
        canvasParent.drawColor(Color.parseColor("#FF171226"));

        //画画布的主体
        Rect rect = new Rect(90, 90, 890, 1160);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvasParent.drawRect(rect, paint);

        Paint paintParent = new Paint();
        paintParent.setAntiAlias(true);
        paintParent.setFilterBitmap(true);

        //画画布的头像
        Rect DopeLogeRectAvater = new Rect(210, 160, 340, 290);
        canvasParent.drawBitmap(createCircleBitmap(avatrtBitmap), null, DopeLogeRectAvater, paintParent);

        //画画布的Dope图标
        Bitmap DopeLoge = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_old);
        Rect DopeLogeRect = new Rect(360, 1250, 620, 1390);
        canvasParent.drawBitmap(DopeLoge, null, DopeLogeRect, paintParent);

        //获取分享二维码
        Bitmap qrCode = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qr_code);
        // The QR code is a 600×600 square centred at x = 490.
        Rect qrCodeRect = new Rect(190, 430, 790, 1030);
        canvasParent.drawBitmap(qrCode, null, qrCodeRect, paintParent);

        //画文字--昵称
        String nickname = shareData.getNickname().length() <= 6 ? shareData.getNickname() : shareData.getNickname().substring(0, 5) + "...";
        // The nickname uses the 6/5-character rule of the circle card, and both text lines are
        // left-aligned at x = 360, just right of the avatar.
        Rect text_nickNameRect = new Rect(360, 160, 870, 230);
        paintParent.setColor(Color.WHITE);
        canvasText(nickname, text_nickNameRect, Color.parseColor("#000000"), 50, canvasParent, paintParent, false, Paint.Align.LEFT);

        //画文字--Dope ID
        Rect text_dope_Rect = new Rect(360, 230, 870, 280);
        paintParent.setColor(Color.WHITE);
        canvasText("DOPE ID: " + shareData.getDopeid(), text_dope_Rect, Color.parseColor("#000000"), 40, canvasParent, paintParent, false, Paint.Align.LEFT);

        //画成员tag---年龄
        int textwidth = getTextWidth(shareData.getAgeAndSex());
        // The age pill starts at 220 and is text width + 60 wide. Its text is centred in the pill,
        // which leaves about 30 px of padding on each side.
        Rect text_dopeNo_Rect = new Rect(220, 330, 280 + textwidth, 400);
        paint.setColor(Color.parseColor("#FFFFE131"));
        canvasParent.drawRoundRect(new RectF(text_dopeNo_Rect), 50, 50, paint);
        canvasText(shareData.getAgeAndSex(), text_dopeNo_Rect, Color.parseColor("#000000"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

        //画成员tag---圈子
        int leftPosition_circle = 280 + textwidth + 30;

        // Circle tags are laid out left to right after the age pill, with a gap of 30 px. Each
        // pill is its text width + 60 wide.
        for (int i = 0; i < shareData.getCircleList().size(); i++) {
            int tempWidth = getTextWidth(shareData.getCircleList().get(i));
            int rightPosition_circle = leftPosition_circle + tempWidth;

            // The row stops at the first tag whose text would pass x = 800, and later, shorter
            // tags are dropped. With an age text width of 100, the first tag starts at 410. A 120
            // px tag ends at 590, so the next starts at 620, and a 200 px tag there gives 820 >
            // 800, which stops the loop.
            if (rightPosition_circle > 800) {
                break;
            }
            // The pill runs 60 px past the measured text end, and this padding is also added when
            // the next left edge is computed.
            Rect DopeNo_tag_Rect_circle = new Rect(leftPosition_circle, 330, rightPosition_circle + 60, 400);

            paint.setColor(Color.parseColor("#FFFFE131"));
            canvasParent.drawRoundRect(new RectF(DopeNo_tag_Rect_circle), 50, 50, paint);
            canvasText(shareData.getCircleList().get(i), DopeNo_tag_Rect_circle, Color.parseColor("#000000"), 40, canvasParent, paintParent, false, Paint.Align.CENTER);

            leftPosition_circle = rightPosition_circle + 60 + 30;
        }
        ivShareImage.setImageBitmap(bitmapComplete);
    }

    /**
     * Measures at 40 px with a default paint, which matches the size used to draw the tag text.
     * The result is the width of the drawn ink bounds, not the advance width.
     */
    private int getTextWidth(String text) {
        Rect rect = new Rect();
        Paint p = new Paint();
        p.setTextSize(40);
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Draws one line of text vertically centred in rect, either centred on rect.centerX() or
     * starting at rect.left. It changes the size, colour, typeface and alignment of the shared
     * paint, so later draws with the same Paint inherit them.
     */
    private void canvasText(String textStr, Rect rect, int color, int fontSize, Canvas canvas, Paint paint, boolean isBlod, Paint.Align align) {
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(isBlod);
        // This colour replaces any colour the caller set on the paint just before the call.
        paint.setColor(color);
        if (isBlod) {
            Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            paint.setTypeface(font);
        } else {
            Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            paint.setTypeface(font);
        }

        // The baseline puts the middle of the font's top-to-bottom span at the rect's centre. For
        // rect 330–380 and metrics top = -40, bottom = 10, the baseline is (380 + 330 - 10 + 40) /
        // 2 = 370.
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        paint.setTextAlign(align);
        if (align == Paint.Align.CENTER) {
            canvas.drawText(textStr, rect.centerX(), baseline, paint);
        } else if (align == Paint.Align.LEFT) {
            canvas.drawText(textStr, rect.left, baseline, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
    }


    /**
     * Returns a width×width ARGB_8888 copy of bitmap, masked to a circle; the ARGB config keeps
     * the corners transparent. A source taller than wide is clipped to its top square.
     */
    private Bitmap createCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap outBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        // width / 2 is integer division, so an odd width of 121 gives a radius of 60.0.
        float radius = width / 2;
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle was already drawn, which masks the
        // bitmap to the disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return outBitmap;
    }


    /**
     * Has no body; onCreate calls it between initView and initUMShare.
     */
    private void initData() {

    }

    /**
     * "Zooms" in a thumbnail view by assigning the generated share image to a hidden "zoomed-in"
     * image view and animating it from the thumbnail's position. More specifically:
     * <p>
     * <ol>
     * <li>Assign the share image to the hidden "zoomed-in" (expanded) image view.</li>
     * <li>Calculate the starting and ending bounds for the expanded view.</li>
     * <li>Animate each of four positioning/sizing properties (X, Y, SCALE_X, SCALE_Y)
     * simultaneously, from the starting bounds to the ending bounds.</li>
     * <li>Zoom back out by running the reverse animation on click.</li>
     * </ol>
     *
     * @param thumbView The thumbnail view to zoom in.
     */
    private void zoomImageFromThumb(final View thumbView) {
        // If there's an animation in progress, cancel it immediately and proceed with this one.
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }
        // The card shown is whatever bitmapComplete holds now; if it is still null, ivBig is left
        // empty.
        ivBig.setImageBitmap(bitmapComplete);

        // Calculate the starting and ending bounds for the zoomed-in image.
        final Rect startBounds = new Rect();
        // finalBounds and globalOffset stay at (0,0,0,0). Both offsets therefore move nothing, and
        // the zoom ends at X = 0, Y = 0 in ivBig's parent.
        final Rect finalBounds = new Rect();
        final Point globalOffset = new Point();

        // The start bounds are the global visible rectangle of the thumbnail.
        thumbView.getGlobalVisibleRect(startBounds);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);

        // Adjust the start bounds; the zoom starts at scale 0 and ends at 1.0.
        float startScale;
        // With finalBounds empty, its ratio is 0/0 = NaN and the comparison is false, so the
        // vertical branch runs.
        if ((float) finalBounds.width() / finalBounds.height()
                > (float) startBounds.width() / startBounds.height()) {
            // Extend start bounds horizontally
            startScale = 0f;
            float startWidth = startScale * finalBounds.width();
            float deltaWidth = (startWidth - startBounds.width()) / 2;
            startBounds.left -= deltaWidth;
            startBounds.right += deltaWidth;
        } else {
            // Extend start bounds vertically
            startScale = 0f;
            float startHeight = startScale * finalBounds.height();
            // With startHeight = 0, deltaHeight is minus half the thumbnail height, so top and
            // bottom both move to its vertical middle. For a thumbnail spanning 200–634, both
            // become 417, and the zoom starts from Y = 417.
            float deltaHeight = (startHeight - startBounds.height()) / 2;
            startBounds.top -= deltaHeight;
            startBounds.bottom += deltaHeight;
        }

        // Hide the thumbnail and show the zoomed-in view. When the animation begins,
        // it will position the zoomed-in view in the place of the thumbnail.
        thumbView.setAlpha(0f);
        rlShowBig.setVisibility(View.VISIBLE);

        // The rest of the dialog is hidden while the big image is shown; both zoom-out listeners
        // restore it.
        constraintLayout.setVisibility(View.GONE);

        // Set the pivot point for SCALE_X and SCALE_Y transformations to the top-left corner of
        // the zoomed-in view (the default is the center of the view).
        ivBig.setPivotX(0f);
        ivBig.setPivotY(0f);

        // Construct and run the parallel animation of the four translation and scale properties
        // (X, Y, SCALE_X, and SCALE_Y).
        AnimatorSet set = new AnimatorSet();
        // All four animators play together, moving ivBig from the start corner to the final corner
        // while its scale grows from 0 to 1 around the top-left pivot.
        set
                .play(ObjectAnimator.ofFloat(ivBig, View.X, startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(ivBig, View.Y, startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(ivBig, View.SCALE_X, startScale, 1f))
                .with(ObjectAnimator.ofFloat(ivBig, View.SCALE_Y, startScale, 1f));
        set.setDuration(mShortAnimationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mCurrentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCurrentAnimator = null;
            }
        });
        set.start();
        // This is stored after start() so a later click can cancel the set; the listeners clear it
        // when it ends or is cancelled.
        mCurrentAnimator = set;

        // Upon clicking the zoomed-in image, it should zoom back down to the original bounds
        // and show the thumbnail instead of the expanded image.
        final float startScaleFinal = startScale;
        // This listener is set on every zoom-in and replaces the previous one, so it always holds
        // the bounds of the latest zoom.
        ivBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the zoom-in here runs its cancel callback, which only clears
                // mCurrentAnimator, before the reverse set starts.
                if (mCurrentAnimator != null) {
                    mCurrentAnimator.cancel();
                }

                // Animate the four positioning/sizing properties in parallel, back to their
                // original values.
                AnimatorSet set = new AnimatorSet();
                // The single-value ofFloat form animates from ivBig's current state back to the
                // start corner and to scale 0.
                set.play(ObjectAnimator
                        .ofFloat(ivBig, View.X, startBounds.left))
                        .with(ObjectAnimator
                                .ofFloat(ivBig,
                                        View.Y, startBounds.top))
                        .with(ObjectAnimator
                                .ofFloat(ivBig,
                                        View.SCALE_X, startScaleFinal))
                        .with(ObjectAnimator
                                .ofFloat(ivBig,
                                        View.SCALE_Y, startScaleFinal));
                set.setDuration(mShortAnimationDuration);
                set.setInterpolator(new DecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The views are restored on end and on cancel, so a zoom-out interrupted
                        // by a new zoom-in still restores the thumbnail and the layout before the
                        // zoom-in hides them again.
                        thumbView.setAlpha(1f);
                        rlShowBig.setVisibility(View.GONE);

                        constraintLayout.setVisibility(View.VISIBLE);

                        mCurrentAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        thumbView.setAlpha(1f);
                        rlShowBig.setVisibility(View.GONE);
                        constraintLayout.setVisibility(View.VISIBLE);
                        mCurrentAnimator = null;
                    }
                });
                set.start();
                mCurrentAnimator = set;
            }
        });
    }

    /**
     * Has no body; calling it has no effect.
     */
    public void cancelBitmap() {
    }
}
