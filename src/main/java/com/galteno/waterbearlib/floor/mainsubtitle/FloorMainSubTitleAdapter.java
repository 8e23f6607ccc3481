/*
 * Renders a main title with an optional right-hand subtitle and an optional leading icon as a
 * single RecyclerView row. The constructor adds the component bean to mList. Binding reads every
 * value from that bean's config: text, styles, icon size and spacing, and the row padding. Tapping
 * the subtitle packs the config's link settings, source fields and the bean's page code into a
 * ComponentData. It then posts that on the event bus under event id 590337, so whoever subscribes
 * to that id handles the navigation.
 */
package com.galteno.waterbearlib.floor.mainsubtitle;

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
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.MainSubTitleComponentBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

public class FloorMainSubTitleAdapter extends MultipleRecyclerViewAdapter<MainSubTitleComponentBean> {
    private MainSubTitleComponentBean parentBean;

    public FloorMainSubTitleAdapter(MainSubTitleComponentBean parentBean) {
        this.parentBean = parentBean;
        mList.add(parentBean);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_main_sub_title_item);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position) {
        BorderRelativeLayout rlBorderLayout = viewHolder.getView(R.id.rl_border_layout);
        // The config comes from parentBean regardless of position, as in the constructor's
        // single-item setup.
        final MainSubTitleComponentBean.ConfigBean config = parentBean.config;

        FloorTextView titleView = viewHolder.getView(R.id.tv_title);
        FloorTextView subTitleView = viewHolder.getView(R.id.tv_sub_title);
        ImageView ivTagView = viewHolder.getView(R.id.iv_tag);

        // Returning here, before the click listener is set, leaves a recycled holder with its
        // earlier text, visibility and listener.
        if (config == null) {
            return;
        }

        // A new listener replaces the old one on every bind. It captures this bind's config and
        // the bean's pageCode.
        subTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a right-side link config, a tap does nothing.
                if (config.titleRightLinkConfig != null) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = config.sourceName;
                    componentData.sourceType = config.sourceType;
                    componentData.linkConfig = config.titleRightLinkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    // Subscribers receive this id with the ComponentData as payload. The id has to
                    // stay in step with the code that listens for it.
                    Event e = Event.create(590337, componentData);
                    EventBusUtil.post(e);
                }
            }
        });

        titleView.setText(config.title);
        // TextUtils.isEmpty is true for both null and "". Either value hides the subtitle with
        // GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(config.titleRight)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setText(config.titleRight);
            subTitleView.setVisibility(View.VISIBLE);
        }

        // Styles are applied even when the subtitle is hidden, so a later bind that shows it
        // starts from this config's style.
        subTitleView.setTextStyle(config.titleRightStyle);
        titleView.setTextStyle(config.titleStyle);

        // With no icon, the title's padding is reset to zero. Holders are reused, and an earlier
        // bind with an icon may have left a left padding.
        if (TextUtils.isEmpty(config.icon)) {
            ivTagView.setVisibility(View.GONE);
            titleView.setPadding(0, 0, 0, 0);
        } else {
            ivTagView.setVisibility(View.VISIBLE);

            // If there is no icon style, the icon keeps the width and height it already has from
            // the layout or an earlier bind.
            if (config.iconStyle != null) {
                // The cast assumes the icon sits in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTagView.getLayoutParams();
                layoutParams.width = FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.iconStyle.width);
                layoutParams.height = FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.iconStyle.height);
                ivTagView.setLayoutParams(layoutParams);
            }
            // The gap between icon and title, config.space converted by spx2Lpx, is applied as the
            // title's left padding only when there is title text.
            if (!TextUtils.isEmpty(config.title)) {
                titleView.setPadding(FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.space), 0, 0, 0);
            }
            ImageUtil.loadImage(ivTagView, config.icon);
        }

        // This sets padding on the row itself, converted side by side through spx2Lpx.
        viewHolder.itemView.setPadding(
                FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.paddingLeft),
                FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.paddingTop),
                FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.paddingRight),
                FloorScreenUtil.spx2Lpx(rlBorderLayout.getContext(), config.paddingBottom));
    }

    /**
     * The view type is the position, so the one row added in the constructor uses type 0.
     */
    @Override
    public int getMultipleView(int position) {
        return position;
    }
}
