package com.galteno.baselib.widget.adapter;

import android.content.Context;

/**
 * content: 用于关联数据和视图
 */

public interface QUIAdapterBinder
{
    // 绑定数据到视图(getView)
    void bindDataToView(Context ctx,
                        QUIAdapterHolder helper,
                        int pos,
                        Object data);

    // 使用布局Id初始化view
    int getBinderContentView();

    // 报告该binder是否对应at
    boolean accept(int position, Object at);
}
