/*
 * Binds each item of an image-text area component to one row: optional left and right icons, a
 * background image, a title and subtitle that hide when empty, and a click that posts the item's
 * link data on the event bus. When the parent bean has a config, that config drives row height,
 * spacing, background colour, inner padding, rounded border and icon sizes, converted through
 * FloorScreenUtil. The list's own padding is set once, when the adapter is attached to its
 * RecyclerView.
 */
package com.galteno.waterbearlib.floor.imagetext;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Every row comes from one shared config held by the parent bean, so all rows in a list get the
 * same geometry and styles.
 */
public class ImageAreaDataAdapter extends MultipleRecyclerViewAdapter<ImageTextAreaBean.Item> {
    private ImageTextAreaBean parentBean;

    public ImageAreaDataAdapter(ImageTextAreaBean bean) {
        super();
        this.parentBean = bean;
        // Assigns the bean's item list reference itself, so the adapter and the bean share one
        // list object.
        mList = bean.items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ImageTextAreaBean.ConfigBean configBean = parentBean.config;
        Context context = recyclerView.getContext();
        // Without a config the RecyclerView keeps whatever padding it already had.
        if(configBean != null ) {
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context,configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingBottom));
        }
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position) {
        final ImageTextAreaBean.Item item = getItem(position);
        Context context = viewHolder.itemView.getContext();
        // The item is captured as final so the listener posts the data of the row it was bound
        // with; the page code comes from the parent bean rather than the item.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ComponentData data = new ComponentData();
                data.sourceName = item.$sourceName;
                data.sourceType = item.$sourceType;
                data.linkConfig = item.linkConfig;
                data.pageCode = parentBean.pageCode;
                // Same event code the detail adapter posts, so both row kinds reach one handler.
                EventBusUtil.post(Event.create(590081,data));
            }
        });

        ImageView ivLeftIcon = (ImageView) viewHolder.getView(R.id.iv_left_icon);
        ImageView ivRightArrow = (ImageView) viewHolder.getView(R.id.iv_right_icon);
        ImageView ivBg = (ImageView) viewHolder.getView(R.id.iv_bg);
        FloorTextView tvTitle = (FloorTextView) viewHolder.getView(R.id.tv_title);
        FloorTextView tvSubTitle = (FloorTextView) viewHolder.getView(R.id.tv_sub_title);

        if (!TextUtils.isEmpty(item.leftIcon)) {
            ivLeftIcon.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(ivLeftIcon, item.leftIcon);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.rightIcon)) {
            ivRightArrow.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(ivRightArrow, item.rightIcon);
        } else {
            ivRightArrow.setVisibility(View.GONE);
        }

        // Loaded without an emptiness check, unlike the two icons above.
        ImageUtil.loadImage(ivBg, item.backgroundImage);

        if (TextUtils.isEmpty(item.subText)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setText(item.subText);
            tvSubTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.text)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(item.text);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImageTextAreaBean.ConfigBean configBean = parentBean.config;
        // Content and click are already bound; without a config, every layout and style step below
        // is skipped and a recycled row keeps the values from its earlier bind.
        if(configBean == null) return;

        // Title bottom padding is the gap to the subtitle, so it is reset to zero when there is no
        // subtitle; a recycled row would otherwise keep the old gap.
        if(!TextUtils.isEmpty(item.subText)) {
            tvTitle.setPadding(0,0,0,FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),configBean.textSpace));
        } else {
            tvTitle.setPadding(0,0,0,0);
        }

        // Fresh params on each bind; height uses the height-based converter while horizontal
        // spacing uses the width-based one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = FloorScreenUtil.spx2HLpx(viewHolder.itemView.getContext(),configBean.areaHeight);
        int verticalSpace = FloorScreenUtil.spx2HLpx(viewHolder.itemView.getContext(),configBean.verticalSpace);
        int horizontalSpace = FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),configBean.horizontalSpace);
        // Each side gets half the spacing so two neighbours add up to the full gap, e.g.
        // horizontalSpace 20 gives 10 per side; an odd 15 gives 7 per side, a 14 gap.
        params.setMargins(horizontalSpace / 2,verticalSpace / 2,horizontalSpace / 2,verticalSpace / 2);
        viewHolder.itemView.setLayoutParams(params);
        // A plain colour background; replaced below by a drawable when a border is configured.
        viewHolder.itemView.setBackgroundColor(ColorUtil.parseColor(configBean.backgroundColor,"#00000000"));
        if(configBean.inner != null) {
            // All four inner paddings go through the height-based converter, including left and
            // right.
            viewHolder.itemView.setPadding(FloorScreenUtil.spx2HLpx(context,configBean.inner.paddingLeft),
                    FloorScreenUtil.spx2HLpx(context,configBean.inner.paddingTop),
                    FloorScreenUtil.spx2HLpx(context,configBean.inner.paddingRight),
                    FloorScreenUtil.spx2HLpx(context,configBean.inner.paddingBottom));
        }

        if(configBean.border != null) {
            // The drawable repeats the background colour because setBackground replaces the colour
            // set above.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ColorUtil.parseColor(configBean.backgroundColor,"#00000000"));
            // GradientDrawable takes eight values, an x and y radius per corner in the order
            // top-left, top-right, bottom-right, bottom-left; each radius is given twice so
            // corners are circular.
            float[] radius = new float[] {FloorScreenUtil.spx2Lpx(context,configBean.border.leftTopRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.leftTopRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.rightTopRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.rightTopRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.rightBottomRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.rightBottomRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.leftBottomRadius),
                    FloorScreenUtil.spx2Lpx(context,configBean.border.leftBottomRadius)
            };

            drawable.setCornerRadii(radius);

            // Stroke is 0.5dp; dashed draws 3dp dashes with 2dp gaps, dotted 0.5dp dashes and
            // gaps, any other style only the rounded fill. A missing or malformed color falls
            // back to transparent.
            if("solid".equals(configBean.border.style)) {
                drawable.setStroke(UIUtil.dip2px(context,0.5), ColorUtil.parseColor(configBean.border.color,"#00000000"));
            }else if("dashed".equals(configBean.border.style)) {
                drawable.setStroke(UIUtil.dip2px(context,0.5), ColorUtil.parseColor(configBean.border.color,"#00000000"), DensityUtil.dp2px(3),DensityUtil.dp2px(2));
            }else if("dotted".equals(configBean.border.style)) {
                drawable.setStroke(UIUtil.dip2px(context,0.5), ColorUtil.parseColor(configBean.border.color,"#00000000"),UIUtil.dip2px(context,0.5),UIUtil.dip2px(context,0.5));
            }

            // Only reached when a border exists; without one the plain colour stays as the
            // background.
            viewHolder.itemView.setBackground(drawable);
        }

        // Sets the icon size and its right margin as the gap to the text; without an icon config
        // the layout's existing params stay.
        if(configBean.leftIcon != null) {
            RelativeLayout.LayoutParams lplidealeft = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
            lplidealeft.width = FloorScreenUtil.spx2Lpx(context,configBean.leftIcon.width);
            lplidealeft.height = FloorScreenUtil.spx2Lpx(context,configBean.leftIcon.height);
            lplidealeft.setMargins(0,0,FloorScreenUtil.spx2Lpx(context,configBean.leftIcon.space),0);
            ivLeftIcon.setLayoutParams(lplidealeft);
        }

        // The right icon's spacing is its left margin, the gap between the text and the icon.
        if(configBean.rightIcon != null) {
            RelativeLayout.LayoutParams lplideaRiight = (RelativeLayout.LayoutParams) ivRightArrow.getLayoutParams();
            lplideaRiight.width = FloorScreenUtil.spx2Lpx(context,configBean.rightIcon.width);
            lplideaRiight.height = FloorScreenUtil.spx2Lpx(context,configBean.rightIcon.height);
            lplideaRiight.setMargins(FloorScreenUtil.spx2Lpx(context,configBean.rightIcon.space),0,0,0);
            ivRightArrow.setLayoutParams(lplideaRiight);
        }

        // Text styles are applied last, after content, so they restyle the text already set above.
        tvTitle.setTextStyle(configBean.textStyle);
        tvSubTitle.setTextStyle(configBean.subTextStyle);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_imagetext_area_data_item);
    }

    @Override
    public int getMultipleView(int viewType) {
        // Returns the type it is given unchanged.
        return viewType;
    }
}
