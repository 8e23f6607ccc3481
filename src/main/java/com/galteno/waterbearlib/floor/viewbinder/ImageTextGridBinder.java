/*
 * Renders a grid component. The outer binder lays out an ImageTextGridBean's items in a nested
 * RecyclerView with config.columns spans, and ImageTextGridDataBinder binds each cell. The cell
 * binder keeps the parent bean to read the shared config and page code. It works out each cell's
 * margins from the adapter position: a bottom gap on every row but the last, and half column gaps
 * between neighbours. Each cell shows a sized image, a styled title and, when the item has an
 * angle, either an image tag or a text badge over the image's top-right corner. Clicking a cell
 * posts its source and link data on the event bus.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageTextGridBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;

import java.util.List;

/**
 * 宫格组件
 *
 */
public class ImageTextGridBinder implements QUIAdapterBinder {

    public ImageTextGridBinder() {

    }


    @Override
    public boolean accept(int position, Object item) {
        // Matches on the exact runtime class only, so subclasses are not accepted.
        return item.getClass() == ImageTextGridBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item) {
        ImageTextGridBean imageTextBean = (ImageTextGridBean) item;


        ImageTextGridBean.ConfigBean config = imageTextBean.config;
        RecyclerView recyclerView = holder.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        // Turning off child and padding clipping lets cells and their corner tags draw outside
        // their own bounds and into the padding.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        if (config != null) {
            // config.columns must be at least 1: GridLayoutManager rejects a lower span count, and
            // the cell binder both divides by it and takes a modulo by it.
            GridLayoutManager layoutManager = new GridLayoutManager(context, config.columns);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }
        // With no items the adapter is removed, so cells from a previous bind do not linger.
        if (imageTextBean.items.size() > 0) {
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            adapter.getAdapterAttacher().addBinder(new ImageTextGridDataBinder(imageTextBean));
            List objects = FloorListUtils.convert2ObjectList(imageTextBean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(objects);
        } else {
            recyclerView.setAdapter(null);
        }
    }


    /**
     * Binds one GonggeItem cell. Unlike the outer binder, it reads config without a null check, so
     * config must be set whenever items exist.
     */
    public static class ImageTextGridDataBinder implements QUIAdapterBinder {
        private ImageTextGridBean mImageTextGridBean;


        public ImageTextGridDataBinder(ImageTextGridBean bean) {
            mImageTextGridBean = bean;
        }

        @Override
        public boolean accept(int position, Object item) {
            return item.getClass() == ImageTextGridBean.GonggeItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_gongge_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item) {
            final ImageTextGridBean.GonggeItem gonggeItem = (ImageTextGridBean.GonggeItem) item;
            ImageView iconImageView = (ImageView) holder.findView(R.id.grid_item_iv);
            FloorTextView titleID = (FloorTextView) holder.findView(R.id.grid_item_tv);
            TextView iconTextView = (TextView) holder.findView(R.id.grid_tv_tag);
            ImageView iconImageViewTag = (ImageView) holder.findView(R.id.grid_img_tag);

            RelativeLayout.LayoutParams gridLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            //计算行数，判断是否需要回去间距
            double rows = Math.ceil(Float.parseFloat("" + mImageTextGridBean.items.size()) / mImageTextGridBean.config.columns);
            int leftMargin = 0, rightMargin = 0, bottomMargin = 0;
            // A cell gets lineSpace below it unless it sits in the last row. For example, 7 items
            // in 3 columns give rows = ceil(7/3) = 3; position 5 is in row ceil(6/3) = 2 and gets
            // the gap, while position 6 is in row ceil(7/3) = 3 and does not.
            if (Math.ceil(Float.parseFloat("" + (position + 1)) / mImageTextGridBean.config.columns) < rows) {
                bottomMargin = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.lineSpace);
            }
            //计算每行的第几个元素 数据从0开始
            int columnIndex = (position + 1) % mImageTextGridBean.config.columns;
            // columnIndex is 1 for the first column and 0 for the last. With 3 columns, positions
            // 0, 1 and 2 give 1, 2 and 0: the first cell gets only a right half-gap, the last only
            // a left one and the middle one both, so adjacent cells end up columnSpace apart.
            if (columnIndex != 1) {
                leftMargin = mImageTextGridBean.config.columnSpace / 2;
            }
            if (columnIndex != 0) {
                rightMargin = mImageTextGridBean.config.columnSpace / 2;
            }
            gridLayoutParams.setMargins(leftMargin, 0, rightMargin, bottomMargin);
            holder.getItemView().setLayoutParams(gridLayoutParams);

            ViewGroup.LayoutParams layoutParams2222 = iconImageView.getLayoutParams();
            // Every cell image uses the same configured size with FIT_XY, so images are stretched
            // to that box whatever their aspect ratio.
            layoutParams2222.height = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageHeight);
            layoutParams2222.width = FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.imageWidth);
            iconImageView.setLayoutParams(layoutParams2222);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtil.loadImage(iconImageView, gonggeItem.image);


            //设置标题的间距
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.grid_item_iv);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int rightTextMargin = 0, leftTextMargin = 0;
            // Only titles in the first or last column get columnSpace/4 on each side; for example,
            // columnSpace 40 gives 10 px both ways, while middle columns get none.
            if (columnIndex == 0 || 1 == columnIndex) {
                rightTextMargin = mImageTextGridBean.config.columnSpace / 4;
                leftTextMargin = mImageTextGridBean.config.columnSpace / 4;
            }
            layoutParams.setMargins(rightTextMargin, FloorScreenUtil.spx2Lpx(context, mImageTextGridBean.config.space), leftTextMargin, 0);
            titleID.setLayoutParams(layoutParams);
            titleID.setText(gonggeItem.text);
            // setLines makes the title exactly textLines lines tall, so short and long titles take
            // the same height.
            titleID.setLines(mImageTextGridBean.config.textLines);

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // config.color must be a valid color.
            titleID.setTextColor(Color.parseColor(mImageTextGridBean.config.color));
            // The configured font size is halved before setTextSize, so 28 becomes 14.
            titleID.setTextSize(mImageTextGridBean.config.fontSize / 2);
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = gonggeItem.$sourceName;
                    data.sourceType = gonggeItem.$sourceType;
                    data.linkConfig = gonggeItem.linkConfig;
                    data.pageCode = mImageTextGridBean.pageCode;
                    // Posted with event id 591105, which differs from the id the detail component
                    // uses.
                    EventBusUtil.post(Event.create(591105, data));
                }
            });
            // An empty fontWeight leaves the typeface untouched, so a reused cell keeps its
            // previous weight. bold and bolder map to bold, italic maps to italic, and anything
            // else maps to normal.
            if (!TextUtils.isEmpty(mImageTextGridBean.config.fontWeight)) {
                if ("bold".equals(mImageTextGridBean.config.fontWeight) || "bolder".equals(mImageTextGridBean.config.fontWeight)) {
                    titleID.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else if ("normal".equals(mImageTextGridBean.config.fontWeight)) {
                    titleID.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                } else if ("italic".equals(mImageTextGridBean.config.fontWeight)) {
                    titleID.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                } else {
                    titleID.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
            titleID.setTextLineHeight(FloorScreenUtil.spx2HLpx(context, mImageTextGridBean.config.lineHeight));
            // Without an angle, both tag views are hidden.
            iconImageViewTag.setVisibility(View.GONE);
            iconTextView.setVisibility(View.GONE);
            // Hiding the tags first matters because holders are reused: a tag shown for an earlier
            // item would otherwise remain.
            if (gonggeItem.angle == null) {
                return;
            }
            // An icon takes precedence over text. angle.config is read in both branches and must
            // be non-null.
            if (!TextUtils.isEmpty(gonggeItem.angle.icon)) {
                iconImageViewTag.setVisibility(View.VISIBLE);
                iconTextView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams22 = (RelativeLayout.LayoutParams) iconImageViewTag.getLayoutParams();
                layoutParams22.height = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.height);
                layoutParams22.width = FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.width);
                layoutParams22.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
                // The tag is placed right of the image, and a negative left margin of right +
                // width pulls it back over the image. For example, a converted width of 20 and
                // right of 4 give -24, so the tag ends 4 px inside the image's right edge, shifted
                // down by top.
                layoutParams22.setMargins(-FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.right) - layoutParams22.width, FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.top), 0, 0);
                iconImageViewTag.setLayoutParams(layoutParams22);
                ImageUtil.loadImage(iconImageViewTag, gonggeItem.angle.icon);
            } else if (!TextUtils.isEmpty(gonggeItem.angle.text)) {
                iconImageViewTag.setVisibility(View.GONE);
                iconTextView.setVisibility(View.VISIBLE);
                iconTextView.setText(gonggeItem.angle.text);
                iconTextView.setPadding(10, 8, 10, 8);
                // Measuring with UNSPECIFIED specs gives the badge's natural width from its text
                // and padding, which the margin needs before layout happens.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                iconTextView.measure(w, h);

                int width = iconTextView.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams22 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams22.addRule(RelativeLayout.RIGHT_OF, R.id.grid_item_iv);
                // The margin pulls the badge back by half its width plus 5 px plus right. For
                // example, width 40 and right 0 give -25, so 25 px lies over the image and 15 px
                // past its edge.
                layoutParams22.setMargins((-width) / 2 - 5 - FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.right), FloorScreenUtil.spx2Lpx(context, gonggeItem.angle.config.top), 0, 0);
                iconTextView.setLayoutParams(layoutParams22);
                iconTextView.setTextColor(ColorUtil.parseColor(gonggeItem.angle.config.color, "#2A2F38"));
                iconTextView.setTextSize(gonggeItem.angle.config.fontSize / 2);
                GradientDrawable drawable = new GradientDrawable();
                // The badge background is a rounded rectangle with a 20 px corner radius, filled
                // with angle.config.background.
                drawable.setColor(ColorUtil.parseColor(gonggeItem.angle.config.background, "#00000000"));
                drawable.setCornerRadius(20.0F);
                iconTextView.setBackground(drawable);
            }
        }
    }
}
