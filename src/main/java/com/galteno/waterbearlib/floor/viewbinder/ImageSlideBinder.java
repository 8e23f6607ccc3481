/*
 * Shows an image slide floor as a horizontal strip. The outer binder copies the items, sets a
 * horizontal LinearLayoutManager and padding, and attaches a fresh adapter whose only binder is an
 * ImageSlideDataBinder holding the parent bean. That inner binder loads each image and posts a
 * ComponentData event when it is tapped. It also sizes, rounds and spaces each item from the
 * parent's config, treating the first and last positions differently.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageSlideBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.RoundedCornersImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageSlideBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == ImageSlideBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        final ImageSlideBean bean = (ImageSlideBean) data;
        // Copying into a new list means null items give an empty strip rather than a null data
        // set.
        List<ImageSlideBean.ItemsBean> list = new ArrayList<>();
        List<ImageSlideBean.ItemsBean> itemsBeans = bean.items;
        if (itemsBeans != null) {
            for (int i = 0; i < itemsBeans.size(); i++) {
                list.add(itemsBeans.get(i));
            }
        }
        RecyclerView rcy = (RecyclerView) holder.findView(R.id.rv);
        rcy.setNestedScrollingEnabled(false);//解决嵌套滑动冲突
        rcy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal padding is converted with spx2Lpx and vertical padding with spx2HLpx.
        rcy.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2HLpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2HLpx(context, bean.config.paddingBottom));
        // A new adapter and item binder are created on every bind, tied to this bean.
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
        ImageSlideDataBinder itemBinder = new ImageSlideDataBinder(bean);
        adapter.getAdapterAttacher().addBinder(itemBinder);
        rcy.setAdapter(adapter);
        adapter.getAdapterDatas().setDatas(list);
    }

    static class ImageSlideDataBinder implements QUIAdapterBinder {
        /**
         * Supplies the config, the pageCode and the item count used for first and last position
         * checks.
         */
        private ImageSlideBean parentBean;

        public ImageSlideDataBinder(ImageSlideBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int position, Object data) {
            return data.getClass() == ImageSlideBean.ItemsBean.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imag_slide_item;
        }

        @Override
        public void bindDataToView(final Context context, QUIAdapterHolder holder, final int position, Object data) {
            final ImageSlideBean.ItemsBean itemsBean = (ImageSlideBean.ItemsBean) data;
            RoundedCornersImageView rivImg = (RoundedCornersImageView) holder.findView(R.id.iv_image);
            ImageUtil.loadImage(rivImg, itemsBean.image);
            // Each bind replaces the listener, so it always refers to the item now at this
            // position.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = itemsBean.$sourceName;
                    data.sourceType = itemsBean.$sourceType;
                    data.linkConfig = itemsBean.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    // The event carries the item's source name, source type and link config, plus
                    // the parent's pageCode. The numeric code is passed as given.
                    EventBusUtil.post(Event.create(589825, data));
                }
            });
            ImageSlideBean.ConfigBean bean = parentBean.config;

            // With no config, the image and click handler are still set, but size, corners and
            // spacing are skipped.
            if (bean == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = rivImg.getLayoutParams();
            layoutParams.height = FloorScreenUtil.spx2Lpx(context, bean.imageHeight);
            layoutParams.width = FloorScreenUtil.spx2Lpx(context, bean.imageWidth);
            rivImg.setLayoutParams(layoutParams);
            if (bean.border != null) {
                rivImg.setCornerTopLeftRadius(FloorScreenUtil.spx2Lpx(context, bean.border.leftTopRadius));
                rivImg.setCornerTopRightRadius(FloorScreenUtil.spx2Lpx(context, bean.border.rightTopRadius));
                rivImg.setCornerBottomLeftRadius(FloorScreenUtil.spx2Lpx(context, bean.border.leftBottomRadius));
                rivImg.setCornerBottomRightRadius(FloorScreenUtil.spx2Lpx(context, bean.border.rightBottomRadius));
            }
            // Fresh params are built each bind. Position 0 gets a left margin of innerPadding.left
            // and the last position gets a right margin. Middle items get zero margins. With a
            // single item only the left margin applies, because the first check wins.
            if (bean.innerPadding != null) {
                FrameLayout.LayoutParams reLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                if (position == 0) {
                    reLP.setMargins(FloorScreenUtil.spx2Lpx(context, bean.innerPadding.left), 0, 0, 0);
                } else if ((parentBean.items.size() - 1) == position) {
                    reLP.setMargins(0, 0, FloorScreenUtil.spx2Lpx(context, bean.innerPadding.right), 0);
                }

                holder.getItemView().setLayoutParams(reLP);
            }
            // Half the converted verticalSpace goes on each inner side. For example, 20px gives 10
            // on the right of the first item, 10 on the left of the last, and 10 on each side of
            // middle items, so 20 separates neighbours.
            if (position == 0) {
                holder.getItemView().setPadding(0, 0, FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0);
            } else if ((parentBean.items.size() - 1) == position) {
                holder.getItemView().setPadding(FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0, 0, 0);
            } else {
                holder.getItemView().setPadding(FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0, FloorScreenUtil.spx2Lpx(context, bean.verticalSpace) / 2, 0);
            }
        }
    }
}
