/*
 * Stand-in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener (not served): an OnMultiPurposeListener that
 * does nothing, for callers to override.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener implements OnMultiPurposeListener {

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                               int maxDragHeight) {
    }
}
