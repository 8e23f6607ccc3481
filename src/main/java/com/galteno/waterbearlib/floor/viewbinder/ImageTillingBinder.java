/*
 * Renders a floor of images as a grid nested inside one row of the outer list. The outer binder
 * sets span count and padding from the config, then installs a fresh adapter whose
 * ImageTillingDataBinder is built on the same bean. Each cell loads its image and posts a click
 * event with the item's link data and the parent's pageCode. When a config exists, the cell also
 * sets its image height and sets its margins from its position in the grid.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageTilingBean;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import java.util.List;

public class ImageTillingBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        // Exact class match; subclasses of ImageTilingBean are not accepted.
        return data.getClass() == ImageTilingBean.class ;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        final ImageTilingBean bean = (ImageTilingBean) data;
        ImageTilingBean.ConfigBean config = bean.config;
        final RecyclerView recyclerView = holder.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);

        if (null != config){
            // config.columns is the span count and must be at least 1 for GridLayoutManager; the
            // cell margin maths below divides by the same value.
            GridLayoutManager manager = new GridLayoutManager(context,config.columns);

            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(context,config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context,config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context,config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context,config.paddingBottom));
            recyclerView.setLayoutManager(manager);

            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }

        // items must be non-null. When the list is empty the previous adapter is cleared.
        if (bean.items.size() > 0) {
            // A new adapter is built on every bind, and its binder holds this bean so cells can
            // read the shared config, item count and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            adapter.getAdapterAttacher().addBinder(new ImageTillingDataBinder(bean));
            List<Object> datas = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            recyclerView.setAdapter(null);
        }

    }

    static class ImageTillingDataBinder implements QUIAdapterBinder {

        private ImageTilingBean parentBean;

        public ImageTillingDataBinder(ImageTilingBean bean){
            this.parentBean = bean;
        }

        @Override
        public boolean accept(int position, Object data) {
            return data.getClass() == ImageTilingBean.ItemsBean.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imag_tilling_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
            final ImageTilingBean.ItemsBean item = (ImageTilingBean.ItemsBean)data;
            ImageView iv = holder.findView(R.id.iv_image);
            ImageUtil.loadImage(iv,item.image);
            // A plain click listener posts the item's source fields and link config, together with
            // the parent's pageCode, under event id 589825.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = item.$sourceName;
                    data.sourceType = item.$sourceType;
                    data.linkConfig = item.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    EventBusUtil.post(Event.create(589825, data));
                }
            });

            ImageTilingBean.ConfigBean config = parentBean.config;
            // Without a config, the image keeps its layout height and the cell keeps its margins.
            if(null == config){
                return;
            }


            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            // Only the height is set, from imageHeight; the width stays as the layout defines it.
            layoutParams.height = FloorScreenUtil.spx2Lpx(context,config.imageHeight);
            iv.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // Half the spacing between neighbouring cells, none on the outer edges of the grid
            double row = Math.ceil(Float.parseFloat(""+parentBean.items.size()) / parentBean.config.columns);
            // Counts are turned into floats so the division is not integer division. With 5 items
            // and 2 columns, row is 3; position 4 (the fifth item) gets rowTemp 3, so it lies in
            // the last row.
            double rowTemp = Math.ceil(Float.parseFloat(""+(position + 1)) / parentBean.config.columns);
            // The bottom gap applies only to rows above the last, and the top gap only to rows
            // below the first, each half of horizontalSpace. In that grid, position 0 gets top 0
            // and bottom half, while position 4 gets top half and bottom 0.
            int bottom = rowTemp < row ? parentBean.config.horizontalSpace / 2 : 0;
            int top = rowTemp == 1 ? 0 : parentBean.config.horizontalSpace / 2;
            // columnTemp is the 1-based column, with 0 meaning the last column. Position 1 in 2
            // columns gives 0, so right is 0 and left is half of verticalSpace; with a single
            // column every remainder is 0, so both sides are 0.
            int columnTemp = (position + 1) % parentBean.config.columns;
            int right = columnTemp == 0 ? 0 : parentBean.config.verticalSpace / 2;
            int left = (1 == columnTemp || 1 == parentBean.config.columns) ? 0 : parentBean.config.verticalSpace / 2;

            // Horizontal margins go through spx2Lpx and vertical ones through spx2HLpx.
            layoutParams2.setMargins(
                    FloorScreenUtil.spx2Lpx(context, left),
                    FloorScreenUtil.spx2HLpx(context, top),
                    FloorScreenUtil.spx2Lpx(context, right),
                    FloorScreenUtil.spx2HLpx(context, bottom));
            holder.getItemView().setLayoutParams(layoutParams2);
        }
    }
}
