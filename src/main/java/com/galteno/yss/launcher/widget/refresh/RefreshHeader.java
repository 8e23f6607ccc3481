/*
 * Callbacks through which a RefreshLayout drives a header through pull, refreshing and complete,
 * plus the distances and type it reads back.
 */
package com.galteno.yss.launcher.widget.refresh;

public interface RefreshHeader {
    void pull();

    void reset();

    void refreshing();

    void onPositionChange(float currentPos, float lastPos, float percent, boolean isDrag, RefreshLayout.State state);

    void complete();

    int getRefreshDragDistance();

    void setOffsetTop(int offsetTop);

    int getOffsetTop();

    int getSurpriseDistance();

    int getType();
}
