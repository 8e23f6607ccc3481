/*
 * Fallback binder used when no registered binder accepts an item. It shows a plain text row naming
 * the item's value and class. A single instance is created on the first get call through a nested
 * holder class.
 */
package com.galteno.baselib.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * content: 当找不到binder提供默认binder
 */

class QUINotFoundBinder implements QUIAdapterBinder
{
    public static QUINotFoundBinder get()
    {
        // The JVM initializes Inner only on first access, which creates exactly one instance.
        return Inner.M;
    }

    private static class Inner
    {
        public static QUINotFoundBinder M = new QUINotFoundBinder();
    }

    private QUINotFoundBinder()
    {
    }

    @Override
    public void bindDataToView(Context ctx, QUIAdapterHolder holder, int position, Object at)
    {
        View temp = holder.getItemView();
        // The cast holds because the root of simple_list_item_1 is a TextView.
        TextView tv = (TextView) temp;
        tv.setText(String.format("找不到对应类型的解析器: value=[%s] clz=[%s]"
                , at.toString(), at.getClass().getSimpleName()));
    }

    @Override
    public int getBinderContentView()
    {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public boolean accept(int position, Object at)
    {
        // It accepts everything but is never in the binder list; it is reached only through the
        // fallback paths.
        return true;
    }
}
