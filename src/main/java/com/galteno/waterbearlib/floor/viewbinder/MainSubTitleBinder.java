/*
 * Binds a floor title row with a main title, an optional right-hand link text and an optional
 * leading icon, all driven by the bean's config. Tapping the right-hand text posts the config's
 * link data with the bean's pageCode on the event bus. The config also sets the spacing between
 * icon and title and the row's padding.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

public class MainSubTitleBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        // Exact class match only.
        return data.getClass() == MainSubTitleBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_main_sub_title_item;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {

        final MainSubTitleBean parentBean = (MainSubTitleBean) data;
        BorderRelativeLayout linearLayout = holder.findView(R.id.rl_border_layout);

        final MainSubTitleBean.ConfigBean config = parentBean.config;
        FloorTextView tvTitle = holder.findView(R.id.tv_title);
        final FloorTextView tvSubTitle = holder.findView(R.id.tv_sub_title);
        final ImageView ivTag = holder.findView(R.id.iv_tag);

        // With no config, the method returns before any view is changed.
        if(null == config){
            return;
        }

        // linkConfig takes precedence over titleRightLinkConfig, and if both are null the tap does
        // nothing. Either way, the event id is 590337 and the source fields come from the config.
        tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != config.linkConfig) {
                    ComponentData data = new ComponentData();
                    data.sourceName = config.sourceName;
                    data.sourceType = config.sourceType;
                    data.linkConfig = config.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    EventBusUtil.post(Event.create(590337, data));
                }else if (null != config.titleRightLinkConfig) {
                    ComponentData data = new ComponentData();
                    data.sourceName = config.sourceName;
                    data.sourceType = config.sourceType;
                    data.linkConfig = config.titleRightLinkConfig;
                    data.pageCode = parentBean.pageCode;
                    EventBusUtil.post(Event.create(590337, data));
                }
            }
        });

        tvTitle.setText(config.title);
        // Empty text hides the right-hand label; the other branch sets VISIBLE again for recycled
        // rows.
        if (TextUtils.isEmpty(config.titleRight)) {
            tvSubTitle.setVisibility(View.GONE);
        }else{
            tvSubTitle.setText(config.titleRight);
            tvSubTitle.setVisibility(View.VISIBLE);
        }
        tvSubTitle.setTextStyle(config.titleRightStyle);
        tvTitle.setTextStyle(config.titleStyle);
        // Without an icon, the title padding is reset to zero. With an icon and a non-empty title,
        // the title gets a left padding of config.space, separating it from the icon.
        if (TextUtils.isEmpty(config.icon)) {
            ivTag.setVisibility(View.GONE);
            tvTitle.setPadding(0, 0, 0, 0);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            // Icon size changes only when iconStyle is given; otherwise the layout size stays.
            if (null != config.iconStyle) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivTag.getLayoutParams();
                layoutParams2.width = FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.iconStyle.width);
                layoutParams2.height = FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.iconStyle.height);
                ivTag.setLayoutParams(layoutParams2);
            }
            if (!TextUtils.isEmpty(config.title)) {
                tvTitle.setPadding(
                        FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.space), 0, 0, 0);
            }
            ImageUtil.loadImage(ivTag, config.icon);
        }

        // The config padding is applied to the whole item view, converted with the border layout's
        // context.
        holder.getItemView().setPadding(
                FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.paddingLeft),
                FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.paddingTop),
                FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.paddingRight),
                FloorScreenUtil.spx2Lpx(linearLayout.getContext(), config.paddingBottom)
        );
    }

}
