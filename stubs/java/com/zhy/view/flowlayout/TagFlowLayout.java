/** Stand-in for zhy flowlayout-lib TagFlowLayout (not served): a FlowLayout whose tags come from a TagAdapter and report clicks. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tags are added directly and never selected, unlike the library's TagFlowLayout, which wraps
     * each tag in a checkable view and keeps a selection limited by max_select.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            MarginLayoutParams mlp;
            if (lp instanceof MarginLayoutParams) {
                mlp = (MarginLayoutParams) lp;
            } else {
                mlp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mlp.setMargins(margin, margin, margin, margin);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView, mlp);
        }
    }
}
