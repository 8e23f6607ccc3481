/*
 * Styles one column floor and fills it with nested content. It sets padding, margins, shadow,
 * border and a background colour or image on the views of a recycled item layout, using the bean's
 * config. It then fills a nested vertical RecyclerView with the bean's components. The nested
 * adapter is built from the binder list given to the constructor, so every column renders its
 * children with that same set. Each bind first removes shadow views left by an earlier bind and
 * hides the colour layer, so a recycled holder starts from a known state.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.complexview.ComplexView;
import com.lantavo.complexview.Shadow;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.RoundedCornersImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ColumnBinder implements QUIAdapterBinder {

    /**
     * Handed by reference to FloorAdapterHelper.containerAdapter on every bind.
     */
    private List<QUIAdapterBinder> customViewBinders;

    public ColumnBinder(List<QUIAdapterBinder> customViewBinders) {
        this.customViewBinders = customViewBinders;
    }

    @Override
    public boolean accept(int position, Object data) {
        // Exact class comparison, so subclasses of ColumnBean are not accepted.
        return data.getClass() == ColumnBean.class;
    }


    @Override
    public int getBinderContentView() {
        // ImageSlideBinder uses this same layout; both binders look up R.id.rv in it.
        return R.layout.floor_item_rv;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        ColumnBean bean = (ColumnBean) data;

        FrameLayout rlRoot = (FrameLayout) holder.findView(R.id.rl);
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setNestedScrollingEnabled(false);//解决嵌套滑动冲突
        RoundedCornersImageView rivBg = (RoundedCornersImageView) holder.findView(R.id.iv_bg);
        RelativeLayout rlBg = (RelativeLayout) holder.findView(R.id.rl_bg);
        RelativeLayout rl_bgcolour = (RelativeLayout) holder.findView(R.id.rl_bgcolour);
        // The recycler view, rlBg and rl_bgcolour all get these same converted padding values, so
        // the background layers line up with the content.
        recyclerView.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));
        // The cast assumes the recycler view's parent is a FrameLayout.
        FrameLayout.LayoutParams reLP = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        reLP.setMargins(FloorScreenUtil.spx2Lpx(context, bean.config.marginLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.marginBottom));
        recyclerView.setLayoutParams(reLP);
        rlBg.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));
        // rl_bgcolour shares the recycler view's LayoutParams object, so it gets the same margins.
        rl_bgcolour.setLayoutParams(reLP);
        rl_bgcolour.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));
        // Walking from the last child down means a removal never shifts a child not yet checked.
        // This clears the ComplexView shadows an earlier bind added to this recycled holder.
        for (int i = rlRoot.getChildCount() - 1; i >= 0; i--) {
            if (rlRoot.getChildAt(i) instanceof ComplexView) {
                rlRoot.removeViewAt(i);
            }
        }
        // A shadow is added only when the config has one and its opacity is nonzero.
        if (bean.config.shadow != null && bean.config.shadow.opacity != 0) {
            ComplexView complexView = new ComplexView(context);
            RelativeLayout.LayoutParams complexLP = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            complexLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            complexView.setLayoutParams(complexLP);

            // Eight values, an x and y pair per corner, in the order top-left, top-right,
            // bottom-right, bottom-left. With no border all eight are zero. These are the raw
            // config values, not passed through spx2Lpx.
            float[] radius = bean.config.border == null ? new float[8] : new float[]{bean.config.border.leftTopRadius, bean.config.border.leftTopRadius,
                    bean.config.border.rightTopRadius, bean.config.border.rightTopRadius,
                    bean.config.border.rightBottomRadius, bean.config.border.rightBottomRadius,
                    bean.config.border.leftBottomRadius, bean.config.border.leftBottomRadius};
            // A spread of 0 falls back to 4; for example spread 0 gives Shadow(4, ...) and spread
            // 6 gives Shadow(6, ...).
            Shadow shadow = new Shadow(bean.config.shadow.spread == 0 ? 4 : bean.config.shadow.spread,
                    bean.config.shadow.opacity, bean.config.shadow.color,
                    0, radius, Shadow.Position.CENTER);
            complexView.setShadow(shadow);
            // Inserted at child index 2, so it draws above the first two children and below any
            // later ones. This needs rlBg at least two children left after the removal loop.
            rlRoot.addView(complexView, 2);
        }

        // Hidden by default; only the branch with a border, an image and a colour shows it again.
        rl_bgcolour.setVisibility(View.GONE);
        if (bean.config.border != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Corner radii are converted with spx2Lpx, and each value is repeated for the x and y
            // radius of its corner.
            float[] borders = new float[]{
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius),
                    FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius)
            };
            gradientDrawable.setCornerRadii(borders);

            // The stroke is 0.5dp and falls back to transparent. Solid is continuous, dashed uses
            // 3dp dashes with 2dp gaps, and dotted uses the config space for both dash and gap.
            // Any other style gets no stroke.
            if (bean.config.border.style.equals("solid")) {
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"));
            } else if (bean.config.border.style.equals("dashed")) {
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
            } else if (bean.config.border.style.equals("dotted")) {
                gradientDrawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"), FloorScreenUtil.spx2Lpx(context, bean.config.border.space), FloorScreenUtil.spx2Lpx(context, bean.config.border.space));
            }
            // A second drawable with the same corners and stroke, used for the colour layer that
            // sits under the image.
            GradientDrawable gradientDrawablebgcolour = new GradientDrawable();
            gradientDrawablebgcolour.setCornerRadii(borders);//四个角的圆角矩形
            if (bean.config.border.style.equals("solid")) {
                gradientDrawablebgcolour.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"));
            } else if (bean.config.border.style.equals("dashed")) {
                gradientDrawablebgcolour.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
            } else if (bean.config.border.style.equals("dotted")) {
                gradientDrawablebgcolour.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(bean.config.border.color, "#00000000"), FloorScreenUtil.spx2Lpx(context, bean.config.border.space), FloorScreenUtil.spx2Lpx(context, bean.config.border.space));
            }
            // With an image, the colour (if any) goes on rl_bgcolour and the image goes in rivBg.
            // The recycler view's own drawable then keeps only its stroke so those layers show
            // through.
            if (!TextUtils.isEmpty(bean.config.backgroundImage)) {
                if (!TextUtils.isEmpty(bean.config.backgroundColor)) {
                    rl_bgcolour.setVisibility(View.VISIBLE);
                    gradientDrawablebgcolour.setColor(ColorUtil.parseColor(bean.config.backgroundColor, "#00000000"));
                    rl_bgcolour.setBackground(gradientDrawablebgcolour);
                }


                rlBg.setVisibility(View.VISIBLE);

                gradientDrawable.setColor(ColorUtil.parseColor("#00000000", "#00000000"));
                // The image corners use the border radii, so the image is clipped to the same
                // shape as the stroke.
                rivBg.setCornerTopLeftRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.leftTopRadius));
                rivBg.setCornerTopRightRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.rightTopRadius));
                rivBg.setCornerBottomLeftRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.leftBottomRadius));
                rivBg.setCornerBottomRightRadius(FloorScreenUtil.spx2Lpx(context, bean.config.border.rightBottomRadius));
                ImageUtil.loadImage(rivBg, bean.config.backgroundImage);
            } else {
                // Without an image, the colour fills the recycler view's bordered drawable
                // directly.
                rlBg.setVisibility(View.GONE);
                gradientDrawable.setColor(ColorUtil.parseColor(bean.config.backgroundColor, "#00000000"));
            }
            recyclerView.setBackground(gradientDrawable);
        } else {
            // With no border, a flat colour is used, defaulting to transparent white.
            recyclerView.setBackgroundColor(ColorUtil.parseColor(bean.config.backgroundColor, "#00FFFFFF"));
        }
        /**
         * 嵌套的布局管理器为线性布局管理器(Vertical垂直)
         */
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter is built on every bind, so the nested list is rebuilt rather than reused.
        QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(context, customViewBinders);
        recyclerView.setAdapter(adapter);
        // The components are flattened to an object list and rendered by whatever binders the
        // adapter from containerAdapter holds.
        adapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(bean.components));
    }
}
