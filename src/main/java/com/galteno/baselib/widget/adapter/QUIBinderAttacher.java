/*
 * Keeps an ordered list of binders and matches each item to one by asking them in turn. The index
 * of the first binder that accepts the item becomes its view type. When none accepts, the type is
 * -1 and lookups fall back to the shared not-found binder. The order of addBinder calls therefore
 * fixes each type id.
 */
package com.galteno.baselib.widget.adapter;

import java.util.ArrayList;

/**
 * content: Builder模式构造AdapterBinder
 */

public class QUIBinderAttacher
{
    private ArrayList<QUIAdapterBinder> mBinderCache;

    public QUIBinderAttacher()
    {
        mBinderCache = new ArrayList<>(MAX_BINDER_SIZE);
    }

    // 添加binder
    public QUIBinderAttacher addBinder(QUIAdapterBinder binder)
    {
        mBinderCache.add(binder);
        return this;
    }

    // 寻找binder, 未找到使用默认binder
    public QUIAdapterBinder findBinder(int position, Object at)
    {
        // -1 means no cached binder accepted the item.
        int type = getBinderType(position, at);
        if (type < 0)
            return QUINotFoundBinder.get();
        return mBinderCache.get(type);
    }

    public QUIAdapterBinder findBinder(int type)
    {
        try
        {
            // An out-of-range type, including -1, throws here and is answered with the fallback
            // binder.
            return mBinderCache.get(type);
        }
        catch (Exception e)
        {
            return QUINotFoundBinder.get();
        }
    }

    // 获取binder数量
    public int getBinderCount()
    {
        // 添加一个找不到binder计数
        return  mBinderCache.size() + 1;
    }

    /**
     * The first match wins: if binders at 0 and 1 both accept an item, its type is 0.
     */
    public int getBinderType(int position, Object at)
    {
        int type = NO_BINDER_OBJECT_POS;
        QUIAdapterBinder binder;
        if (mBinderCache != null)
        {
            int len = mBinderCache.size();
            for (int i = 0; i < len; ++i)
            {
                binder = mBinderCache.get(i);
                if (binder.accept(position, at))
                {
                    type = i;
                    break;
                }
            }
        }
        return type;
    }

    private static final int MAX_BINDER_SIZE  = 5;
    private static final int NO_BINDER_OBJECT_POS = -1;
}
