/*
 * Renders an image-and-text detail component as a vertical single-column list nested inside a
 * floor list item. The outer binder takes an ImageTextDetailBean, pads the inner RecyclerView from
 * the bean's config, and gives it a fresh QUIRecyclerAdapter whose only binder is
 * ImageTextDetailDataBinder. That inner binder keeps the parent bean, so every row reads the
 * shared config and page code while binding its own title, subtitle, detail text, icons and bottom
 * border. A row click posts the item's source and link data, with the parent's page code, on the
 * event bus.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.model.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

/**
 * 图文混合信息组件
 *
 */
public class ImageTextDetailBinder implements QUIAdapterBinder {

    public ImageTextDetailBinder() {

    }

    /**
     * Matches on the exact runtime class, so subclasses of ImageTextDetailBean are not taken by
     * this binder; a null item would throw here.
     */
    @Override
    public boolean accept(int position, Object item) {
        return item.getClass() == com.galteno.waterbearlib.floor.model.ImageTextDetailBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    /**
     * Each bind builds a new adapter and data binder instead of updating the old ones, so the rows
     * always reflect the bean passed in now.
     */
    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object item) {
        ImageTextDetailBean imageTextBean = (ImageTextDetailBean) item;
        ImageTextDetailBean.Config config = imageTextBean.config;

        RecyclerView recyclerView = holder.findView(R.id.rv);
        // Disabling nested scrolling stops the inner list from scrolling on its own, so it moves
        // with the enclosing list.
        recyclerView.setNestedScrollingEnabled(false);
        // Without config, the layout manager and padding left by any earlier bind of this recycled
        // holder stay in place.
        if (config != null) {
            // One span turns the grid into a plain vertical list in which each detail row takes
            // the full width.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            // Config paddings go through FloorScreenUtil.spx2Lpx before they reach the view.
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
        // items must be non-null. With an empty list the previous adapter is cleared.
        if (imageTextBean.items.size() > 0) {
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            // The data binder receives the whole bean rather than just the items, because each row
            // needs its config and pageCode.
            adapter.getAdapterAttacher().addBinder(new ImageTextDetailDataBinder(imageTextBean));
            List objects = FloorListUtils.convert2ObjectList(imageTextBean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(objects);
        } else {
            recyclerView.setAdapter(null);
        }
    }


    /**
     * Binds one ImageTextDetaillItem row: all styling comes from the shared parent config, while
     * the texts, left image and link come from the item.
     */
    public static class ImageTextDetailDataBinder implements QUIAdapterBinder {
        private ImageTextDetailBean parentBean;

        public ImageTextDetailDataBinder(ImageTextDetailBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int position, Object item) {
            return item.getClass() == ImageTextDetailBean.ImageTextDetaillItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imagetext_detaile_data_item;
        }

        @Override
        public void bindDataToView(final Context context, QUIAdapterHolder holder, int position, Object item) {

            final ImageTextDetailBean.ImageTextDetaillItem detailItem = (ImageTextDetailBean.ImageTextDetaillItem) item;
            BorderRelativeLayout borderRelativeLayout = holder.findView(R.id.rl_border_layout);
            RelativeLayout contentItem = holder.findView(R.id.rl_item_content);
            FloorTextView text = holder.findView(R.id.tv_title);
            FloorTextView subText = holder.findView(R.id.tv_sub_title);
            FloorTextView detailText = holder.findView(R.id.tv_detile);
            text.setText(detailItem.text);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle with
            // GONE and it takes no layout space; the detail text below follows the same rule.
            if (!TextUtils.isEmpty(detailItem.subText)) {
                subText.setText(detailItem.subText);
                subText.setVisibility(View.VISIBLE);
            } else {
                subText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detailItem.detail)) {
                detailText.setText(detailItem.detail);
                detailText.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.GONE);
            }
            // The listener is set before the config check below, so rows stay clickable even when
            // config is null.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = detailItem.$sourceName;
                    data.sourceType = detailItem.$sourceType;
                    data.linkConfig = detailItem.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    // Posted with event id 591105's sibling id 590081 and the ComponentData as
                    // payload; the grid component posts a different id.
                    EventBusUtil.post(Event.create(590081, data));
                }
            });

            final ImageTextDetailBean.Config config = parentBean.config;
            // A null config leaves the row with text only: margins, border, text styles and icons
            // keep whatever the layout or an earlier bind set.
            if (config == null) {
                return;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each side gets half of verticalSpace, halved before conversion; for example,
            // verticalSpace 20 gives spx2Lpx(10) on both the left and the right.
            lp.setMargins(FloorScreenUtil.spx2Lpx(context, config.verticalSpace/2), 0, FloorScreenUtil.spx2Lpx(context, config.verticalSpace/2), 0);//4个参数按顺序分别是左上右下
            holder.getItemView().setLayoutParams(lp);

            TextStyle subTextStyle = config.subTextStyle;
            TextStyle textStyle = config.textStyle;
            TextStyle datailStyle = config.detailStyle;
            // Only dashed, dotted and unset are recognised; any other style, including a null one,
            // draws a solid bottom border.
            if (config.borderBottom == null) {
                borderRelativeLayout.setNeedBottomBorder(false);
            } else {
                if ("dashed".equals(config.borderBottom.style)) {
                    borderRelativeLayout.setNeedBottomDashBorder(true);
                } else if ("dotted".equals(config.borderBottom.style)) {
                    borderRelativeLayout.setNeedBottomDotBorder(true);
                } else if ("unset".equals(config.borderBottom.style)) {
                    borderRelativeLayout.setNeedBottomBorder(false);
                } else {
                    borderRelativeLayout.setNeedBottomBorder(true);
                }
                // The stroke is fixed at 1 dp whatever the style.
                borderRelativeLayout.setBorderStrokeWidth(UIUtil.dip2px(borderRelativeLayout.getContext(), 1));
                // A missing or malformed borderBottom.color draws a transparent line.
                borderRelativeLayout.setBorderColor(ColorUtil.parseColor(config.borderBottom.color, "#00000000"));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentItem.getLayoutParams();
                // lineSpace becomes the content's top margin and borderBottom.space the gap
                // between content and border; both apply only when a border config exists.
                layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(context, config.lineSpace), 0, FloorScreenUtil.spx2Lpx(context, config.borderBottom.space));
                contentItem.setLayoutParams(layoutParams);
            }
            text.setTextStyle(textStyle);
            // Bottom padding on the title separates it from the subtitle by textSpace; detailSpace
            // likewise pads the top of the detail text.
            text.setPadding(0, 0, 0, FloorScreenUtil.spx2Lpx(context, config.textSpace));
            subText.setTextStyle(subTextStyle);
            detailText.setTextStyle(datailStyle);
            detailText.setPadding(0, FloorScreenUtil.spx2Lpx(context, config.detailSpace), 0, 0);
            // The right icon takes both its size and its image URL from config, so every row shows
            // the same icon.
            if (config.rightIcon != null) {
                ImageView rightIconView = holder.findView(R.id.iv_right_arrow);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightIconView.getLayoutParams();
                layoutParams.height = FloorScreenUtil.spx2Lpx(rightIconView.getContext(), config.rightIcon.height);
                layoutParams.width = FloorScreenUtil.spx2Lpx(rightIconView.getContext(), config.rightIcon.width);
                ImageUtil.loadImage(rightIconView, config.rightIcon.url);
                rightIconView.setLayoutParams(layoutParams);
            }

            // The left icon is sized from config but loads each item's own image; config.space
            // sets the gap to its right.
            if (config.leftIcon != null) {
                ImageView leftIconView = holder.findView(R.id.iv_left_icon);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftIconView.getLayoutParams();
                layoutParams.height = FloorScreenUtil.spx2Lpx(leftIconView.getContext(), config.leftIcon.height);
                layoutParams.width = FloorScreenUtil.spx2Lpx(leftIconView.getContext(), config.leftIcon.width);
                layoutParams.setMargins(0, 0, FloorScreenUtil.spx2Lpx(leftIconView.getContext(), config.space), 0);
                leftIconView.setLayoutParams(layoutParams);
                ImageUtil.loadImage(leftIconView, detailItem.image);
            }

        }
    }

}
