/*
 * Stand-in for SmartRefreshLayout 1.x's OnMultiPurposeListener (not served): hears each move of the header.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener {

    /** offset: pixels the content is pulled down; percent: offset / headerHeight. */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                        int maxDragHeight);
}
