/*
 * Adapter for a column container: each component in the column gets one row holding a nested
 * vertical RecyclerView driven by that component's own adapter.
 */
package com.galteno.waterbearlib.floor.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.container.ColumnBean;

public class FloorColumnAdapter extends MultipleRecyclerViewAdapter<BaseComponentBean> {
    private Context mContext;
    private ColumnBean parentBean;

    public FloorColumnAdapter(Context context, ColumnBean containerBean) {
        mContext = context;
        parentBean = containerBean;
        // The column's component list becomes the adapter's list by reference, so later changes to
        // components show up here.
        mList = parentBean.components;
    }


    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        BaseComponentBean bean = getItem(position);
        RecyclerView rv = holder.getView(R.id.rv);
        // A fresh layout manager is set on each bind, since a RecyclerView cannot share one with
        // another view.
        LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
        rv.setLayoutManager(manager);
        // The component bean builds its own adapter, which decides how that component renders.
        rv.setAdapter(bean.getAdapter(rv.getContext()));
    }


    @Override
    public int getMultipleView(int viewTpe) {
        return viewTpe;
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_item_rv);
    }
}
