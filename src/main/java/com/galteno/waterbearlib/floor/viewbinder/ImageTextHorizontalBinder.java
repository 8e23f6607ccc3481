/*
 * Renders a floor of image-text entries as a grid inside a nested RecyclerView. The outer binder
 * accepts an ImageTextHorizontalBean, sets the grid's column count and padding from its config,
 * then builds a new adapter whose only binder is ImageTextHorizontalDataBinder, which holds the
 * parent bean. Each inner bind reads that shared parent config for cell spacing, borders, text
 * alignment, icons and corner tags. A click posts the item's link data together with the parent
 * page code. Cell margins depend on the item's row and column, so the grid's outer edges get no
 * spacing.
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
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.BorderRelativeLayout;
import com.galteno.widget.FloorTextView;

import java.util.List;

public class ImageTextHorizontalBinder implements QUIAdapterBinder {
    @Override
    public boolean accept(int position, Object itemData) {
        // Matches the exact class only, so subclasses of the bean are not accepted by this binder.
        return itemData.getClass() == ImageTextHorizontalBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder quiAdapterHolder, int positionInData, Object itemData) {
        final ImageTextHorizontalBean bean = (ImageTextHorizontalBean) itemData;
        final ImageTextHorizontalBean.Config config = bean.config;
        final RecyclerView recyclerView = (RecyclerView) quiAdapterHolder.findView(R.id.rv);
        // The inner grid is laid out inside another scrolling list, so nested scrolling is turned
        // off and clipping disabled so content extending into padding or past child bounds stays
        // visible.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        if (config != null) {
            // GridLayoutManager throws IllegalArgumentException for a span count below 1, so
            // config.columns must be at least 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, config.columns);
            // Config padding is in the config's own units and converted by FloorScreenUtil.spx2Lpx
            // before being applied as pixels.
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, config.paddingBottom));
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setPadding(FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(recyclerView.getContext(), config.paddingBottom));
        }

        // bean.items must be non-null. When it is empty, the adapter is cleared.
        if (bean.items.size() > 0) {
            // A new adapter is built on every bind, so the previous item list is replaced rather
            // than updated.
            QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context);
            adapter.getAdapterAttacher().addBinder(new ImageTextHorizontalDataBinder(bean));
            // The items are converted to a plain object list because the adapter matches binders
            // against each element's runtime class.
            List list = FloorListUtils.convert2ObjectList(bean.items);
            recyclerView.setAdapter(adapter);
            adapter.getAdapterDatas().setDatas(list);
        } else {
            // An empty item list detaches any adapter left from an earlier bind of this holder.
            recyclerView.setAdapter(null);
        }

    }

    /**
     * Binds one grid cell; every cell of the floor shares the same parent bean, and through it the
     * same config, column count and item count.
     */
    public static class ImageTextHorizontalDataBinder implements QUIAdapterBinder {
        private ImageTextHorizontalBean parentBean;

        public ImageTextHorizontalDataBinder(ImageTextHorizontalBean parentBean) {
            this.parentBean = parentBean;
        }

        @Override
        public boolean accept(int position, Object itemData) {
            return itemData.getClass() == ImageTextHorizontalBean.ImageTextHorizontalItem.class;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.floor_imagetext_horizontal_data_item;
        }

        @Override
        public void bindDataToView(Context context, final QUIAdapterHolder quiAdapterHolder, int positionInData, Object itemData) {
            final ImageTextHorizontalBean.ImageTextHorizontalItem item = (ImageTextHorizontalBean.ImageTextHorizontalItem) itemData;
            final BorderRelativeLayout rlBorderLayout = (BorderRelativeLayout) quiAdapterHolder.findView(R.id.rl_border_layout);
            rlBorderLayout.setClipChildren(false);
            rlBorderLayout.setClipToPadding(false);
            final RelativeLayout rlItem = (RelativeLayout) quiAdapterHolder.findView(R.id.rl_item);
            rlItem.setClipChildren(false);
            rlItem.setClipToPadding(false);
            final FloorTextView floorTitle = (FloorTextView) quiAdapterHolder.findView(R.id.tv_title);
            final FloorTextView tvSubTitle = (FloorTextView) quiAdapterHolder.findView(R.id.tv_sub_title);
            floorTitle.setText(item.text);
            //存在副标题，新加小字
            if (!TextUtils.isEmpty(item.subTitle)) {
                //副标题显示
                tvSubTitle.setText(item.subTitle);
                tvSubTitle.setVisibility(View.VISIBLE);
            } else {
                // Without a subtitle, the subtitle is hidden and the title is centered vertically
                // in its container.
                tvSubTitle.setVisibility(View.GONE);
                //主标题垂直居中
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floorTitle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                floorTitle.setLayoutParams(layoutParams);
            }


            //点击事件
            quiAdapterHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The click carries the item's source name, source type and link config plus
                    // the parent page code, posted under the same event code the marquee binder
                    // uses.
                    ComponentData componentData = new ComponentData();
                    componentData.sourceName = item.$sourceName;
                    componentData.sourceType = item.$sourceType;
                    componentData.linkConfig = item.linkConfig;
                    componentData.pageCode = parentBean.pageCode;
                    EventBusUtil.post(Event.create(590081, componentData));
                }
            });

            final ImageTextHorizontalBean.Config config = parentBean.config;
            // Without a config only the title, subtitle and click are bound; margins, borders,
            // icons and tags keep whatever the layout or an earlier bind left.
            if (null == config) {
                return;
            }
            // 此处算的是每个item的margin
            // 行数
            double totalLine = Math.ceil(Float.parseFloat(""+parentBean.items.size()) / parentBean.config.columns);
            double currentLine = Math.ceil(Float.parseFloat ((positionInData + 1) +"")/ parentBean.config.columns);
            int bottomMargin = 0;
            // Half the line space goes below every row but the last and half above every row but
            // the first, so neighbouring rows are lineSpace apart while the grid's top and bottom
            // edges get none.
            if (currentLine < totalLine) {
                //非最后一行
                bottomMargin = parentBean.config.lineSpace / 2;
            }
            int topMargin = 0;
            if (currentLine != 1) {
                //非首行
                topMargin = parentBean.config.lineSpace / 2;
            }

            int right = 0;
            // col is the 1-based column, except the last column gives 0. Example with 3 columns:
            // position 0 gives 1, position 2 gives 0, position 3 gives 1.
            int col = (positionInData + 1) % parentBean.config.columns;
             if (col !=0){
                 right = parentBean.config.verticalSpace / 2;
             }

            int left = 0;
            // With one column col is always 0, which would pass the 1 != col test, so the columns
            // check keeps the single column free of a left margin; the right margin is also 0
            // there because col is 0.
            if (1 != col && parentBean.config.columns != 1) {
                //非首列
                left = parentBean.config.verticalSpace / 2;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Horizontal margins are converted with spx2Lpx and vertical ones with spx2HLpx.
            layoutParams.setMargins(FloorScreenUtil.spx2Lpx(quiAdapterHolder.getItemView().getContext(), left),
                    FloorScreenUtil.spx2HLpx(rlBorderLayout.getContext(), topMargin),
                    FloorScreenUtil.spx2Lpx(quiAdapterHolder.getItemView().getContext(), right),
                    FloorScreenUtil.spx2HLpx(rlBorderLayout.getContext(), bottomMargin));
            // New layout params replace the item view's previous ones, so margins from an earlier
            // position do not carry over.
            quiAdapterHolder.getItemView().setLayoutParams(layoutParams);

            TextStyle subTextStyle = config.subTextStyle;
            TextStyle textStyle = config.textStyle;
            //底部边框
            if (1 == parentBean.config.columns) {
                if (config.borderBottom == null) {
                    rlBorderLayout.setNeedBottomBorder(false);
                } else {
                    if ("dashed".equals(config.borderBottom.style)) {
                        rlBorderLayout.setNeedBottomDashBorder(true);
                    } else if ("dotted".equals(config.borderBottom.style)) {
                        rlBorderLayout.setNeedBottomDotBorder(true);
                    } else if ("unset".equals(config.borderBottom.style)) {
                        rlBorderLayout.setNeedBottomBorder(false);
                    } else {
                        rlBorderLayout.setNeedBottomBorder(true);
                    }
                    // The border is 1 dp wide. Its color falls back to fully transparent when the
                    // config color cannot be parsed.
                    rlBorderLayout.setBorderStrokeWidth(UIUtil.dip2px(rlBorderLayout.getContext(), 1));
                    rlBorderLayout.setBorderColor(ColorUtil.parseColor(config.borderBottom.color, "#00000000"));
                    //调整space
                    RelativeLayout.LayoutParams layoutBottomParams = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The inner item gets a bottom margin of borderBottom.space, which separates
                    // the content from the border drawn by the outer layout.
                    layoutBottomParams.setMargins(0, 0, 0,
                            FloorScreenUtil.spx2Lpx(quiAdapterHolder.getItemView().getContext(), config.borderBottom.space));
                    rlItem.setLayoutParams(layoutBottomParams);
                }
            }
            //主题文字行高
            floorTitle.setTextStyle(textStyle);
            //文字间距
            int textSpace = FloorScreenUtil.spx2Lpx(quiAdapterHolder.getItemView().getContext(), config.textSpace);
            // The gap below the title is textSpace only when a subtitle exists and alignment is
            // not "between"; in "between" mode the subtitle sits beside the title, so no vertical
            // gap is used.
            floorTitle.setPadding(0, 0, 0, "between".equals(config.textAlign) ? 0 : TextUtils.isEmpty(item.subTitle) ? 0 : textSpace);
            RelativeLayout.LayoutParams subTitleLayoutParams = (RelativeLayout.LayoutParams) tvSubTitle.getLayoutParams();
            // Left alignment stacks the subtitle under the title. Setting a rule entry to 0 clears
            // it, which undoes vertical centering added for either view.
            if ("left".equals(config.textAlign)) {
                //左对齐
                RelativeLayout.LayoutParams titleLayoutP = (RelativeLayout.LayoutParams) floorTitle.getLayoutParams();
                titleLayoutP.getRules()[RelativeLayout.CENTER_VERTICAL] = 0;
                floorTitle.setLayoutParams(titleLayoutP);
                subTitleLayoutParams.getRules()[RelativeLayout.CENTER_VERTICAL] = 0;
                subTitleLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
            } else if ("between".equals(config.textAlign)) {
                //两端对齐
                subTitleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                subTitleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                //标题区域位于箭头左侧
                RelativeLayout rlSubTitleCon = (RelativeLayout) quiAdapterHolder.findView(R.id.rl_title);
                if (config.rightIcon != null) {
                    RelativeLayout.LayoutParams rlLayOutParam = (RelativeLayout.LayoutParams) rlSubTitleCon.getLayoutParams();
                    rlLayOutParam.removeRule(RelativeLayout.LEFT_OF);
                    rlLayOutParam.addRule(RelativeLayout.LEFT_OF, R.id.iv_right_arrow);
                }
            }
            // The subtitle params are applied here for every alignment, including the one set in
            // the left branch.
            tvSubTitle.setLayoutParams(subTitleLayoutParams);
            //箭头
            if (config.rightIcon != null) {
                // The arrow size comes from the shared config, and its left margin of spaceRight
                // separates it from the text.
                ImageView ivRightArrow = (ImageView) quiAdapterHolder.findView(R.id.iv_right_arrow);
                //箭头设置
                RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) ivRightArrow.getLayoutParams();
                arrowLayoutParams.height = FloorScreenUtil.spx2Lpx(ivRightArrow.getContext(), config.rightIcon.height);
                arrowLayoutParams.width = FloorScreenUtil.spx2Lpx(ivRightArrow.getContext(), config.rightIcon.width);
                ImageUtil.loadImage(ivRightArrow, config.rightIcon.url);
                arrowLayoutParams.setMargins(FloorScreenUtil.spx2Lpx(ivRightArrow.getContext(), config.spaceRight),
                        0, 0, 0);
                ivRightArrow.setLayoutParams(arrowLayoutParams);
            }
            //左边icon
            if (config.leftIcon != null) {
                // The size and right gap of the left icon come from the shared config, while the
                // image is each item's own image.
                ImageView ivLeftIcon = (ImageView) quiAdapterHolder.findView(R.id.iv_left_icon);
                //左边icon设置
                RelativeLayout.LayoutParams leftIconLayoutParams = (RelativeLayout.LayoutParams) ivLeftIcon.getLayoutParams();
                leftIconLayoutParams.height = FloorScreenUtil.spx2Lpx(ivLeftIcon.getContext(), config.leftIcon.height);
                leftIconLayoutParams.width = FloorScreenUtil.spx2Lpx(ivLeftIcon.getContext(), config.leftIcon.width);
                //距右边距离
                leftIconLayoutParams.setMargins(0, 0, FloorScreenUtil.spx2Lpx(ivLeftIcon.getContext(), config.space), 0);
                ivLeftIcon.setLayoutParams(leftIconLayoutParams);
                ImageUtil.loadImage(ivLeftIcon, item.image);
            }
            //右上角
            if (item.angle != null) {
                TextView tvTag = (TextView) quiAdapterHolder.findView(R.id.tv_tag);
                ImageView ivTag = (ImageView) quiAdapterHolder.findView(R.id.iv_tag);
                if (!TextUtils.isEmpty(item.angle.text)) {
                    tvTag.setText(item.angle.text);
                    tvTag.setVisibility(View.VISIBLE);
                    ivTag.setVisibility(View.GONE);
                    // Returning here, or at the icon branch's same check, also skips applying
                    // subTextStyle to the subtitle at the end of the method.
                    if (item.angle.config == null) return;
                    tvTag.setTextColor(ColorUtil.parseColor(item.angle.config.color, "#2A2F38"));
                    // Half of fontSize is passed to setTextSize, which reads the value as sp.
                    tvTag.setTextSize(item.angle.config.fontSize / 2);
                    //设置圆角背景
                    GradientDrawable tagBackground = new GradientDrawable();
                    tagBackground.setColor(ColorUtil.parseColor(item.angle.config.background, "#00000000"));
                    // The tag background uses rounded corners with a radius of 20 pixels, filled
                    // with the config background or transparent.
                    tagBackground.setCornerRadius(20);
                    tvTag.setBackground(tagBackground);
                    RelativeLayout.LayoutParams tvTagParams = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
                    tvTagParams.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), 0);
                    tvTag.setLayoutParams(tvTagParams);
                    //adjust size
                    if (item.angle.config.height > 0 && item.angle.config.width > 0) {
                        tvTagParams.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                        tvTagParams.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                    }
                    tvTagParams.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), 0);
                    tvTag.setLayoutParams(tvTagParams);
                } else if (!TextUtils.isEmpty(item.angle.icon)) {
                    tvTag.setVisibility(View.GONE);
                    ivTag.setVisibility(View.VISIBLE);
                    ImageUtil.loadImage(ivTag, item.angle.icon);
                    if (item.angle.config == null) return;
                    RelativeLayout.LayoutParams ivTagParams = (RelativeLayout.LayoutParams) ivTag.getLayoutParams();
                    ivTagParams.height = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.height);
                    ivTagParams.width = FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.width);
                    ivTagParams.setMargins(0, FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.top),
                            FloorScreenUtil.spx2Lpx(ivTag.getContext(), item.angle.config.right), 0);
                    ivTag.setLayoutParams(ivTagParams);
                } else if (TextUtils.isEmpty(item.angle.text) || TextUtils.isEmpty(item.angle.icon)) {
                    tvTag.setVisibility(View.GONE);
                    ivTag.setVisibility(View.GONE);
                    RelativeLayout rlTitleCon = (RelativeLayout) quiAdapterHolder.findView(R.id.rl_title);
                    RelativeLayout.LayoutParams titleConLayoutParams = (RelativeLayout.LayoutParams) rlTitleCon.getLayoutParams();
                    titleConLayoutParams.setMargins(0, 0, 0, 0);
                    rlTitleCon.setLayoutParams(titleConLayoutParams);
                }
            } else {
                // With no angle data both tag views are hidden so a tag from an earlier bind of
                // this holder does not remain.
                quiAdapterHolder.findView(R.id.tv_tag).setVisibility(View.GONE);
                quiAdapterHolder.findView(R.id.iv_tag).setVisibility(View.GONE);
            }

            //副标题文字行距
            tvSubTitle.setTextStyle(subTextStyle);

        }
    }
}
