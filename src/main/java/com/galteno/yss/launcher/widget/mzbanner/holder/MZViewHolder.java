/*
 * Page holder contract: createView builds a page's View from a Context, and onBind fills in the
 * data item for a position.
 */
package com.galteno.yss.launcher.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * 创建View
     */
    View createView(Context context);


    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);
}
