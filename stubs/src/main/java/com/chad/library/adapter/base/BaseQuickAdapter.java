/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.BaseQuickAdapter,
 * as a support library RecyclerView.Adapter, with only the calls the app makes.
 */
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The rows are, in order: the header views, one row per item of getData() inflated from the layout
 * given to the constructor and filled by convert, then the footer views. Positions handed to the
 * click listeners are positions in getData(), so headers are not counted. Rows can fade in
 * (ALPHAIN) when they first come into view.
 * <p>
 * Subclasses use BaseViewHolder itself as K; the holders made here are BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Rows fade in from transparent. The app passes this or its value 1 to openLoadAnimation.
     */
    public static final int ALPHAIN = 1;

    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_FOOTER = 0x333;
    private static final long ANIMATION_DURATION = 300;

    /**
     * The RecyclerView's context, set when the first row is created; convert may use it.
     */
    protected Context mContext;
    private final int mLayoutResId;
    private List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private boolean mOpenAnimation;
    private boolean mFirstOnly = true;
    private int mNotDoAnimationCount;
    /**
     * The highest data position that has faded in, so with isFirstOnly a row fades in once.
     */
    private int mLastAnimatedPosition = -1;

    public interface OnItemClickListener {
        /**
         * @param position the clicked row's position in getData()
         */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * @param view     the child view registered with BaseViewHolder.addOnClickListener
         * @param position the row's position in getData()
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * @param layoutResId the layout of one data row
     * @param data        the rows' items; the list itself is kept (null starts empty)
     */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills one data row from its item.
     */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    /**
     * Shows the given list instead of the current one (null shows no rows). Headers and footers
     * stay.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Appends items after the current ones.
     */
    public void addData(Collection<? extends T> newData) {
        int start = mHeaderViews.size() + mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /**
     * Adds a header row below any earlier headers.
     */
    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /**
     * Adds a footer row below any earlier footers.
     */
    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Makes the view the first footer: it replaces the first footer, or is added when there is
     * none.
     */
    public void setFooterView(View footer) {
        if (mFooterViews.isEmpty()) {
            addFooterView(footer);
        } else {
            mFooterViews.set(0, footer);
            notifyItemChanged(mHeaderViews.size() + mData.size());
        }
    }

    /**
     * Removes the footer row showing this view; does nothing when it is not a footer.
     */
    public void removeFooterView(View footer) {
        int index = mFooterViews.indexOf(footer);
        if (index >= 0) {
            mFooterViews.remove(index);
            notifyItemRemoved(mHeaderViews.size() + mData.size() + index);
        }
    }

    public void removeAllFooterView() {
        int count = mFooterViews.size();
        if (count > 0) {
            mFooterViews.clear();
            notifyItemRangeRemoved(mHeaderViews.size() + mData.size(), count);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /**
     * Turns on the rows' load animation; ALPHAIN is the one there is.
     */
    public void openLoadAnimation(int animationType) {
        mOpenAnimation = true;
    }

    /**
     * The first count data rows never animate.
     */
    public void setNotDoAnimationCount(int count) {
        mNotDoAnimationCount = count;
    }

    /**
     * With true (the default) a row animates only the first time its position comes into view.
     */
    public void isFirstOnly(boolean firstOnly) {
        mFirstOnly = firstOnly;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mData.size() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER;
        }
        if (position < mHeaderViews.size() + mData.size()) {
            return TYPE_DATA;
        }
        return TYPE_FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == TYPE_DATA) {
            holder = newViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, getDataPosition(holder));
                    }
                }
            });
        } else {
            // A header or footer row is an empty frame; binding puts the view into it.
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = newViewHolder(frame);
        }
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K newViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_DATA) {
            convert(holder, mData.get(position - mHeaderViews.size()));
            return;
        }
        View view = viewType == TYPE_HEADER ? mHeaderViews.get(position)
                : mFooterViews.get(position - mHeaderViews.size() - mData.size());
        FrameLayout frame = (FrameLayout) holder.itemView;
        if (view.getParent() != frame) {
            frame.removeAllViews();
            // The view may still sit in the frame of an older row.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        if (!mOpenAnimation || holder.getItemViewType() != TYPE_DATA) {
            return;
        }
        int position = getDataPosition(holder);
        if (position >= mNotDoAnimationCount && (!mFirstOnly || position > mLastAnimatedPosition)) {
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(ANIMATION_DURATION).start();
            mLastAnimatedPosition = position;
        }
    }

    void onItemChildClick(BaseViewHolder holder, View view) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, getDataPosition(holder));
        }
    }

    /**
     * Whether the holder shows an item of getData() rather than a header or footer.
     */
    boolean isDataRow(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() == TYPE_DATA;
    }

    /**
     * The position in getData() of the row the holder shows, as laid out on screen.
     */
    int getDataPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition() - mHeaderViews.size();
    }

    int getHeaderCount() {
        return mHeaderViews.size();
    }
}
