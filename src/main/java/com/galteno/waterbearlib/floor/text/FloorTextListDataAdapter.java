/*
 * Binds each entry of a text-list component into a row of the floor_text_list_data_item layout,
 * combining the item's text, link and corner tag with styling shared through the parent bean's
 * config. onBindViewHolderEvent styles the title and wires a click handler that posts a
 * ComponentData event through EventBusUtil. It then lays out a text or icon tag and applies row
 * margins and padding. After that it draws a bottom divider in a BorderRelativeLayout placed below
 * the title, and adds an optional suffix icon. The adapter's list is the parent's items list
 * itself, not a copy.
 */
package com.galteno.waterbearlib.floor.text;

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
import com.galteno.waterbearlib.floor.customize.component.TextListComponentBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

/**
 * @description 文本列表 内容
 */

public class FloorTextListDataAdapter extends MultipleRecyclerViewAdapter<TextListComponentBean.TextListItem> {

    /**
     * Parent component bean: its config styles every row, and its pageCode is attached to click
     * events.
     */
    private TextListComponentBean parentBean;

    public FloorTextListDataAdapter(TextListComponentBean parent) {
        this.parentBean = parent;
        // Shares the parent's items list by reference, so rows are bound from its contents at bind
        // time.
        mList = parent.items;
    }

    /**
     * The order of steps matters here: the early returns below skip everything after them, so
     * later steps only run for rows that reach them.
     */
    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {
        final TextListComponentBean.TextListItem item = getItem(position);
        BorderRelativeLayout rlLayout = holder.getView(R.id.rl_border_layout);
        TextListComponentBean.ConfigBean configBean = parentBean.config;

        FloorTextView tvTitle = holder.getView(R.id.tv_title);
        ImageView ivRight = holder.getView(R.id.iv_right_arrow);

        tvTitle.setText(item.text);
        // fontSize 设计稿默认两倍
        tvTitle.setTextSize(configBean.fontSize / 2);
        // textLines
        tvTitle.setMaxLines(configBean.textLines);
        // ellipsis
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // color
        tvTitle.setTextColor(ColorUtil.parseColor(configBean.color, "#333333"));
        //fontWeight
        tvTitle.setTextFontWeight(configBean.fontWeight);
        // lineHeight
        int fontLineSpace = FloorTextUtil.getFontHeight(configBean.fontSize / 2);
        int defaultLineSpace = FloorTextUtil.getTextSpaceHeight(configBean.fontSize / 2);
        // Extra spacing is added only when the converted lineHeight minus the font height exceeds
        // the default gap. With a converted lineHeight of 36, font height 24 and default gap 8,
        // spacing of 12 is added. A lineHeight of 30 adds nothing, since 6 is not more than 8.
        if (FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.lineHeight) - fontLineSpace > defaultLineSpace)
            tvTitle.setLineSpacing(FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.lineHeight) - fontLineSpace, 1.0f);
        // A linked item gets a debounced listener that builds a ComponentData with the parent's
        // pageCode and posts it under a fixed event code.
        if (null != item.linkConfig) {
            holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = item.$sourceName;
                    componentData.sourceType = item.$sourceType;
                    componentData.linkConfig = item.linkConfig;
                    componentData.pageCode = FloorTextListDataAdapter.this.parentBean.pageCode;
                    EventBusUtil.post(Event.create(590849, componentData));
                }
            });
        } else {
            // Clears any listener left on a reused holder by an earlier linked item.
            holder.itemView.setOnClickListener(null);
        }

        // A text tag wins over an icon tag. If the angle has neither, both tag views keep their
        // previous visibility.
        if (item.angle != null) {
            TextView tvTag = holder.getView(R.id.tv_tag);
            ImageView ivTag = holder.getView(R.id.iv_tag);
            if (!TextUtils.isEmpty(item.angle.text)) {
                tvTag.setText(item.angle.text);
                // Colour, size and the rounded background are applied only when the tag has a
                // config; otherwise the text shows with the layout's own styling.
                if (null != item.angle.config) {
                    // A missing or malformed angle colour falls back to the default.
                    tvTag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                    tvTag.setTextSize(item.angle.config.fontSize / 2);
                    GradientDrawable bg = new GradientDrawable();
                    bg.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                    bg.setCornerRadius(20);
                    tvTag.setBackground(bg);
                }
                tvTag.setVisibility(View.VISIBLE);
                ivTag.setVisibility(View.GONE);
                // A text tag with no config ends the bind here. The icon spacing, row margins,
                // padding, divider and suffix icon then stay as they were on this holder.
                if (null == item.angle.config) return;
                // The text tag gets the converted top and right margins, with no left or bottom
                // margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
                layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top), FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), 0);
                // Width and height override the layout's size only when both are positive. A zero
                // or negative value in either keeps the current size.
                if (item.angle.config.height > 0 && item.angle.config.width > 0) {
                    layoutParams.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                    layoutParams.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                }
                layoutParams.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top), FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), 0);
                tvTag.setLayoutParams(layoutParams);
            } else if (!TextUtils.isEmpty(item.angle.icon)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTag.getLayoutParams();
                layoutParams.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                layoutParams.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                // The left margin is minus the icon width minus the converted right offset, so a
                // width of 40 and right of 10 give -50. The top margin uses the converted top
                // offset.
                layoutParams.setMargins(-layoutParams.width - FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top), 0, 0);
                ivTag.setLayoutParams(layoutParams);
                tvTag.setVisibility(View.GONE);
                ivTag.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(ivTag, item.angle.icon);
            }
        } else {
            // Without an angle, both tag views are hidden so a recycled holder does not keep an
            // earlier item's tag.
            holder.getView(R.id.tv_tag).setVisibility(View.GONE);
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }

        // Reserves the converted iconSpace as right padding on the title and leaves the other
        // three paddings unchanged.
        tvTitle.setPadding(tvTitle.getPaddingLeft(), tvTitle.getPaddingTop(), FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.iconSpace), tvTitle.getPaddingBottom());

        if (null == configBean) return;
        // Fresh params are built on each bind, and each side gets half the configured spacing. A
        // converted verticalSpace of 16 gives 8 above and 8 below, so neighbouring rows together
        // show the full gap.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int verticalSpace = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.verticalSpace);
        int horizontalSpace = FloorScreenUtil.spx2Lpx(holder.itemView.getContext(), configBean.horizontalSpace) / 2;
        param.setMargins(horizontalSpace, verticalSpace / 2, horizontalSpace, verticalSpace / 2);
        holder.itemView.setLayoutParams(param);

        // padding
        holder.itemView.setPadding(FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.paddingLeft),
                FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.paddingTop),
                FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.paddingRight),
                FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.paddingBottom));

        // borderBottom
        int space = 0;
        // The divider sits this many converted pixels below the title, and the value stays 0 when
        // there is no borderBottom.
        if (configBean.borderBottom != null) {
            space = FloorScreenUtil.spx2Lpx(rlLayout.getContext(), configBean.borderBottom.space);
        }
        BorderRelativeLayout ivLine = holder.getView(R.id.iv_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLine.getLayoutParams();
        // Anchors the divider view under the title, so its top margin is measured from the title's
        // bottom edge.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
        layoutParams.setMargins(0, space, 0, 0);
        ivLine.setLayoutParams(layoutParams);

        // Style names map to border modes. Dashed and dotted select their patterns and unset hides
        // the border. Any other value, including solid or a null style, draws a solid line.
        if (configBean.borderBottom == null) {
            ivLine.setNeedBottomBorder(false);
        } else {
            if ("dashed".equals(configBean.borderBottom.style)) {
                ivLine.setNeedBottomDashBorder(true);
            } else if ("dotted".equals(configBean.borderBottom.style)) {
                ivLine.setNeedBottomDotBorder(true);
            } else if ("unset".equals(configBean.borderBottom.style)) {
                ivLine.setNeedBottomBorder(false);
            } else {// solid or other
                ivLine.setNeedBottomBorder(true);
            }
            // The stroke width is one design unit converted by spx2Lpx. The colour falls back to
            // #eeeeee when it is missing or malformed.
            ivLine.setBorderStrokeWidth(FloorScreenUtil.spx2Lpx(rlLayout.getContext(), 1.0F));
            ivLine.setBorderColor(ColorUtil.parseColor(configBean.borderBottom.color, "#eeeeee"));
        }

        // suffixIcon
        if (configBean.suffixIcon != null) {
            // The suffix icon is sized from its converted height and width before its url is
            // loaded.
            ivRight.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams_iv = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
            layoutParams_iv.height = FloorScreenUtil.spx2Lpx(ivRight.getContext(), configBean.suffixIcon.height);
            layoutParams_iv.width = FloorScreenUtil.spx2Lpx(ivRight.getContext(), configBean.suffixIcon.width);
            ivRight.setLayoutParams(layoutParams_iv);
            ImageUtil.loadImage(ivRight, configBean.suffixIcon.url);
        } else {
            // Hidden when no suffix icon is configured, so reused holders drop a previous icon.
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        // Uses the same item layout for every row; viewType is not consulted.
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_text_list_data_item);
    }

    @Override
    public int getMultipleView(int position) {
        // Returns the position itself as the row's view-type key.
        return position;
    }
}
