/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's
 * com.chad.library.adapter.base.listener.OnItemDragListener.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Told about a row being dragged in a BaseItemDraggableAdapter. Positions are positions in the
 * adapter's getData().
 */
public interface OnItemDragListener {

    /**
     * The row at pos was picked up.
     */
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * The dragged item moved from position from to position to in getData().
     */
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    /**
     * The row was let go; pos is where it ended up.
     */
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
