/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout, with only
 * the calls the app makes.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it, with the calls the app makes on it.
 * SmartRefreshLayout in this package implements them on top of the support library's
 * SwipeRefreshLayout.
 */
public interface RefreshLayout {

    /**
     * Turns loading more at the end of the list on or off. It is on by default.
     */
    void setEnableLoadMore(boolean enabled);

    /**
     * Whether reaching the end loads more by itself. Accepted for the app's calls; here the end is
     * only reached by the user's own scrolling, so it has no further effect.
     */
    void setEnableAutoLoadMore(boolean enabled);

    /**
     * Over-scroll dragging (the iOS-like stretch). SwipeRefreshLayout has none, so it has no
     * effect.
     */
    void setEnableOverScrollDrag(boolean enabled);

    /**
     * Over-scroll bounce. SwipeRefreshLayout has none, so it has no effect.
     */
    void setEnableOverScrollBounce(boolean enabled);

    /**
     * Ends the refresh started by a pull and hides the spinner.
     */
    void finishRefresh();

    /**
     * Ends the load-more started at the end of the list, so the next time the end is reached
     * loads again. The app always passes 0 (no delay); the state ends at once.
     */
    void finishLoadMore(int delayed);
}
