/*
 * RecyclerView holder that also serves as a QUIAdapterHolder for binders. It caches child views by
 * id for as long as RecyclerView keeps the holder.
 */
package com.galteno.baselib.widget.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * content: RecyclerView支持Holder
 */

public class QUIRecyclerHolder extends RecyclerView.ViewHolder
implements QUIAdapterHolder {
    private SparseArray<View> itemCache;

    public QUIRecyclerHolder(View itemView) {
        super(itemView);
        itemCache = new SparseArray<>(5);
    }

    @Override
    public View getItemView()
    {
        return this.itemView;
    }

    @Override
    public <T extends View>
    T findView(@IdRes int id)
    {
        // The cache lives as long as the holder, which RecyclerView reuses for items of the same
        // view type. A null result is stored but still misses on the next call.
        View temp = itemCache.get(id);
        if (temp != null)
            return (T) temp;

        temp = itemView.findViewById(id);
        itemCache.put(id, temp);
        return (T) temp;
    }
}
