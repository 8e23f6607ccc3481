/*
 * Renders a floor of image-and-text cards as a grid nested inside one row of the outer list. The
 * outer binder sizes and pads the inner RecyclerView from the bean's config. It then gives the
 * RecyclerView a fresh adapter whose only binder is ImageTextVerticalDataBinder, built with the
 * same bean. Each card reads that shared config for spacing, size, border and text styles, and the
 * bean's pageCode for its click event. A card shows an image, an optional title and subtitle, and
 * an optional corner tag drawn either as styled text or as an icon.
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
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ImageTextVerticalBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        // Matches only the exact bean class, so subclasses of ImageTextVerticalBean are not picked
        // up by this binder.
        return data.getClass() == ImageTextVerticalBean.class ;
    }

    @Override
    public int getBinderContentView() {
        // The layout must contain a RecyclerView with id rv, which bindDataToView looks up.
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        final ImageTextVerticalBean bean = (ImageTextVerticalBean) data;
        ImageTextVerticalBean.ConfigBean config = bean.config;
        final RecyclerView recyclerView = holder.findView(R.id.rv);
        // Nested scrolling is off so the inner grid does not take part in the outer list's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // With no config, the layout manager and padding are left as they were, either from
        // inflation or from an earlier bind of this recycled row.
        if (null != config){
            // config.columns is the span count; GridLayoutManager rejects a value below 1, so the
            // config must give at least one column.
            GridLayoutManager manager = new GridLayoutManager(context,config.columns);

            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(context,config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context,config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context,config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context,config.paddingBottom));
            recyclerView.setLayoutManager(manager);

            recyclerView.setPadding(
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }

        // items must be non-null. When the list is empty the previous adapter is cleared.
        if (bean.items.size() > 0) {
            // A new adapter is built on every bind. Its one binder holds this bean, so each cell
            // can read the shared config and pageCode.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            adapter.getAdapterAttacher().addBinder(new ImageTextVerticalDataBinder(bean));
            // The adapter's data set takes plain objects; the child binder then matches each one
            // by its exact item class.
            List<Object> datas = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(datas);
        } else {
            recyclerView.setAdapter(null);
        }

    }

    /**
     * Binds one card of the grid. It is created on each outer bind and holds that floor's bean, so
     * every card of one floor uses the same config.
     */
    public static class ImageTextVerticalDataBinder implements QUIAdapterBinder {

        /**
         * Source of the shared config (layout, border, text and tag sizing) and of the pageCode
         * sent with click events.
         */
        private ImageTextVerticalBean parentBean;

        public ImageTextVerticalDataBinder(ImageTextVerticalBean bean){
            this.parentBean = bean;
        }

        @Override
        public boolean accept(int position, Object data) {
            // Exact class match, so only items of this type are bound here.
            return data.getClass() == ImageTextVerticalBean.ImageTextVerticalItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imagetext_vertical_data_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
            final ImageTextVerticalBean.ImageTextVerticalItem item = (ImageTextVerticalBean.ImageTextVerticalItem)data;
            // Card container that receives the height, margins and border background from the
            // config.
            BorderRelativeLayout rootLayout = holder.findView(R.id.rl_root);

            // A tap sends the item's source name, source type and link config, plus the parent's
            // pageCode, as a ComponentData on the event bus under event id 590081. The listener is
            // replaced on each bind, so a recycled view posts its current item.
            holder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ComponentData data = new ComponentData();
                    data.sourceName = item.$sourceName;
                    data.sourceType = item.$sourceType;
                    data.linkConfig = item.linkConfig;
                    data.pageCode = parentBean.pageCode;
                    EventBusUtil.post(Event.create(590081, data));
                }

            });

            ImageView ivIcon = holder.findView(R.id.iv_icon);
            FloorTextView tvTitle = holder.findView(R.id.tv_title);
            FloorTextView tvSubTitle = holder.findView(R.id.tv_sub_title);

            ImageUtil.loadImage(ivIcon, item.image);
            // Empty or null text hides the view. The non-empty branch sets VISIBLE again because a
            // recycled holder may have been hidden by an earlier item.
            if (TextUtils.isEmpty(item.subTitle)) {
                tvSubTitle.setVisibility(View.GONE);
            }else{
                tvSubTitle.setText(item.subTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(item.text)){
                tvTitle.setVisibility(View.GONE);
            }else{
                tvTitle.setText(item.text);
                tvTitle.setVisibility(View.VISIBLE);
            }

            ImageTextVerticalBean.ConfigBean config = parentBean.config;
            // Without a config, only the image, texts and click handler are bound. Sizes, borders,
            // styles and the corner tag keep whatever the view already had.
            if (null == config) {
                return;
            }

            // Fresh params replace the item view's params on every bind. Half of verticalSpace
            // goes on each side, so two neighbours sit a full verticalSpace apart, and rowSpace
            // goes below; for example, verticalSpace 20 gives 10 on each side.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), 0, FloorScreenUtil.spx2Lpx(context, config.verticalSpace / 2), FloorScreenUtil.spx2HLpx(context, config.rowSpace));
            holder.getItemView().setLayoutParams(layoutParams1);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            // Card height comes from config.height through the height conversion, and the config
            // padding values are applied here as the card's margins inside its cell.
            layoutParams.height = FloorScreenUtil.spx2HLpx(context, config.height);
            layoutParams.setMargins(
                    FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom)
            );
            rootLayout.setLayoutParams(layoutParams);

            if (null != config.border) {
                // The fill uses backgroundColor, falling back to transparent. It is built only
                // when a border config exists; otherwise the card background is not touched.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ColorUtil.parseColor(config.backgroundColor, "#00000000"));

                // GradientDrawable takes eight radii as x,y pairs in the order top-left,
                // top-right, bottom-right, bottom-left, so each corner's value is repeated for
                // both axes.
                gradientDrawable.setCornerRadii(new float[]{
                        FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius), FloorScreenUtil.spx2Lpx(context, config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius), FloorScreenUtil.spx2Lpx(context, config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius), FloorScreenUtil.spx2Lpx(context, config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius), FloorScreenUtil.spx2Lpx(context, config.border.leftBottomRadius)
                });

                // The stroke is 0.5dp wide. dashed uses 3dp dashes with 2dp gaps, dotted uses
                // 0.5dp dashes with 0.5dp gaps, and any other style draws no stroke. A missing or
                // malformed border.color falls back to transparent.
                if ("solid".equals(config.border.style)) {
                    gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5f), ColorUtil.parseColor(config.border.color, "#00000000"));
                } else if ("dashed".equals(config.border.style)) {
                    gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5f), ColorUtil.parseColor(config.border.color, "#00000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if ("dotted".equals(config.border.style)) {
                    gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5f), ColorUtil.parseColor(config.border.color, "#00000000"), UIUtil.dip2px(context, 0.5f), UIUtil.dip2px(context, 0.5f));
                }

                // With neither title nor subtitle, the image gets a 0.5dp margin all round. That
                // equals the stroke width, keeping the image inside the border.
                if (TextUtils.isEmpty(item.subTitle) && TextUtils.isEmpty(item.text)) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                    layoutParams2.setMargins(UIUtil.dip2px(context, 0.5f), UIUtil.dip2px(context, 0.5f), UIUtil.dip2px(context, 0.5f), UIUtil.dip2px(context, 0.5f));
                    ivIcon.setLayoutParams(layoutParams2);
                }

                rootLayout.setBackground(gradientDrawable);
            }

            // config is non-null from here on. The title's top gap is config.space and the
            // subtitle's is textSpace; each margin is set only for non-empty text, since hidden
            // views take no space.
            if (!TextUtils.isEmpty(item.text)) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams2.setMargins(0, FloorScreenUtil.spx2Lpx(context,config.space),0,0);
                tvTitle.setLayoutParams(layoutParams2);
            }

            if (!TextUtils.isEmpty(item.subTitle)) {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvSubTitle.getLayoutParams();
                layoutParams2.setMargins(0, FloorScreenUtil.spx2Lpx(context,config.textSpace),0,0);
                tvSubTitle.setLayoutParams(layoutParams2);
            }

            // Style and alignment are passed to both FloorTextViews as given by the shared config,
            // so all cards of one floor match.
            tvSubTitle.setTextStyle(config.subTextStyle);
            tvTitle.setTextStyle(config.textStyle);
            tvTitle.setTextAlign(config.align);
            tvSubTitle.setTextAlign(config.align);
            // Image size changes only when imageStyle is present; otherwise the layout's size
            // stays.
            if(null != config.imageStyle){
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                layoutParams2.height = FloorScreenUtil.spx2Lpx(ivIcon.getContext(),config.imageStyle.height);
                layoutParams2.width = FloorScreenUtil.spx2Lpx(ivIcon.getContext(),config.imageStyle.width);
                ivIcon.setLayoutParams(layoutParams2);
            }

            // The corner tag shows text when angle.text is non-empty, otherwise an icon when
            // angle.icon is non-empty. With neither set, the tag views are left unchanged.
            if(null != item.angle){

                TextView tvTag = holder.findView(R.id.tv_tag);
                ImageView ivTag = holder.findView(R.id.iv_tag);

                if(!TextUtils.isEmpty(item.angle.text)){
                    tvTag.setText(item.angle.text);
                    tvTag.setVisibility(View.VISIBLE);
                    ivTag.setVisibility(View.GONE);
                    // Without a tag config, the text is shown with the layout's styling and the
                    // method ends; nothing else is skipped, since this is the last step.
                    if (null == item.angle.config) {
                        return;
                    }
                    // A missing or malformed colour falls back to the default.
                    tvTag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                    // Text size is half of fontSize (for example, 24 becomes 12), passed to
                    // setTextSize as sp.
                    tvTag.setTextSize(item.angle.config.fontSize / 2);

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                    // The corner radius is a fixed 20 pixels, not converted for screen density.
                    gradientDrawable.setCornerRadius(20f);
                    tvTag.setBackground(gradientDrawable);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
                    // Width and height are overridden only when both are positive. Otherwise the
                    // tag keeps its layout size but still gets the top and right offsets below.
                    if (item.angle.config.height > 0 && item.angle.config.width > 0) {
                        layoutParams2.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                        layoutParams2.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(),item.angle.config.height);
                    }
                    layoutParams2.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(),item.angle.config.top),FloorScreenUtil.spx2Lpx(ivTag.getContext(),item.angle.config.right),0);
                    tvTag.setLayoutParams(layoutParams2);
                }else{
                    if(!TextUtils.isEmpty(item.angle.icon)){
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivTag.getLayoutParams();
                        layoutParams2.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                        layoutParams2.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                        // The icon's left margin is minus its own width minus the right offset,
                        // which pulls it leftwards. For example, width 40px and right 10px give a
                        // left margin of -50px, with top used as the top margin.
                        layoutParams2.setMargins(-layoutParams2.width - FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top), 0, 0);
                        ivTag.setLayoutParams(layoutParams2);
                        // The text tag is hidden and the icon shown, so the view shows only one of
                        // the two.
                        tvTag.setVisibility(View.GONE);
                        ivTag.setVisibility(View.VISIBLE);
                        ImageUtil.loadImage(ivTag, item.angle.icon);
                    }
                }
            }
        }
    }
}
