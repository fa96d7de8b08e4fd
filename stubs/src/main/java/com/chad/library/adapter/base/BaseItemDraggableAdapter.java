/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's
 * com.chad.library.adapter.base.BaseItemDraggableAdapter, dragging rows through the support
 * library's ItemTouchHelper.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.List;

/**
 * A BaseQuickAdapter whose data rows can be dragged to a new place by one of their views, through
 * the support library's ItemTouchHelper (with an ItemDragAndSwipeCallback made for this adapter).
 * A drag moves the item inside getData() and tells the OnItemDragListener. Header and footer rows
 * stay where they are.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Lets rows be dragged by the view with toggleViewId: on a long press of it when
     * dragOnLongPress, otherwise as soon as it is touched.
     *
     * @param itemTouchHelper the helper attached to the RecyclerView, made with an
     *                        ItemDragAndSwipeCallback for this adapter
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (mItemTouchHelper == null || !isDataRow(holder)) {
            return;
        }
        View toggleView = holder.getView(mToggleViewId);
        if (mDragOnLongPress) {
            toggleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            toggleView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Whether the holder's row can be dragged, or dropped over: a data row once enableDragItem
     * was called.
     */
    public boolean canDrag(RecyclerView.ViewHolder holder) {
        return mItemTouchHelper != null && isDataRow(holder);
    }

    /**
     * Called by ItemDragAndSwipeCallback when a row is picked up.
     */
    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(holder, holder.getAdapterPosition() - getHeaderCount());
        }
    }

    /**
     * Called by ItemDragAndSwipeCallback when the dragged row passes over another row: the
     * dragged item moves to the other row's place in getData().
     */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromAdapterPosition = source.getAdapterPosition();
        int toAdapterPosition = target.getAdapterPosition();
        int from = fromAdapterPosition - getHeaderCount();
        int to = toAdapterPosition - getHeaderCount();
        List<T> data = getData();
        data.add(to, data.remove(from));
        notifyItemMoved(fromAdapterPosition, toAdapterPosition);
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    /**
     * Called by ItemDragAndSwipeCallback when the dragged row has been let go and settled.
     */
    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition() - getHeaderCount());
        }
    }
}
