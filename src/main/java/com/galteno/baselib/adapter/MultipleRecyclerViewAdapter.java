/*
 * Base RecyclerView adapter for lists with several row types. Each RecyclerView callback is
 * forwarded to an abstract hook, so a subclass gives the view type for a position, creates the
 * holder for that type and binds it. The rows themselves live in mList.
 */
package com.galteno.baselib.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多类型列表适配器：子类给出每个位置的类型、创建与绑定 ViewHolder，数据放在 mList
 */
public abstract class MultipleRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected List<T> mList = new ArrayList<>();

    public abstract CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType);

    public abstract void onBindViewHolderEvent(CommonViewHolder holder, int position);

    public abstract int getMultipleView(int position);

    public T getItem(int position) {
        return mList.get(position);
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolderEvent(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onBindViewHolderEvent(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType later passed to onCreateViewHolderEvent.
        return getMultipleView(position);
    }

    @Override
    public int getItemCount() {
        // mList is protected and not final, so a subclass may set it to null; that counts as an
        // empty list.
        return mList == null ? 0 : mList.size();
    }
}
