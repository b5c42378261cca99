/*
 * Shows a two-section channel editor inside a scroll view. setChannels puts the first map entry's
 * channels into my channels and every later entry's into the offered channels, and rebuild redraws
 * a title plus a four-column grid of tappable cells for each section. Each data or background
 * setter calls rebuild. Each tap on a movable channel moves it to the other list, redraws, then
 * reports the new list of my channel names. Channels up to fixedChannel keep their place and use
 * the focused background.
 */
package com.example.android.dope.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.android.dope.data.ChannelAllData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Channel editor: the first map entry is "my channels", the second the channels on offer, each
 * under its title in a four-column grid. Tapping one of my channels moves it to the offered
 * ones, tapping an offered one adds it to mine; the leading fixed channels do not move.
 */
public class ChannelView extends ScrollView {

    /**
     * channelItemClick fires on every tap, fixed channel or not; channelFinish fires only after a
     * channel has moved.
     */
    public interface OnChannelListener {
        /** position is the place of the tapped channel within its own section. */
        void channelItemClick(int position, String item);

        /** The names of my channels after a change. */
        void channelFinish(List<String> channels);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ChannelView channelView, int x, int y, int oldX, int oldY);
    }

    private static final int COLUMNS = 4;

    private final LinearLayout content;
    private final List<String> sectionTitles = new ArrayList<>();
    private final List<ChannelAllData.DataBean.RecommendChannelListBean> myChannels = new ArrayList<>();
    /**
     * Holds the channels of every map entry after the first, in map order.
     */
    private final List<ChannelAllData.DataBean.RecommendChannelListBean> otherChannels = new ArrayList<>();
    /** Index of the last fixed channel in my channels; -1 when none is fixed. */
    private int fixedChannel = -1;
    /**
     * Drawable resource ids; 0 means unset and leaves a cell without a background.
     */
    private int normalBackground, selectedBackground, focusedBackground;
    private OnChannelListener onChannelListener;
    private ScrollViewListener scrollViewListener;

    public ChannelView(Context context) {
        this(context, null);
    }

    public ChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        content.setPadding(padding, 0, padding, padding);
        // The content column is the scroll view's single child, and every section is drawn into
        // it.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChannels(Map<String, List<ChannelAllData.DataBean.RecommendChannelListBean>> channels) {
        sectionTitles.clear();
        myChannels.clear();
        otherChannels.clear();
        int index = 0;
        // The map's iteration order decides which entry comes first, so a map with a set order,
        // such as a LinkedHashMap, keeps my channels first.
        for (Map.Entry<String, List<ChannelAllData.DataBean.RecommendChannelListBean>> entry : channels.entrySet()) {
            sectionTitles.add(entry.getKey());
            // A null list still adds the section title, with an empty grid.
            if (entry.getValue() != null) {
                (index == 0 ? myChannels : otherChannels).addAll(entry.getValue());
            }
            index++;
        }
        rebuild();
    }

    /** Channels 0..position of my channels stay where they are. */
    public void setFixedChannel(int position) {
        // E.g. 1 fixes the first two channels; -1 fixes none.
        fixedChannel = position;
        rebuild();
    }

    public void setChannelNormalBackground(int drawableRes) {
        normalBackground = drawableRes;
        rebuild();
    }

    public void setChannelSelectedBackground(int drawableRes) {
        selectedBackground = drawableRes;
        rebuild();
    }

    public void setChannelFocusedBackground(int drawableRes) {
        focusedBackground = drawableRes;
        rebuild();
    }

    public void setOnChannelItemClickListener(OnChannelListener listener) {
        onChannelListener = listener;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    /** Interest ids of my channels after the fixed ones. */
    public int[] getMyChannelId() {
        // Skips the fixed prefix: with fixedChannel 1 and five channels, first is 2 and the array
        // holds the ids at 2, 3 and 4. With fewer channels than the prefix, Math.max gives an
        // empty array.
        int first = fixedChannel + 1;
        int[] ids = new int[Math.max(0, myChannels.size() - first)];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = myChannels.get(first + i).getInterestId();
        }
        return ids;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private void rebuild() {
        // Every rebuild discards all cells and their listeners and creates new ones, so the
        // position each click listener holds matches the current lists.
        content.removeAllViews();
        // At most two sections are drawn. Titles of entries after the second are stored but not
        // shown, while their channels sit in otherChannels and appear in the second grid.
        for (int section = 0; section < sectionTitles.size() && section < 2; section++) {
            TextView title = new TextView(getContext());
            title.setText(sectionTitles.get(section));
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.getPaint().setFakeBoldText(true);
            title.setPadding(0, dp(20), 0, dp(12));
            content.addView(title);

            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            List<ChannelAllData.DataBean.RecommendChannelListBean> channels = section == 0 ? myChannels : otherChannels;
            for (int i = 0; i < channels.size(); i++) {
                grid.addView(channelItem(section == 0, i, channels.get(i).getInterestName()), cellParams());
            }
            content.addView(grid, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView channelItem(final boolean mine, final int position, final String name) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER);
        item.setSingleLine(true);
        // Only cells in my section at or before fixedChannel are fixed; with the default -1 none
        // are.
        final boolean fixed = mine && position <= fixedChannel;
        // Fixed cells get the focused background, my other cells the selected one, and offered
        // cells the normal one.
        int background = fixed ? focusedBackground : mine ? selectedBackground : normalBackground;
        if (background != 0) {
            item.setBackgroundResource(background);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChannelListener != null) {
                    // Reported before the fixed check, so the listener also hears taps on fixed
                    // channels.
                    onChannelListener.channelItemClick(position, name);
                }
                if (fixed) {
                    return;
                }
                if (mine) {
                    // The moved channel goes to the end of the other list; removing by position
                    // matches because a rebuild follows every move.
                    otherChannels.add(myChannels.remove(position));
                } else {
                    myChannels.add(otherChannels.remove(position));
                }
                rebuild();
                if (onChannelListener != null) {
                    List<String> names = new ArrayList<>();
                    for (ChannelAllData.DataBean.RecommendChannelListBean channel : myChannels) {
                        names.add(channel.getInterestName());
                    }
                    // Lists the names of all my channels, fixed ones included, in list order.
                    onChannelListener.channelFinish(names);
                }
            }
        });
        return item;
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Width 0 with column weight 1 lets the grid split the row evenly across the four columns.
        params.width = 0;
        params.height = dp(36);
        int margin = dp(4);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 16 dp at density 2.75 gives 44.0 + 0.5, which
        // truncates to 44.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
