/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served): a layout that refreshes on a pull.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh: the content slides back up. */
    RefreshLayout finishRefresh();
}
