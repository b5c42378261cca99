/*
 * Binds the level-table rows of the circle task centre, showing each level's role name, required
 * points and a level icon. The icon is chosen by row position, and the row background alternates
 * by position.
 */
package com.example.android.dope.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleTaskCenterData;

import java.util.List;

public class CircleTaskLevelAdapter extends BaseQuickAdapter<CircleTaskCenterData.DataBean.LevelExpVOListBean, BaseViewHolder> {
    private String[] startColor = {"#57CAD7", "#00B1FF", "#00B4FF",
            "#7412FF", "#AE66FF", "#F23DFF",
            "#FF608D", "#FA9061", "#FF8960",
            "#FAA661", "#FAD961", "#FAE861"};

    private String[] endColor = {"#7BF4A6", "#62F1FF", "#1A74FF",
            "#617EFF", "#911CFF", "#F890FF",
            "#FF62AF", "#F83C5E", "#FF62A5",
            "#F7531C", "#F76B1C", "#F7B51C"};

    /**
     * Level icons for levels 1 to 12. Row position p takes images[p], so row 0 shows the level 1
     * icon.
     */
    private int[] images = {R.mipmap.circle_lv_1, R.mipmap.circle_lv_2, R.mipmap.circle_lv_3,
            R.mipmap.circle_lv_4, R.mipmap.circle_lv_5, R.mipmap.circle_lv_6,
            R.mipmap.circle_lv_7, R.mipmap.circle_lv_8, R.mipmap.circle_lv_9,
            R.mipmap.circle_lv_10, R.mipmap.circle_lv_11, R.mipmap.circle_lv_12};

    public CircleTaskLevelAdapter(@Nullable List<CircleTaskCenterData.DataBean.LevelExpVOListBean> data) {
        super(R.layout.item_circle_task_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTaskCenterData.DataBean.LevelExpVOListBean item) {
        helper.setText(R.id.tv_title, item.getRole())
                .setText(R.id.tv_value, item.getPoints() + "");
        ImageView lvImage = helper.getView(R.id.lv_image);
        // The icon depends only on the row's layout position, not on any field of the item, so the
        // list order must match the icon order.
        lvImage.setImageResource(images[helper.getLayoutPosition()]);
        // Even rows are set to white, and odd rows get the layout background back, which gives
        // alternating stripes.
        if (helper.getLayoutPosition() % 2 == 0) {
            helper.getView(R.id.root_view).setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.root_view).setBackgroundColor(mContext.getResources().getColor(R.color.color_FFB3B3B3));
        }
    }

    /**
     * Builds a bottom-left to top-right linear gradient between two hex colours with 17-pixel
     * rounded corners.
     */
    private static GradientDrawable changeGradientColor(String start, String end) {
        int[] colors = {Color.parseColor(start), Color.parseColor(end)};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setCornerRadius(17f);
        return gd;
    }

}
