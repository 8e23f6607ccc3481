/*
 * Binds each text item of a text-area component into a row of the floor_text_list_data_item
 * layout. Item data comes from the item, and shared styling comes from the parent bean's config.
 * For every row, onBindViewHolderEvent first sets the title text and a click handler that posts a
 * ComponentData event through EventBusUtil. It then shows either a text tag or an icon tag from
 * the item's angle. Only when the parent config is present does it go on to apply padding, height,
 * margins, background and text styling. The adapter's list is the parent bean's own items list, so
 * both refer to the same list object.
 */
package com.galteno.waterbearlib.floor.text;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.component.TextAreaComponentBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

/**
 * @description 文本集合 组件编排产品 文本区域
 */

public class FloorTextAreaDataAdapter extends MultipleRecyclerViewAdapter<TextAreaComponentBean.TextAreaItem> {

    /**
     * Parent component bean, read again on every bind. Its config styles each row, and its
     * pageCode is attached to click events.
     */
    private TextAreaComponentBean parentBean;

    public FloorTextAreaDataAdapter(TextAreaComponentBean parent) {
        this.parentBean = parent;
        // Assigns the parent's items list by reference rather than copying it, so rows are bound
        // from whatever that list holds at bind time.
        mList = parent.items;
    }

    /**
     * Holders are reused between positions, which is why the click listener and the tag views are
     * set in both branches of their checks below.
     */
    @Override
    public void onBindViewHolderEvent(final CommonViewHolder holder, int position) {
        final TextAreaComponentBean.TextAreaItem item = getItem(position);
        BorderRelativeLayout rlLayout = holder.getView(R.id.rl_border_layout);

        FloorTextView tvTitle = holder.getView(R.id.tv_title);
        tvTitle.setText(item.text);
        if (null != item.linkConfig) {
            // The handler builds a fresh ComponentData on each click from the item's source fields
            // and link config plus the parent's pageCode.
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = item.$sourceName;
                    componentData.sourceType = item.$sourceType;
                    componentData.linkConfig = item.linkConfig;
                    componentData.pageCode = FloorTextAreaDataAdapter.this.parentBean.pageCode;
                    // Posted under a fixed event code; whatever subscribes to that code on the
                    // event bus receives the link config.
                    EventBusUtil.post(Event.create(590849, componentData));
                }
            });
        } else {
            // Clears a listener that a reused holder may still carry from an earlier linked item,
            // so link-less rows do not fire it.
            holder.itemView.setOnClickListener(null);
        }

        TextAreaComponentBean.ConfigBean configBean = parentBean.config;

        // The angle is a corner tag, and its text takes precedence over its icon. When it has
        // neither, both tag views keep whatever visibility they already had.
        if (item.angle != null) {
            TextView tvTag = holder.getView(R.id.tv_tag);
            ImageView ivTag = holder.getView(R.id.iv_tag);
            if (!TextUtils.isEmpty(item.angle.text)) {
                tvTag.setText(item.angle.text);
                // A missing or malformed angle colour falls back to the default.
                tvTag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                tvTag.setTextSize(item.angle.config.fontSize / 2);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                // Each bind builds its own drawable with a fixed 20-pixel corner radius, so tags
                // on different rows never share one background.
                bg.setCornerRadius(20);
                tvTag.setBackground(bg);
                tvTag.setVisibility(View.VISIBLE);
                ivTag.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.angle.icon)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTag.getLayoutParams();
                layoutParams.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                layoutParams.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                // The left margin is the negative of the icon width plus the converted right
                // offset, so a converted width of 40 and right of 10 give -50. The top margin
                // comes from the converted top offset.
                layoutParams.setMargins(-layoutParams.width - FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top), 0, 0);
                ivTag.setLayoutParams(layoutParams);
                tvTag.setVisibility(View.GONE);
                ivTag.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivTag, item.angle.icon);
            }
        } else {
            // Without an angle, both tag views are hidden so a reused holder does not show the
            // previous item's tag.
            holder.getView(R.id.tv_tag).setVisibility(View.GONE);
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }

            // Without a parent config, the row stops here once text, click and tag are set.
            // Padding, size, margins, background and text styling are then not applied.
            if (null == configBean) {
                return;
            }

            // innerPadding
            if (null != configBean.innerPadding) {
                // Only horizontal inner padding comes from config; top and bottom padding are
                // forced to zero.
                tvTitle.setPadding(FloorScreenUtil.spx2Lpx(tvTitle.getContext(), configBean.innerPadding.left), 0,
                        FloorScreenUtil.spx2Lpx(tvTitle.getContext(), configBean.innerPadding.right), 0);
            }

            // A new params object is built on each bind, replacing earlier ones, and its height is
            // then overridden by the converted itemHeight.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.height = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.itemHeight);
            int verticalSpace = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.verticalSpace);
            int horizontalSpace = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.horizontalSpace) / 2;
            // Each side gets half the spacing, so two neighbouring rows add up to the full gap. A
            // converted verticalSpace of 20 gives 10 above and 10 below, and a converted
            // horizontalSpace of 31 gives 15 on each side after integer division.
            param.setMargins(horizontalSpace, verticalSpace / 2, horizontalSpace, verticalSpace / 2);
            holder.itemView.setLayoutParams(param);

            // The background colour goes on the inner border layout rather than itemView, and only
            // when the config carries a background.
            if (null != configBean.background) {
                rlLayout.setBackgroundColor(Color.parseColor(configBean.background.color));
            }

            // fontSize 设计稿默认两倍
            tvTitle.setTextSize(configBean.fontSize / 2);
            // textLines
            tvTitle.setMaxLines(configBean.textLines);
            // ellipsis
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            // textAlign
            tvTitle.setTextAlign(configBean.textAlign);
            // color
            tvTitle.setTextColor(ColorUtil.parseColor(configBean.color, "#333333"));
            //fontWeight
            tvTitle.setTextFontWeight(configBean.fontWeight);
            // lineHeight
            int fontLineSpace = FloorTextUtil.getFontHeight(configBean.fontSize / 2);
            int defaultLineSpace = FloorTextUtil.getTextSpaceHeight(configBean.fontSize / 2);
            // Extra spacing is added only when the converted lineHeight exceeds the font height by
            // more than the default gap. For example, a converted lineHeight of 40 and font height
            // 28 add 12 when the default gap is below 12.
            if (FloorScreenUtil.spx2Lpx(tvTitle.getContext(), configBean.lineHeight) - fontLineSpace > defaultLineSpace)
                tvTitle.setLineSpacing(FloorScreenUtil.spx2Lpx(tvTitle.getContext(), configBean.lineHeight) - fontLineSpace, 1.0f);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Both viewType and position are ignored here; every row inflates the same item layout.
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_text_list_data_item);
    }

    @Override
    public int getMultipleView(int position) {
        // Each row reports its own position as its view-type key.
        return position;
    }
}
