/*
 * Binds a floor list of text entries as a grid. The outer binder sets up a nested RecyclerView
 * from the bean's config and fills it with a new adapter. That adapter holds one
 * TextListDataBinder, which draws each entry. Every row reads the shared config and pageCode from
 * the parent bean passed to its binder, so all rows of one list share font, spacing, border and
 * suffix icon settings. A row shows its text, an optional corner tag (text or image), an optional
 * bottom border and an optional suffix icon. It posts a bus event when tapped if it has link
 * settings.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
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
import com.galteno.waterbearlib.floor.model.TextListBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

/**
 * Outer binder for a whole text-list floor; it owns the nested RecyclerView and rebuilds its
 * layout manager and adapter on every bind.
 */
public class TextListBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int viewType, Object itemData) {
        // Matches the exact class only, so a subclass of TextListBean is not handled by this
        // binder.
        return itemData.getClass() == TextListBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int index, Object itemData) {
        // The cast relies on accept having matched TextListBean for this item.
        final TextListBean textListBean = (TextListBean)itemData;
        TextListBean.ConfigBean configBean = textListBean.config;
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);

        // Nested scrolling is off so the grid does not scroll on its own and leaves scrolling to
        // the list that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        // Clipping is off so row borders and corner tags can draw past a child's bounds and into
        // the grid's padding.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        // Without a config, the layout manager and padding stay as the recycled view last had
        // them.
        if (configBean != null){
            // columns must be at least 1, since GridLayoutManager rejects a span count below 1.
            int column = configBean.columns;

            // A new layout manager on each bind means a recycled view takes this bean's column
            // count instead of keeping an earlier one.
            GridLayoutManager layoutManager = new GridLayoutManager(context,column);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context,configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(context,configBean.paddingBottom));
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(),configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(),configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(),configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(),configBean.paddingBottom));
        }

        // With no items, the adapter is cleared so no rows from an earlier bind remain.
        if (textListBean.items.size() > 0){
            QUIRecyclerAdapter textListAdapter = new QUIRecyclerAdapter(context);
            // The inner binder gets the parent bean so every row can reach the shared config and
            // pageCode.
            textListAdapter.getAdapterAttacher().addBinder(new TextListDataBinder(textListBean));

            // The adapter's data is a list of Object, so the typed items are converted before
            // being handed over.
            List<Object> items = FloorListUtils.convert2ObjectList(textListBean.items);
            recyclerView.setAdapter(textListAdapter);
            textListAdapter.getAdapterDatas().setDatas(items);
        } else {
            recyclerView.setAdapter(null);
        }
    }


    /**
     * Draws one entry of the list. It is created per outer bind, so parentBean always matches the
     * list being shown.
     */
    public static class TextListDataBinder implements QUIAdapterBinder {
        /**
         * Source of the config and pageCode shared by all rows; never replaced after construction.
         */
        private TextListBean parentBean;
        public TextListDataBinder(TextListBean parentBean){
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int viewType, Object itemData) {
            return itemData.getClass() == TextListBean.TextListItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_text_list_data_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int index, Object itemData) {
            final TextListBean.TextListItem item = (TextListBean.TextListItem)itemData;
            BorderRelativeLayout relativeLayout = (BorderRelativeLayout) holder.findView(R.id.rl_border_layout);
            TextListBean.ConfigBean configBean = parentBean.config;
            FloorTextView fltTextView = (FloorTextView) holder.findView(R.id.tv_title);
            final ImageView iconView = (ImageView) holder.findView(R.id.iv_right_arrow);

            // Clipping is off so the corner tag, placed by its top and right margins, can extend
            // outside the row.
            relativeLayout.setClipChildren(false);
            relativeLayout.setClipToPadding(false);
            fltTextView.setText(item.text);
            if (configBean != null) {
                // The configured size is halved before use as a text size in sp, so a fontSize of
                // 28 becomes 14 sp.
                fltTextView.setTextSize(configBean.fontSize/2);
                fltTextView.setMaxLines(configBean.textLines);
                fltTextView.setEllipsize(TextUtils.TruncateAt.END);
                fltTextView.setTextColor(ColorUtil.parseColor(configBean.color, "#333333"));
                fltTextView.setTextFontWeight(configBean.fontWeight);

                int fontHeight = FloorTextUtil.getFontHeight(configBean.fontSize /2);
                int textSpace = FloorTextUtil.getTextSpaceHeight(configBean.fontSize /2);
                // Extra spacing is added only when the converted lineHeight exceeds the font
                // height by more than the text space. For example, a lineHeight of 40 px with a
                // font height of 30 and a text space of 6 gives 10 > 6, so 10 px is added.
                if ((FloorScreenUtil.spx2Lpx(relativeLayout.getContext(),configBean.lineHeight) - fontHeight) >textSpace){
                    fltTextView.setLineSpacing(FloorScreenUtil.spx2Lpx(relativeLayout.getContext(),configBean.lineHeight) - fontHeight,1);
                }
            }

            if (item.linkConfig != null) {
                // The click builds a ComponentData from the item's source fields and link settings
                // plus the parent's pageCode, then posts it on the event bus.
                holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ComponentData componentData = new ComponentData();
                        componentData.sourceName = item.$sourceName;
                        componentData.sourceType = item.$sourceType;
                        componentData.linkConfig = item.linkConfig;
                        componentData.pageCode = parentBean.pageCode;
                        // Receivers subscribe by this event code, so it must stay in step with the
                        // code they listen for.
                        EventBusUtil.post(Event.create(590849, componentData));
                    }
                });
            } else {
                // The listener is cleared so a recycled holder does not keep the link of an item
                // it showed before.
                holder.getItemView().setOnClickListener(null);
            }

            // Tag text takes precedence over a tag icon; the icon is used only when the text is
            // empty.
            if (item.angle != null) {
                TextView tag = (TextView) holder.findView(R.id.tv_tag);
                ImageView tagView = (ImageView) holder.findView(R.id.iv_tag);
                if (!TextUtils.isEmpty(item.angle.text)) {
                    tag.setText(item.angle.text);
                    tag.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                // With tag text but no tag config, the method returns here, so the padding,
                // margins, border and suffix icon steps below are not applied to this row.
                if (item.angle.config == null) {
                    return;
                }
                    tag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                    tag.setTextSize(item.angle.config.fontSize / 2);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                    // The tag's corner radius is a fixed 20 px and is not converted.
                    drawable.setCornerRadius(20);
                    tag.setBackground(drawable);

                // The top and right margins offset the tag from the row's top-right area.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tag.getLayoutParams();
                params.setMargins(0, FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.top), FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.right), 0);
                tag.setLayoutParams(params);

                // A size is set only when both width and height are positive; otherwise the tag
                // keeps its layout size.
                if (item.angle.config.height > 0 && item.angle.config.width > 0) {
                    params.width = FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.width);
                    params.height = FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.height);
                }

                params.setMargins(0, FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.top), FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.right), 0);
                tag.setLayoutParams(params);
            } else if (!TextUtils.isEmpty(item.angle.icon)) {

                // Without a config, the icon keeps the size and margins it already has in the
                // layout.
                if (item.angle.config != null) {
                    RelativeLayout.LayoutParams icodeParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
                    icodeParams.height = FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.height);
                    icodeParams.width = FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.width);
                    icodeParams.setMargins(0, FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.top), FloorScreenUtil.spx2Lpx(tagView.getContext(), item.angle.config.right), 0);
                    tagView.setLayoutParams(icodeParams);
                }
                tag.setVisibility(View.GONE);
                tagView.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(tagView, item.angle.icon);
            }
        } else {
            // With no tag at all, both tag views are hidden so a recycled row shows no stale tag.
            holder.findView(R.id.tv_tag).setVisibility(View.GONE);
            holder.findView(R.id.iv_tag).setVisibility(View.GONE);
        }

            // Everything below depends on the shared config, so without one the row keeps its
            // layout defaults.
            if (configBean == null){
                return;
            }

            // The right padding reserves room beside the text for the suffix icon.
            fltTextView.setPadding(fltTextView.getPaddingLeft(), fltTextView.getPaddingTop(), FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(),configBean.iconSpace), fltTextView.getPaddingBottom());

            // Fresh params replace any margins a recycled row carried from before.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int verticalMargin = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), configBean.verticalSpace);
            int horizontalMargin = FloorScreenUtil.spx2Lpx(holder.getItemView().getContext(), configBean.horizontalSpace) / 2;

            // Each side gets half the spacing, so neighbours add up to the full gap. A
            // verticalSpace that converts to 20 px gives 10 above and 10 below. The horizontal
            // value is halved after conversion, so 24 px becomes 12 per side.
            relativeParams.setMargins(horizontalMargin, verticalMargin / 2, horizontalMargin, verticalMargin / 2);
            holder.getItemView().setLayoutParams(relativeParams);
            holder.getItemView().setPadding(
                    FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), configBean.paddingLeft),
                    FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), configBean.paddingTop),
                    FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), configBean.paddingRight),
                    FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), configBean.paddingBottom));

            // With no bottom border configured, the gap below the title stays 0.
            int space = 0;
            if (configBean != null && configBean.borderBottom != null) {
                space = FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), configBean.borderBottom.space);
            }

            BorderRelativeLayout borderLayout = (BorderRelativeLayout) holder.findView(R.id.iv_line);
            RelativeLayout.LayoutParams borderLayoutParams = (RelativeLayout.LayoutParams) borderLayout.getLayoutParams();
            // The border view is laid out below the title, pushed down by the border gap.
            borderLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            borderLayoutParams.setMargins(0, space, 0, 0);
            borderLayout.setLayoutParams(borderLayoutParams);
            if (configBean.borderBottom == null) {
                borderLayout.setNeedBottomBorder(false);
            } else {
                // "dashed" and "dotted" choose those styles, "unset" turns the border off, and any
                // other value draws a solid border.
                if ("dashed".equals(configBean.borderBottom.style)) {
                    borderLayout.setNeedBottomDashBorder(true);
                } else if ("dotted".equals(configBean.borderBottom.style)) {
                    borderLayout.setNeedBottomDotBorder(true);
                } else if ("unset".equals(configBean.borderBottom.style)) {
                    borderLayout.setNeedBottomBorder(false);
                } else {
                    borderLayout.setNeedBottomBorder(true);
                }

                // The stroke width is one unit converted to pixels, so it scales with the screen
                // like other sizes.
                borderLayout.setBorderStrokeWidth(FloorScreenUtil.spx2Lpx(relativeLayout.getContext(), 1.0F));
                borderLayout.setBorderColor(ColorUtil.parseColor(configBean.borderBottom.color, "#eeeeee"));
            }

            // With a suffix icon, its size comes from the config and its image is loaded from the
            // icon url; without one, the arrow view is hidden.
            if (configBean.suffixIcon != null){
                iconView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                iconParams.height = FloorScreenUtil.spx2Lpx(iconView.getContext(),configBean.suffixIcon.height);
                iconParams.width = FloorScreenUtil.spx2Lpx(iconView.getContext(),configBean.suffixIcon.width);
                iconView.setLayoutParams(iconParams);
                ImageUtil.loadImage(iconView, configBean.suffixIcon.url);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
