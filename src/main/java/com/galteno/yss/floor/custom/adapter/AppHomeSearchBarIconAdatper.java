/*
 * A RecyclerView adapter that inflates one icon-and-name cell for each BaseItem, loads the item's
 * image into it, and hands a click to FloorClickUtil with that item's linkConfig.
 */
package com.galteno.yss.floor.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIRecyclerHolder;
import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.yss.R;
import com.galteno.yss.floor.utils.FloorClickUtil;

import java.util.List;

/**
 * 首页搜索栏的图标：图片和文字，点击按 linkConfig 跳转
 */
public class AppHomeSearchBarIconAdatper extends RecyclerView.Adapter<QUIRecyclerHolder> {
    private final Context mContext;
    /**
     * The list is kept by reference, not copied. If the caller changes it, the caller must notify
     * the adapter, or getItemCount and the shown rows will disagree.
     */
    private final List<BaseItem> mItems;

    public AppHomeSearchBarIconAdatper(Context context, List<BaseItem> items) {
        mContext = context;
        mItems = items;
    }

    @NonNull
    @Override
    public QUIRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still lets the layout params from the item layout apply.
        return new QUIRecyclerHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.floor_custom_apphomesearchbar_icon_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QUIRecyclerHolder holder, int position) {
        // item is final so the click listener captures this position's data. Each rebind of a
        // recycled holder sets a new listener that replaces the old one.
        final BaseItem item = mItems.get(position);
        ImageUtil.loadImage((ImageView) holder.findView(R.id.iv_icon), item.image);
        ((TextView) holder.findView(R.id.tv_name)).setText(item.text);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FloorClickUtil.Click(item.linkConfig);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
