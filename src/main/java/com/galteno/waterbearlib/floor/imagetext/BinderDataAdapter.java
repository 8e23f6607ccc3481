package com.galteno.waterbearlib.floor.imagetext;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIRecyclerHolder;
import com.google.gson.Gson;

import java.util.List;

/**
 * Shows a list of items with one cell binder, which inflates and fills every cell.
 */
class BinderDataAdapter extends RecyclerView.Adapter<QUIRecyclerHolder> {
    private final QUIAdapterBinder mBinder;
    private final List<?> mItems;

    BinderDataAdapter(QUIAdapterBinder binder, List<?> items) {
        mBinder = binder;
        mItems = items;
    }

    /**
     * The customize/ beans and the model/ beans of the same name hold the same fields, so a bean is
     * carried over to the model type the cell binders take through its Json tree.
     */
    static <T> T toModel(Object bean, Class<T> modelClass) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(bean), modelClass);
    }

    @NonNull
    @Override
    public QUIRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QUIRecyclerHolder(LayoutInflater.from(parent.getContext())
                .inflate(mBinder.getBinderContentView(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QUIRecyclerHolder holder, int position) {
        mBinder.bindDataToView(holder.itemView.getContext(), holder, position, mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
