/*
 * Stand-in for SmartRefreshLayout's
 * com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the list down to refresh and when the list is scrolled to its end to
 * load more.
 */
public interface OnRefreshLoadMoreListener {

    /**
     * The user pulled down far enough and let go; call finishRefresh when the data is in.
     */
    void onRefresh(RefreshLayout refreshLayout);

    /**
     * The user scrolled to the end of the list while load more is on; call finishLoadMore when
     * the data is in.
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
