/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout, library
 * com.scwang.smartrefresh:SmartRefreshLayout), handing the pull-to-refresh gesture on to the support
 * library's SwipeRefreshLayout.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * It wraps one scrolling child, a RecyclerView or a ScrollView. Pulling the child down from its
 * top is SwipeRefreshLayout's own gesture; when it is let go far enough down to start a refresh,
 * the listener's onRefresh is called and the spinner shows until finishRefresh. Scrolling the
 * child on to its end calls onLoadMore while load more is on, once until finishLoadMore is called.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener mRefreshLoadMoreListener;
    private boolean mEnableLoadMore = true;
    /**
     * True from onLoadMore until finishLoadMore, so reaching the end again does not load twice.
     */
    private boolean mLoadingMore;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshLoadMoreListener = listener;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
        // The end of the list is only reached by the user's own scrolling here.
    }

    @Override
    public void setEnableOverScrollDrag(boolean enabled) {
        // SwipeRefreshLayout has no over-scroll drag.
    }

    @Override
    public void setEnableOverScrollBounce(boolean enabled) {
        // SwipeRefreshLayout has no over-scroll bounce.
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadMore(int delayed) {
        mLoadingMore = false;
    }

    /**
     * Watches the scrolling child as it is added, from the layout file or by addView: a
     * RecyclerView through its scroll listener, a ScrollView through its scroll changes.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else if (child instanceof ScrollView) {
            child.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * A pull on a child that does not scroll nested (a ScrollView) ends here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        onPullEnded(wasRefreshing);
        return handled;
    }

    /**
     * A pull on a child that scrolls nested (a RecyclerView) ends here.
     */
    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        onPullEnded(wasRefreshing);
    }

    /**
     * SwipeRefreshLayout turns refreshing on when a pull is let go far enough down, and that is
     * when onRefresh is called. (SwipeRefreshLayout's own OnRefreshListener is not used: it is only
     * called once the spinner's view animation has ended.)
     */
    private void onPullEnded(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && mRefreshLoadMoreListener != null) {
            mRefreshLoadMoreListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (mEnableLoadMore && !mLoadingMore && mRefreshLoadMoreListener != null) {
            mLoadingMore = true;
            mRefreshLoadMoreListener.onLoadMore(this);
        }
    }
}
