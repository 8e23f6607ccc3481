/*
 * Base for single-row components whose content is a nested RecyclerView: subclasses supply the
 * child adapter and may override the decoration, snap helper and layout manager, while this class
 * applies config padding.
 */
package com.galteno.waterbearlib.floor.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.common.BaseConfig;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

public abstract class FloorCommonRvAdapter extends MultipleRecyclerViewAdapter<BaseConfig> {

    public FloorCommonRvAdapter(BaseConfig config) {
        // A null config becomes a default BaseConfig, so there is always exactly one row to bind.
        BaseConfig c = (config == null) ? new BaseConfig() : config;
        mList.add(c);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_item_rv);
    }

    protected abstract RecyclerView.Adapter getChildAdapter();

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        BaseConfig config = getItem(position);
        RecyclerView rv = holder.getView(R.id.rv);
        RecyclerView.ItemDecoration decoration = itemDecoration();
        if (decoration != null) {
            // All old decorations are removed before adding, so repeated binds do not stack
            // spacing; when itemDecoration() returns null, existing decorations are left as they
            // are.
            while (rv.getItemDecorationCount() > 0) {
                rv.removeItemDecorationAt(0);
            }
            rv.addItemDecoration(decoration);
        }

        if (snapHelper() != null)
            snapHelper().attachToRecyclerView(rv);
        rv.setLayoutManager(layoutManager(rv.getContext()));
        rv.setAdapter(getChildAdapter());

        // Padding is converted through FloorScreenUtil.spx2Lpx from the config's four sides.
        if (config != null)
            rv.setPadding(FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingLeft), FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingRight), FloorScreenUtil.spx2Lpx(rv.getContext(), config.paddingBottom));
    }

    protected RecyclerView.ItemDecoration itemDecoration() {
        return null;
    }

    protected SnapHelper snapHelper() {
        return null;
    }

    @Override
    public int getMultipleView(int viewTpe) {
        // Every row uses the same view type.
        return 1;
    }

    protected LinearLayoutManager layoutManager(Context context) {
        // A one-span GridLayoutManager lays items out like a vertical list; it satisfies the
        // LinearLayoutManager return type because it extends it.
        return new GridLayoutManager(context, 1);
    }
}
