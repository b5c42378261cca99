/*
 * Computes offsets for a GridLayoutManager grid whose BaseSectionQuickAdapter mixes header entries
 * with item entries. Within each section every column loses the same width while the gaps and edge
 * paddings follow the given dp values. Headers get zero offsets. For an item entry, getItemOffsets
 * finds the section's first and last positions, converts dp to px once, sets left and right by
 * column, then sets top and bottom by first or last row. Section bounds, the previous item's rect
 * and a header flag persist between calls, so middle-column results depend on items being measured
 * in adapter order.
 */
package com.example.android.dope.view.itemdecoration;

import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * @功能 多排RecyclerView分组，实现左右间距、上下间距可控
 */
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {
    // 计算出来的左右间距
    private int gapHSizePx = -1;
    // 计算出来的上下间距，用来做上下间距基准参考
    private int gapVSizePx = -1;

    // original definition: gap size in dp
    // 左右间距
    private float gapHorizontalDp;
    // only used to calculate gap size
    // 上下间距
    private float gapVerticalDp;

    /**
     * Section edge paddings in dp; transformGapDefinition converts them to the px fields below.
     */
    private float sectionEdgeHPaddingDp;
    private float sectionEdgeVPaddingDp;

    private int sectionEdgeHPaddingPx;
    private int sectionEdgeVPaddingPx;
    /**
     * Combined left + right inset that each item receives, chosen so that every column shrinks by
     * the same amount.
     */
    private int eachItemHPaddingPx;

    /**
     * Offsets last given to an item entry; a middle column takes gapHSizePx minus this rect's
     * right as its left, so the gap to its left neighbour equals gapHSizePx.
     */
    private Rect preRect = new Rect();
    /**
     * True right after a header is measured, which forces the next item to look up its section
     * bounds again.
     */
    private boolean isPreItemHeader = false;

    /**
     * Cached bounds, in adapter positions, and the item count of the section found most recently.
     */
    private int sectionStartItemPos = 0;
    private int sectionEndItemPos = 0;
    private int sectionItemCount = 0;

    /**
     * @param gapHorizontalDp       左右间距基准值，dp
     * @param gapVerticalDp         上下间距基准值，dp
     * @param sectionEdgeHPaddingDp 左右区间padding，dp
     * @param sectionEdgeVPaddingDp 上下区间padding，dp
     */
    public GridSectionAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float sectionEdgeHPaddingDp, float sectionEdgeVPaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        // Only this layout manager and adapter pair is handled; anything else falls through to the
        // default ItemDecoration offsets, which are zero.
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseSectionQuickAdapter) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseSectionQuickAdapter sectionQuickAdapter = (BaseSectionQuickAdapter) parent.getAdapter();
            int spanCount = gridLayoutManager.getSpanCount();

            int itemPosition = parent.getChildAdapterPosition(child);
            // A null entry is not a header, so it goes on to be treated as an item.
            SectionEntity sectionEntity = (SectionEntity) sectionQuickAdapter.getItem(itemPosition);
            if (sectionEntity != null && sectionEntity.isHeader) {
                isPreItemHeader = true;

                // header不设置间距
                outRect.set(0,0,0,0);
                return;
            }

            // Bounds are found on the item right after a header, or on any item outside the last
            // section's bounds. Other items reuse the last section's bounds.
            if (isPreItemHeader || itemPosition < sectionStartItemPos || itemPosition > sectionEndItemPos) {
                // Both searches scan outward to the nearest header, which takes time linear in the
                // section size; the cache spares this work for most items.
                sectionStartItemPos = findSectionFirstItemPos(itemPosition,sectionQuickAdapter);
                sectionEndItemPos = findSectionLastItemPos(itemPosition,sectionQuickAdapter);
                sectionItemCount = sectionEndItemPos-sectionStartItemPos+1;
            }

            // 将dp转为px，只计算一次即可
            if (gapHSizePx < 0 || gapVSizePx < 0) {
                // After this runs once, the px values, including eachItemHPaddingPx, keep the
                // spanCount that was seen at that time.
                transformGapDefinition(parent, spanCount);
            }

            // 上下间距基准值
            outRect.top = gapVSizePx;
            outRect.bottom = 0;

            // 1-based index within the section, so if the section starts at 5, position 7 gives 3.
            // Index % spanCount gives 1 for the first column and 0 for the last; with spanCount 1
            // every item takes the last-column branch.
            int sectionInnerItemPos = itemPosition+1-sectionStartItemPos;
            int textColumn = sectionInnerItemPos%spanCount;
            // Example with 3 columns, edge 12 and gap 12 px, so each = 16: column 1 gets 12/4,
            // column 2 gets 8/8 and column 3 gets 4/12. The gaps between columns are 4+8 = 12 and
            // 8+4 = 12.
            if (textColumn == 1) {
                // 第一列 = 左间距 + 第一列的右间距
                outRect.left = sectionEdgeHPaddingPx;
                outRect.right = eachItemHPaddingPx - outRect.left;
            } else if (textColumn == 0) {
                // 最后一列 = 最后一列的左间距 + 右间距
                outRect.left = eachItemHPaddingPx - sectionEdgeHPaddingPx;
                outRect.right = sectionEdgeHPaddingPx ;
            } else {
                // 中间列 = 当前的左间距preRect.right + 再次计算后的右间距
                outRect.left = gapHSizePx - preRect.right;
                outRect.right = eachItemHPaddingPx - outRect.left;
            }



            // 第一行和最后一行的上下间距替换成区间间距
            if (sectionInnerItemPos - spanCount <= 0/*是否是第一行*/) {
                outRect.top = sectionEdgeVPaddingPx;
            }

            if (isLastRow(sectionInnerItemPos, spanCount, sectionItemCount)) {
                outRect.bottom = sectionEdgeVPaddingPx;
            }

            // The copy keeps these values for the next call even if the caller later changes
            // outRect.
            preRect = new Rect(outRect);
            isPreItemHeader = false;
        } else {
            super.getItemOffsets(outRect, child, parent, state);
        }

    }

    /**
     * 计算gap的依据，在此处将dp转为px
     *
     * @param parent
     * @param spanCount
     */
    private void transformGapDefinition(RecyclerView parent, int spanCount) {
        DisplayMetrics dm = new DisplayMetrics();
        // On SDK levels below JELLY_BEAN_MR1 the metrics are left as constructed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parent.getDisplay().getMetrics(dm);
        }

        gapHSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapHorizontalDp, dm);
        gapVSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapVerticalDp, dm);

        sectionEdgeHPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionEdgeHPaddingDp, dm);
        sectionEdgeVPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionEdgeVPaddingDp, dm);

        // Spreads two edge paddings and spanCount-1 gaps over the columns, truncating the result:
        // (24 + 24) / 3 = 16 for the example above.
        eachItemHPaddingPx = (sectionEdgeHPaddingPx * 2 + gapHSizePx * (spanCount-1))/spanCount;
    }

    /**
     * Returns the position just before the next header, or the adapter's last position if no
     * header follows.
     */
    private int findSectionLastItemPos(int curItemPos,BaseQuickAdapter<SectionEntity, BaseViewHolder> quickAdapter) {
        int count = quickAdapter.getItemCount();
        if (count == curItemPos + 1)
            return curItemPos;
        for (int i=curItemPos+1;i<count;i++) {
            SectionEntity sectionEntity = quickAdapter.getItem(i);
            if (sectionEntity != null && sectionEntity.isHeader)
                return i-1;
        }
        return count-1;
    }

    /**
     * Returns the position just after the previous header, or 0 when no header precedes.
     */
    private int findSectionFirstItemPos(int curItemPos,BaseQuickAdapter<SectionEntity, BaseViewHolder> quickAdapter) {
        for (int i=curItemPos-1;i>=0;i--) {
            SectionEntity sectionEntity = quickAdapter.getItem(i);
            if (sectionEntity != null && sectionEntity.isHeader)
                return i+1;
        }
        return 0;
    }

    /**
     * An index is in the last row when it exceeds itemCount minus that row's size. With 7 items in
     * 3 columns the residue is 1, so only index 7 qualifies; with 6 items it is indices 4 to 6.
     */
    private boolean isLastRow(int itemPosition, int spanCount, int itemCount) {
        int residue = itemCount % spanCount;
        if (itemPosition > (itemCount - (residue != 0 ? residue : spanCount))) {
            return true;
        }
        return false;
    }

}
