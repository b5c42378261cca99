/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter (not served for android.support):
 * one layout per item bound through convert, item and child clicks with data positions, header,
 * footer and empty rows, a load-more row, and an optional fade-in.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 0x00000001;

    static final int HEADER_VIEW = 0x00000111;
    static final int LOADING_VIEW = 0x00000222;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private int mLayoutResId;
    private LayoutInflater mLayoutInflater;

    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mHeadAndEmptyEnable;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView = new PlainLoadMoreView();
    private boolean mLoadMoreEnable = true;
    private boolean mNextLoadEnable = true;
    private boolean mLoading = false;
    private int mPreLoadNumber = 1;

    private boolean mOpenAnimationEnable = false;
    private boolean mFirstOnly = true;
    private int mLastPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        // The library's addData notifies only the inserted row, shifted by the header count. This
        // stub rebinds the whole list with notifyDataSetChanged, so no insert animation plays.
        notifyDataSetChanged();
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        // The library notifies a single removed row here with notifyItemRemoved. This stub rebinds
        // everything instead.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position (header rows not counted), or null outside the data. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    final int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - getHeaderLayoutCount();
    }

    // ---- header, footer, empty ----

    public int setHeaderView(View header) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return addHeaderView(header, 0, LinearLayout.VERTICAL);
        }
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
        return 0;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext(), orientation);
        }
        index = addToRow(mHeaderLayout, header, index);
        notifyDataSetChanged();
        return index;
    }

    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            if (mFooterLayout == null) {
                mFooterLayout = newRowLayout(footer.getContext(), LinearLayout.VERTICAL);
            }
            int index = addToRow(mFooterLayout, footer, 0);
            notifyDataSetChanged();
            return index;
        }
        mFooterLayout.removeViewAt(0);
        mFooterLayout.addView(footer, 0);
        return 0;
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams own = emptyView.getLayoutParams();
            if (own != null) {
                lp.width = own.width;
                lp.height = own.height;
            }
            mEmptyLayout.setLayoutParams(lp);
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the header rows stay shown above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
    }

    private static LinearLayout newRowLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        if (orientation == LinearLayout.VERTICAL) {
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    private static int addToRow(LinearLayout row, View view, int index) {
        if (index < 0 || index > row.getChildCount()) {
            index = row.getChildCount();
        }
        detach(view);
        row.addView(view, index);
        return index;
    }

    private static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mNextLoadEnable = true;
        mLoading = false;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    /** Turns the load-more row on or off; it starts on and shows once a listener is set. */
    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (before != getLoadMoreViewCount()) {
            // The library removes or inserts just the load-more row and resets its status to
            // default when the row comes back. This stub rebinds the whole list and leaves the
            // status as it was, so a row that had reached its end stays at its end.
            notifyDataSetChanged();
        }
    }

    /** The listener is called when a row this many places from the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = preLoadNumber;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    /** The page asked for has come: the next one may be requested. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the row shows its end view, or goes away if gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        if (gone) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /** The request failed: the row shows its fail view, and a tap on it asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndGone()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - mPreLoadNumber) {
            return;
        }
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT || !mNextLoadEnable) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            final RequestLoadMoreListener listener = mRequestLoadMoreListener;
            if (mRecyclerView != null) {
                // Not called during the bind itself, so the listener may change the data.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMoreRequested();
                    }
                });
            } else {
                listener.onLoadMoreRequested();
            }
        }
    }

    /** The row used when no LoadMoreView is set: a progress bar shown while loading. */
    private static final class PlainLoadMoreView extends LoadMoreView {
        static final int LOADING_ID = View.generateViewId();

        @Override
        public int getLayoutId() {
            // A layout id of 0 makes createLoadMoreHolder build a frame holding a 32dp progress
            // bar in code. The library's default SimpleLoadMoreView instead inflates its own
            // layout with separate loading, fail and end views, while this default names no fail
            // or end view.
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return LOADING_ID;
        }

        @Override
        protected int getLoadFailViewId() {
            return View.NO_ID;
        }

        @Override
        protected int getLoadEndViewId() {
            return View.NO_ID;
        }
    }

    // ---- animation ----

    public void openLoadAnimation() {
        mOpenAnimationEnable = true;
    }

    /** Only the fade-in is offered, whatever the type. */
    public void openLoadAnimation(int animationType) {
        mOpenAnimationEnable = true;
    }

    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            // The library can also keep the footer below the empty view through
            // setHeaderFooterEmpty. This stub has no such switch, and in the empty state it shows
            // only the optional header and the empty view.
            return mHeadAndEmptyEnable && getHeaderLayoutCount() != 0 ? 2 : 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            return header && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int adjusted = position - headers;
        if (adjusted < mData.size()) {
            return getDefItemViewType(adjusted);
        }
        adjusted -= mData.size();
        return adjusted < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    /** Header, footer, empty and load-more rows, and a subclass's own full-width rows. */
    boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detached(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detached(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detached(mEmptyLayout));
                break;
            case LOADING_VIEW:
                holder = createLoadMoreHolder(parent);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
        }
        if (isFixedViewType(viewType)) {
            fullSpanInStaggeredGrid(parent, holder.itemView);
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detached(View view) {
        detach(view);
        return view;
    }

    private static void fullSpanInStaggeredGrid(ViewGroup parent, View row) {
        if (!(parent instanceof RecyclerView)
                || !(((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager)) {
            return;
        }
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams staggered;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            staggered = (StaggeredGridLayoutManager.LayoutParams) lp;
        } else {
            staggered = lp == null
                    ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new StaggeredGridLayoutManager.LayoutParams(lp);
            row.setLayoutParams(staggered);
        }
        staggered.setFullSpan(true);
    }

    K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    K createBaseViewHolder(View view) {
        // Always builds a plain BaseViewHolder and casts it to K. The library instead creates the
        // K subclass named in the adapter's type arguments by reflection. So with this stub, an
        // adapter declared with its own holder class can fail with a ClassCastException once its
        // K-typed code receives this holder.
        return (K) new BaseViewHolder(view);
    }

    private K createLoadMoreHolder(ViewGroup parent) {
        View row;
        if (mLoadMoreView.getLayoutId() != 0) {
            row = mLayoutInflater.inflate(mLoadMoreView.getLayoutId(), parent, false);
        } else {
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progress = new ProgressBar(mContext);
            progress.setId(PlainLoadMoreView.LOADING_ID);
            int size = (int) (32 * mContext.getResources().getDisplayMetrics().density);
            frame.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            row = frame;
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(getLoadMoreViewPosition());
                }
            }
        });
        return createBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                bindClickListeners(holder);
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    private void bindClickListeners(final K holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, dataPosition(holder));
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, dataPosition(holder));
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (!isFixedViewType(holder.getItemViewType()) && mOpenAnimationEnable && (!mFirstOnly || holder.getLayoutPosition() > mLastPosition)) {
            ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0f, 1f).setDuration(300).start();
            mLastPosition = holder.getLayoutPosition();
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
