/*
 * Binds rows of an image-text detail component: a title, an optional subtitle and detail text, and
 * a click that posts the item's link data on the event bus. When the parent config exists it also
 * sets side margins, a bottom border style and colour, text styles, paddings and icon sizes. The
 * right icon image comes from the config and is the same on every row, while the left icon shows
 * each item's own image. Unlike the area adapter, no list padding is set on attach.
 */
package com.galteno.waterbearlib.floor.imagetext;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.customize.component.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

/**
 * All rows share the parent bean's config, so geometry and styles are identical across rows.
 */
public class ImageTextDetaileDataAdapter extends MultipleRecyclerViewAdapter<ImageTextDetailBean.ImageTextDetaillItem> {
    private ImageTextDetailBean parentBean;

    public ImageTextDetaileDataAdapter(ImageTextDetailBean bean) {
        super();
        this.parentBean = bean;
        // Keeps the bean's list reference, so the adapter and the bean share one list object.
        mList = bean.items;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position) {
        final ImageTextDetailBean.ImageTextDetaillItem item = getItem(position);
        BorderRelativeLayout borderRelativeLayout = (BorderRelativeLayout) viewHolder.getView(R.id.rl_border_layout);
        RelativeLayout rlContent = (RelativeLayout) viewHolder.getView(R.id.rl_item_content);
        FloorTextView tvTitle = (FloorTextView) viewHolder.getView(R.id.tv_title);
        FloorTextView tvSubTitle = (FloorTextView) viewHolder.getView(R.id.tv_sub_title);
        FloorTextView tvDetile = (FloorTextView) viewHolder.getView(R.id.tv_detile);

        // The title is set even when empty and is never hidden, unlike the subtitle and detail
        // views.
        tvTitle.setText(item.text);
        if(!TextUtils.isEmpty(item.subText)) {
            tvSubTitle.setText(item.subText);
            tvSubTitle.setVisibility(View.VISIBLE);
        }else {
            tvSubTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.detail)) {
            tvDetile.setText(item.detail);
            tvDetile.setVisibility(View.VISIBLE);
        }else {
            tvDetile.setVisibility(View.GONE);
        }

        //点击事件
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ComponentData data = new ComponentData();
                data.sourceName = item.$sourceName;
                data.sourceType = item.$sourceType;
                data.linkConfig = item.linkConfig;
                data.pageCode = parentBean.pageCode;

                // Same event code as the area adapter, carrying the row's own link and source
                // fields plus the parent's page code.
                EventBusUtil.post(Event.create(590081,data));
            }
        });

        ImageTextDetailBean.Config dataConfig = parentBean.config;
        // Without a config only text and click are bound; margins, border, styles and icons keep
        // whatever a recycled row had.
        if(dataConfig == null) return;

        //设置左右间距
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // verticalSpace is halved before conversion and used as left and right margins; integer
        // division drops the remainder, e.g. 15 gives 7 on each side.
        mParams.setMargins(FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.verticalSpace / 2),0,
                FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.verticalSpace / 2),0);
        viewHolder.itemView.setLayoutParams(mParams);


        TextStyle subTitleStyle = dataConfig.subTextStyle;
        TextStyle titleStyle = dataConfig.textStyle;
        TextStyle detaileStyle = dataConfig.detailStyle;
        // No borderBottom means no bottom line, and the content margins below are left unchanged.
        if(dataConfig.borderBottom == null) {
            borderRelativeLayout.setNeedBottomBorder(false);
        }else {
            if("dashed".equals(dataConfig.borderBottom.style)) {
                borderRelativeLayout.setNeedBottomDashBorder(true);
            }else if("dotted".equals(dataConfig.borderBottom.style)) {
                borderRelativeLayout.setNeedBottomDotBorder(true);
            }else if("unset".equals(dataConfig.borderBottom.style)) {
                // An explicit unset style turns the line off, while any style that is not dashed,
                // dotted or unset draws a plain bottom border.
                borderRelativeLayout.setNeedBottomBorder(false);
            }else {
                borderRelativeLayout.setNeedBottomBorder(true);
            }

            // Line width is 1dp; a missing or malformed color draws a transparent line.
            borderRelativeLayout.setBorderStrokeWidth(UIUtil.dip2px(borderRelativeLayout.getContext(),1.0));
            borderRelativeLayout.setBorderColor(ColorUtil.parseColor(dataConfig.borderBottom.color, "#00000000"));
            // lineSpace above the content and the border's space below it are applied only when a
            // bottom border is configured.
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)rlContent.getLayoutParams();
            lp1.setMargins(0, FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.lineSpace),0,
                    FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.borderBottom.space));
            rlContent.setLayoutParams(lp1);
        }

        tvTitle.setTextStyle(titleStyle);
        // The title always gets textSpace below it, even when the subtitle is hidden.
        tvTitle.setPadding(0,0,0, FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.textSpace));
        tvSubTitle.setTextStyle(subTitleStyle);
        tvDetile.setTextStyle(detaileStyle);
        // detailSpace is a top padding, the gap between the detail text and the text above it.
        tvDetile.setPadding(0,FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),dataConfig.detailSpace),0,0);

        // The right icon's image URL comes from the config, so every row shows the same icon.
        if(dataConfig.rightIcon != null) {
            ImageView iv = (ImageView) viewHolder.getView(R.id.iv_right_arrow);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            lParams.height = FloorScreenUtil.spx2Lpx(iv.getContext(),dataConfig.rightIcon.height);
            lParams.width = FloorScreenUtil.spx2Lpx(iv.getContext(),dataConfig.rightIcon.width);
            ImageUtil.loadImage(iv, dataConfig.rightIcon.url);
            iv.setLayoutParams(lParams);
        }

        // The item's own image is loaded only when a left icon config exists; without it the image
        // is never bound.
        if(dataConfig.leftIcon != null) {
            ImageView iv = (ImageView) viewHolder.getView(R.id.iv_left_icon);
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            lParams.height = FloorScreenUtil.spx2Lpx(iv.getContext(),dataConfig.leftIcon.height);
            lParams.width = FloorScreenUtil.spx2Lpx(iv.getContext(),dataConfig.leftIcon.width);
            // The right margin of the left icon sets its gap to the text, taken from the config's
            // space value.
            lParams.setMargins(0,0, FloorScreenUtil.spx2Lpx(iv.getContext(),dataConfig.space),0);
            iv.setLayoutParams(lParams);
            ImageUtil.loadImage(iv, item.image);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Every view type inflates the same detail row layout.
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_imagetext_detaile_data_item);
    }

    @Override
    public int getMultipleView(int viewType) {
        // Returns the type it is given unchanged.
        return viewType;
    }
}
