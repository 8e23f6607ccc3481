/*
 * Binds an AppHomeSearchBean row in a QUI adapter list, using the floor_custom_apphomesearchbar
 * layout. Each bind looks up the location icon and text, the search box and an icon grid, then
 * wires their clicks. Both location views open CitySelectActivity from the current top activity.
 * The search box asks H5Util for the "appSearch" page. The grid shows bean.items in a single row.
 * The public view fields are reassigned on every bind, so they refer to the most recently bound
 * row.
 */
package com.galteno.yss.floor.custom.viewbind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.yss.R;
import com.galteno.yss.floor.custom.adapter.AppHomeSearchBarIconAdatper;
import com.galteno.yss.floor.custom.model.AppHomeSearchBean;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.application.TopActivityManager;
import com.galteno.yss.launcher.util.H5Util;

public class AppHomeSearchBarBinder implements QUIAdapterBinder {
    public ImageView ivLocation;
    public TextView tvLocation;
    public RelativeLayout rlSearchBox;
    public RecyclerView iconRv;
    private AppHomeSearchBarIconAdatper appHomeSearchBarIconAdatper;

    @Override
    public boolean accept(final int type, final Object item) {
        // The class must match exactly, so subclasses of AppHomeSearchBean are not accepted, and a
        // null item throws NullPointerException.
        return (item.getClass() == AppHomeSearchBean.class);
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, final int position, final Object item) {
        final AppHomeSearchBean bean = (AppHomeSearchBean) item;
        ivLocation = (ImageView) holder.findView(R.id.iv_location);
        tvLocation = (TextView) holder.findView(R.id.tv_location);
        rlSearchBox = (RelativeLayout) holder.findView(R.id.rl_search_box);
        iconRv = (RecyclerView) holder.findView(R.id.icon_rv);
        ivLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                // The intent is built with the adapter's context but started from the activity
                // that TopActivityManager reports as on top.
                TopActivityManager.getTopActivity().startActivity(new Intent(context, CitySelectActivity.class));
            }
        });
        tvLocation.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                TopActivityManager.getTopActivity().startActivity(new Intent(context, CitySelectActivity.class));
            }
        });
        rlSearchBox.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(final View v) {
                H5Util.getH5UrlInfo(context, "appSearch");
            }
        });
        // bean.items must be non-null. When it is empty, the icon list keeps whatever layout
        // manager it already had, and its adapter is cleared.
        if (bean.items.size() <= 0){
            iconRv.setAdapter(null);
            return;
        }
        // A new adapter is created on each bind, and the field only keeps the latest one.
        appHomeSearchBarIconAdatper = new AppHomeSearchBarIconAdatper(context,bean.items);
        // The span count equals the item count, so every icon sits in one row; for example, five
        // items give five equal columns.
        iconRv.setLayoutManager(new GridLayoutManager(context, bean.items.size()));
        iconRv.setAdapter(appHomeSearchBarIconAdatper);
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_apphomesearchbar;
    }
}
