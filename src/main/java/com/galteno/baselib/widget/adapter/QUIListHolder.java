/*
 * Row holder used by the list and pager adapters. It stores itself as the view's tag, so adapters
 * get it back with getTag, and it caches findViewById results per id.
 */
package com.galteno.baselib.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

public class QUIListHolder implements QUIAdapterHolder
{
    private View itemView;
    private SparseArray<View> itemCache;

    public QUIListHolder(View itemView)
    {
        this.itemView = itemView;
        itemCache = new SparseArray<>(5);
        itemView.setTag(this);
    }

    @Override
    public View getItemView()
    {
        return itemView;
    }

    @Override
    public <T extends View> T findView(@IdRes int id)
    {
        // A lookup that found nothing is stored as null, which still misses here, so that id is
        // searched again on every call.
        View temp = itemCache.get(id);
        if (temp != null)
            return (T) temp;

        temp = itemView.findViewById(id);
        itemCache.put(id, temp);
        return (T) temp;
    }
}
