/*
 * Binds each party card into home_item2: online count, interest and party name as text, a cover
 * image with a masking overlay, and the first member's avatar. Cover and mask heights are set to
 * four thirds of their measured width once the card is laid out. This is done through one-shot
 * global layout listeners added on each bind, because the widths are unknown before layout.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CirclePartData;

import java.util.List;

public class PartyFromCircleAdapter extends BaseQuickAdapter<CirclePartData.DataBean, BaseViewHolder> {


    public PartyFromCircleAdapter(@Nullable List<CirclePartData.DataBean> data) {
        super(R.layout.home_item2, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CirclePartData.DataBean item) {
        // The selected state is set on each bind; a TextView with marquee ellipsizing only scrolls
        // while selected.
        helper.getView(R.id.home_party_name).setSelected(true);
        helper.getView(R.id.bottom_image).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the height is set once
                        // per bind, and setLayoutParams does not trigger it again.
                        helper.getView(R.id.bottom_image).getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        ConstraintLayout.LayoutParams params =
                                (ConstraintLayout.LayoutParams) helper.getView(R.id.bottom_image).getLayoutParams();
                        int w = helper.getView(R.id.bottom_image).getWidth();
                        // Integer math: a width of 300 px gives 400 px, and a width of 100 gives
                        // 133, because the division truncates.
                        params.height = 4 * w / 3;
                        Log.d("cardImage",w+"");
                        helper.getView(R.id.bottom_image).setLayoutParams(params);
                    }
                });
        helper.getView(R.id.mask).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        helper.getView(R.id.mask).getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        ConstraintLayout.LayoutParams params =
                                (ConstraintLayout.LayoutParams) helper.getView(R.id.mask).getLayoutParams();
                        int w = helper.getView(R.id.mask).getWidth();
                        // The mask gets the same four-thirds height rule as the cover, so the
                        // overlay lines up with the image beneath it.
                        params.height = 4 * w / 3;
                        Log.d("cardImage",w+"");
                        helper.getView(R.id.mask).setLayoutParams(params);
                    }
                });
        // The member count gets the literal suffix 人在线.
        helper.setText(R.id.online_number, item.getMemberCount() + "人在线")
                .setText(R.id.interest, item.getInterestName())
                .setText(R.id.home_party_name, item.getPartyName());
        Glide.with(mContext).load("http://img.sample.example/" + item.getPartyCoverUrl())
                .into((ImageView)  helper.getView(R.id.bottom_image));
        Glide.with(mContext).load(R.mipmap.home_masking)
                .into((ImageView)  helper.getView(R.id.mask));
        // Only the first user in the list is shown. A null or empty list loads a null model, which
        // still replaces any earlier request on the view, so a reused card drops the previous
        // avatar.
        if (item.getUserList() != null && item.getUserList().size() > 0){
            Glide.with(mContext).load("http://img.sample.example/" + item.getUserList().get(0).getAvatar())
                    .into((ImageView) helper.getView(R.id.header));
        } else {
            Glide.with(mContext).load((String) null)
                    .into((ImageView) helper.getView(R.id.header));
        }
    }

    /**
     * Converts dp to px by multiplying by display density and adding 0.5 before truncation, which
     * rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
