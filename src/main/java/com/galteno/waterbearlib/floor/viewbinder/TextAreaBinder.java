/*
 * Renders a TextAreaBean as a grid of text cells. The outer binder gives the RecyclerView a
 * GridLayoutManager with config.columns columns and the configured padding, then attaches a fresh
 * QUIRecyclerAdapter whose only binder is a TextAreaDataBinder holding the same bean. Each cell
 * binding reads its style from the parent bean's shared config: size, spacing, background, border,
 * font and line height. The text, tag ("angle") and link come from the item itself. Clicking a
 * cell that has a link posts a ComponentData event on the event bus, carrying the link, the source
 * fields and the bean's pageCode.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Color;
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
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.TextAreaBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.floor.utils.FloorTextUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * Adapter binder for TextAreaBean rows; it keeps no state of its own.
 */
public class TextAreaBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int type, Object item) {
        // Exact class comparison, so subclasses of TextAreaBean are not accepted.
        return item.getClass() == TextAreaBean.class;
    }

    @Override
    public int getBinderContentView() {
        // Uses the same single-RecyclerView layout that the tab pages inflate.
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int dataPosition, Object data) {
        TextAreaBean bean = (TextAreaBean) data;
        TextAreaBean.ConfigBean config = bean.config;
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);
        // Without config, no layout manager or padding is set here.
        if(null != config){
            // config.columns is used as the span count, which GridLayoutManager requires to be at
            // least 1.
            GridLayoutManager manager = new GridLayoutManager(context,config.columns);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(manager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }
        // bean.items must not be null. An empty list clears the list's adapter.
        if(bean.items.size() > 0){
            // A new adapter is built on each bind, and its binder holds this bean, so every cell
            // reads the current bean's config.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            adapter.getAdapterAttacher().addBinder(new TextAreaDataBinder(bean));
            List<Object> objectList = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            // The data is set after the adapter is attached; FloorListUtils turns the items into
            // the objects that TextAreaDataBinder accepts.
            adapter.getAdapterDatas().setDatas(objectList);
        } else {
            recyclerView.setAdapter(null);
        }
    }


    /**
     * Binds one cell; it keeps the parent bean because the shared style and the pageCode live
     * there, not on the item.
     */
    public static class TextAreaDataBinder implements QUIAdapterBinder {

        private TextAreaBean parentBean;
        public TextAreaDataBinder(TextAreaBean data){
            this.parentBean = data;
        }

        @Override
        public boolean accept(int type, Object item) {
            return item.getClass() == TextAreaBean.TextAreaItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_text_list_data_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int dataPosition, Object data) {
            final TextAreaBean.TextAreaItem item = (TextAreaBean.TextAreaItem) data;
            BorderRelativeLayout rlBorderLayout = (BorderRelativeLayout) holder.findView(R.id.rl_border_layout);
            FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
            tvTitle.setText(item.text);
            // Only items with a link make the whole cell clickable.
            if(null != item.linkConfig){
                holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The payload is built at click time from the item's source fields and
                        // link plus the parent's pageCode.
                        ComponentData data = new ComponentData();
                        data.sourceName = item.$sourceName;
                        data.sourceType = item.$sourceType;
                        data.linkConfig = item.linkConfig;
                        data.pageCode = parentBean.pageCode;
                        // The payload is posted on the event bus with a fixed event code; this
                        // binder does not act on the link itself.
                        EventBusUtil.post(Event.create(590849, data));
                    }
                });
            } else {
                // Clearing the listener matters because cell holders are reused, and an item
                // without a link must not keep an earlier item's click.
                holder.getItemView().setOnClickListener(null);
            }

            TextAreaBean.ConfigBean config = parentBean.config;

            // Tag text takes precedence over the icon; if both are empty, the tag views keep their
            // current visibility.
            if(null != item.angle){
                TextView tvTag = (TextView) holder.findView(R.id.tv_tag);
                ImageView tvIcon = (ImageView) holder.findView(R.id.iv_tag);
                if(!TextUtils.isEmpty(item.angle.text)){
                    tvTag.setText(item.angle.text);
                    // A missing or malformed tag colour falls back to the default.
                    tvTag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                    // Half the configured size in sp, so a fontSize of 24 shows as 12sp.
                    tvTag.setTextSize(item.angle.config.fontSize / 2);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                    // The corner radius of 20 is in raw pixels and is not converted.
                    drawable.setCornerRadius(20);
                    tvTag.setBackground(drawable);
                    tvTag.setVisibility(View.VISIBLE);
                    tvIcon.setVisibility(View.GONE);
                }else if(!TextUtils.isEmpty(item.angle.icon)){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvIcon.getLayoutParams();
                    // The icon size and its top and right margins come from the angle config and
                    // are converted like the other sizes.
                    layoutParams.height = FloorScreenUtil.spx2Lpx(tvIcon.getContext(), item.angle.config.height);
                    layoutParams.width = FloorScreenUtil.spx2Lpx(tvIcon.getContext(), item.angle.config.width);
                    ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, FloorScreenUtil.spx2Lpx(tvIcon.getContext(), item.angle.config.top)
                            , FloorScreenUtil.spx2Lpx(tvIcon.getContext(), item.angle.config.right), 0);
                    tvIcon.setLayoutParams(layoutParams);
                    tvTag.setVisibility(View.GONE);
                    tvIcon.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(tvIcon, item.angle.icon);
                }
            } else {
                holder.findView(R.id.tv_tag).setVisibility(View.GONE);
                holder.findView(R.id.iv_tag).setVisibility(View.GONE);
            }
                if(null != config){
                    if(null != config.innerPadding){
                        tvTitle.setPadding(FloorScreenUtil.spx2Lpx(tvTitle.getContext(), config.innerPadding.left), 0, FloorScreenUtil.spx2Lpx(tvTitle.getContext(), config.innerPadding.right)
                                , 0);
                    }
                    // New params are built on each bind, so the height follows itemHeight and the
                    // margins are recomputed rather than added up.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ((RelativeLayout.LayoutParams) layoutParams).height = FloorScreenUtil.spx2Lpx(context, config.itemHeight);
                    int verticalSpace = FloorScreenUtil.spx2Lpx(context, config.verticalSpace);
                    // Both spacings end up halved on each side, so neighbours sit one full spacing
                    // apart: a converted verticalSpace of 20 gives 10 above and 10 below each
                    // cell.
                    int horizontalSpace = FloorScreenUtil.spx2Lpx(context, config.horizontalSpace) / 2;
                    ((RelativeLayout.LayoutParams) layoutParams).setMargins(horizontalSpace, verticalSpace / 2
                            , horizontalSpace, verticalSpace / 2);
                    holder.getItemView().setLayoutParams(layoutParams);

                    if(null != config.background){
                        rlBorderLayout.setBackgroundColor(ColorUtil.parseColor(config.background.color, "#00000000"));
                    }

                    if(null != config.border){
                        float[] corners = new float[]{
                                FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius),
                                FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius)};
                        // The raw background colour string is kept separately, because the last
                        // border branch below passes it as the stroke colour.
                        String backgroundColor = null != config.background ? config.background.color : null;
                        // Without a background the fill stays transparent, as the plain background above.
                        int backgroundFill = null != config.background ? ColorUtil.parseColor(backgroundColor, "#333333") : Color.TRANSPARENT;
                        // Dashed border: 3dp dashes with 2dp gaps; dotted uses half-dip dashes and
                        // gaps, matching the half-dip stroke.
                        if("dashed".equals(config.border.style)){
                            rlBorderLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), corners, backgroundFill
                                    , config.border.color, DensityUtil.dp2px(3f), DensityUtil.dp2px(2f));
                        }else if("dotted".equals(config.border.style)){
                            rlBorderLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), corners, backgroundFill
                                    , config.border.color, UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                        }else if("solid".equals(config.border.style)) {
                            // Solid borders use the configured border colour.
                            rlBorderLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), corners, config.border.color, backgroundFill);
                        }else{
                            // Any other style uses the background colour as the stroke colour, so
                            // the edge blends into the fill while the corners still apply.
                            rlBorderLayout.setRectangleBorder(UIUtil.dip2px(context, 0.5), corners, backgroundColor, backgroundFill);
                        }
                    }
                    tvTitle.setTextSize(config.fontSize / 2);
                    // Text beyond textLines is cut off with an ellipsis at the end.
                    tvTitle.setMaxLines(config.textLines);
                    tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                    tvTitle.setTextAlign(config.textAlign);
                    tvTitle.setTextColor(ColorUtil.parseColor(config.color, "#333333"));
                    tvTitle.setTextFontWeight(config.fontWeight);
                    // The font metrics are taken at the same halved size used for the text, so the
                    // line-height comparison matches what is drawn.
                    int fontHeight = FloorTextUtil.getFontHeight(config.fontSize / 2);
                    int textSpaceHeight = FloorTextUtil.getTextSpaceHeight(config.fontSize / 2);

                    // Extra spacing is added only when the converted line height exceeds the font
                    // height by more than the text's own spacing. For example, a converted line
                    // height of 40 with fontHeight 20 and textSpaceHeight 5 adds 20.
                    if(FloorScreenUtil.spx2Lpx(context, config.lineHeight) - fontHeight > textSpaceHeight){
                        // A multiplier of 1.0 keeps the font's own spacing; only the difference is
                        // added.
                        tvTitle.setLineSpacing(FloorScreenUtil.spx2Lpx(context, config.lineHeight) - fontHeight, 1.0f);
                    }

                }
        }
    }
}
