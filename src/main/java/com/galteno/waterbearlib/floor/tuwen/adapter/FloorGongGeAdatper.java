/*
 * Hosts a whole image-text grid as the only row of an outer RecyclerView. getItemCount is fixed at
 * one, and binding that row configures a nested RecyclerView from the bean's config and gives it a
 * FloorGonggeDataAdapter. The bean and its items list, captured in the constructor, are shared by
 * reference with the inner adapter, which draws each grid cell.
 */
package com.galteno.waterbearlib.floor.tuwen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.component.TuwenGonggeBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorGongGeAdatper extends RecyclerView.Adapter<FloorGongGeAdatper.GonggeHolder> {
    private Context mContext;
    private List<TuwenGonggeBean.GonggeItem> mGonggeItem = new ArrayList<>();
    /**
     * Public, and reassigned with a new GridLayoutManager on every bind, so it only refers to the
     * manager from the most recent bind.
     */
    public GridLayoutManager layoutManager;
    private final TuwenGonggeBean mTuwenGonggeBean;

    public FloorGongGeAdatper(Context mContext,TuwenGonggeBean tuwenGonggeBean) {
        this.mContext = mContext;
        mTuwenGonggeBean = tuwenGonggeBean;

        // Keeps the bean's own list reference, replacing the empty list assigned at the field
        // declaration.
        this.mGonggeItem = mTuwenGonggeBean.items;
    }

    @NonNull
    @Override
    public GonggeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.floor_item_rv, parent, false);
        return new GonggeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GonggeHolder holder, int position) {
        // Clipping is turned off so cell content can draw outside its bounds and into the nested
        // list's padding.
        holder.rv.setClipChildren(false);
        holder.rv.setClipToPadding(false);
        if(null != mTuwenGonggeBean){
             // The column count comes from config.columns, and FloorGonggeDataAdapter uses the
             // same value for its row arithmetic, so the two must agree.
             layoutManager = new GridLayoutManager(mContext, mTuwenGonggeBean.config.columns);
            holder.rv.setPadding(
                    FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.paddingRight),
                    FloorScreenUtil.spx2Lpx(mContext, mTuwenGonggeBean.config.paddingBottom));
            holder.rv.setLayoutManager(layoutManager);
            holder.rv.setItemAnimator(new DefaultItemAnimator());
            holder.rv.setHasFixedSize(true);
            // With an empty item list no adapter is attached, and the nested list shows nothing.
            if (mGonggeItem.size() > 0) {
                FloorGonggeDataAdapter adapter = new FloorGonggeDataAdapter(mContext, mGonggeItem,mTuwenGonggeBean);
                holder.rv.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, because the whole grid lives inside the single nested RecyclerView.
        return 1;
    }

    public class GonggeHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        FrameLayout root;

        public GonggeHolder(@NonNull View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv);
            root = itemView.findViewById(R.id.rl);
        }
    }

}
