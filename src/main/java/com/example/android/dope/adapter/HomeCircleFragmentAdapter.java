/*
 * Sectioned list of circles. Header items show their header text, and content items show the
 * circle name, interest name and member count. The first layout passed to super is used for
 * content rows and the second for headers.
 */
package com.example.android.dope.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.dope.R;
import com.example.android.dope.data.HomeCircleSectionData;

import java.util.List;

public class HomeCircleFragmentAdapter extends BaseSectionQuickAdapter<HomeCircleSectionData, BaseViewHolder> {

    private Context context;
    private OnSeeMoreListener onSeeMoreListener;

    public HomeCircleFragmentAdapter(List<HomeCircleSectionData> data, Context context) {
        super(R.layout.item_home_circle_recommend, R.layout.item_home_circle_heard, data);
        this.context = context;
    }

    @Override
    protected void convertHead(final BaseViewHolder helper, HomeCircleSectionData item) {
        ((TextView) helper.getView(R.id.tv_heard)).setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCircleSectionData item) {
        // A TextView whose ellipsize is set to marquee scrolls only while it is selected, which is
        // why the name is selected on every bind.
        helper.getView(R.id.name).setSelected(true);
        RelativeLayout mRelativeLayout = helper.getView(R.id.rl_rootview);
        TextView memberCount = helper.getView(R.id.member_count);
        TextView interest = helper.getView(R.id.interest_name);

        ((TextView) helper.getView(R.id.name)).setText(item.t.getCircleName());
        interest.setText(item.t.getInterestName());
        // The int count is concatenated with a fixed suffix. For example, 12 gives "12" followed
        // by the suffix.
        memberCount.setText(item.t.getMemberCount() + "人");
    }


    /**
     * Stores a single listener; a later call replaces the earlier one.
     */
    public void setOnSeeMoreListener(OnSeeMoreListener onSeeMoreListener) {
        this.onSeeMoreListener = onSeeMoreListener;
    }

    /**
     * Callback with no arguments, registered through setOnSeeMoreListener.
     */
    public interface OnSeeMoreListener {
        void seeMore();
    }

}
