/*
 * Binds one day of a sign-in calendar. A signed day shows a dark date over a check-mark background
 * with its value text cleared. An unsigned day shows a faded date over a plain oval holding its
 * value.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.CircleTaskDateData;

import java.util.List;

public class CircleTaskDateAdapter extends BaseQuickAdapter<CircleTaskDateData, BaseViewHolder> {
    private Context context;

    public CircleTaskDateAdapter(@Nullable List<CircleTaskDateData> data, Context context) {
        super(R.layout.item_circle_task_date, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTaskDateData item) {
        TextView viewValue = helper.getView(R.id.tv_value);
        TextView viewDate = helper.getView(R.id.tv_date);
        viewDate.setText(item.getDate());
        // Each branch sets the date colour, the background and the value text, so a reused cell
        // never keeps the other state.
        if (item.isSign()) {
            viewDate.setTextColor(ContextCompat.getColor(context, R.color.color_FF333333));
            viewValue.setBackgroundResource(R.mipmap.already_sign_in);
            viewValue.setText("");

        } else {
            viewDate.setTextColor(Color.parseColor("#59000000"));
            viewValue.setBackgroundResource(R.drawable.bg_fff6f8fa_oval);
            viewValue.setText(item.getValue());

        }

    }
}
