/*
 * Adapts one tab's component list for a RecyclerView. Each row holds a background image and a
 * nested RecyclerView, and binding gives that nested list the adapter the component itself builds.
 * Rows whose component code is "column" are styled from the column's config: padding, margins,
 * background image, color and a rounded, stroked border, with sizes passed through
 * FloorScreenUtil.spx2Lpx. Every other row is reset to the look captured when its holder was
 * inflated. Because holders are recycled, that reset is what stops a column's styling from
 * carrying over into a later non-column row.
 */
package com.galteno.waterbearlib.floor.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.container.ColumnBean;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorTabsItemsAdapter extends RecyclerView.Adapter<FloorTabsItemsAdapter.FloorBaseHolder> {

    private final int container = 0;

    private Context mContext;

    private TabsBean.TabsItem tabsItem;

    /**
     * After construction this points at the tab item's components list, not at the empty list
     * created here; getItemCount treats a null list as zero rows.
     */
    public List<BaseComponentBean> dataList = new ArrayList<>();

    /**
     * The tab item must be non-null, and its components list is kept by reference, so later
     * changes to that list show only once the adapter is notified.
     */
    public FloorTabsItemsAdapter(Context context, TabsBean.TabsItem tabsItem) {
        this.mContext = context;
        this.tabsItem = tabsItem;
        this.dataList = tabsItem.components;
    }

    @Override
    public FloorBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which must contain views with the ids rv and iv_bg for
        // the holder to find.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_item_rv, parent, false);
        return new FloorBaseHolder(view);
    }

    @Override
    public void onBindViewHolder(FloorBaseHolder viewHolder, int position) {
        final BaseComponentBean item = dataList.get(position);
        // A null entry returns before anything is touched, so the recycled holder keeps whatever
        // look it last had.
        if (item == null) {
            return;
        }
        // Each bind installs a new vertical layout manager and swaps in the adapter the component
        // builds for this context, so the nested list shows only this component's content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        viewHolder.rv.setFocusable(false);
        viewHolder.rv.setLayoutManager(layoutManager);
        viewHolder.rv.setAdapter(item.getAdapter(mContext));
        // Only a component whose code is exactly "column" takes this branch, and it must then be a
        // ColumnBean or the cast throws a ClassCastException.
        if (item.code.equals("column")) {
            ColumnBean beanBean = (ColumnBean) item;
            // Config values are converted through spx2Lpx before becoming pixels, and all four
            // sides are set so nothing from an earlier bind remains.
            viewHolder.rv.setPadding(FloorScreenUtil.spx2Lpx(mContext, beanBean.config.paddingLeft), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.paddingTop), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.paddingRight), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.paddingBottom));
            // The cast requires the nested list's layout params to be FrameLayout.LayoutParams.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.rv.getLayoutParams();
            lp.setMargins(FloorScreenUtil.spx2Lpx(mContext, beanBean.config.marginLeft), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.marginTop), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.marginRight), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.marginBottom));
            viewHolder.rv.setLayoutParams(lp);
            // A null or empty background image hides the image view; otherwise the view is shown
            // and the image is loaded through ImageUtil.
            if (!TextUtils.isEmpty(beanBean.config.backgroundImage)) {
                viewHolder.ivBg.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(viewHolder.ivBg, beanBean.config.backgroundImage);
            } else {
                viewHolder.ivBg.setVisibility(View.GONE);
            }
            // With a border, one GradientDrawable carries the fill color, corners and stroke;
            // "#00000000" is the fallback passed for the fill color.
            if (beanBean.config.border != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ColorUtil.parseColor(beanBean.config.backgroundColor, "#00000000"));
                // Radii come in x,y pairs per corner in GradientDrawable's order: top-left,
                // top-right, bottom-right, bottom-left. Each corner gets equal x and y for a
                // circular arc, and a radius of 0 leaves that corner square.
                gradientDrawable.setCornerRadii(new float[]{
                        FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.leftTopRadius), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.rightTopRadius), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.rightBottomRadius), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.leftBottomRadius), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.leftBottomRadius)
                });
                // Every style strokes 0.5dp wide. Solid is continuous, dashed uses 3dp dashes with
                // 2dp gaps, and dotted uses the config's space for both dash and gap, so a space
                // of 4 gives dashes and gaps of spx2Lpx(4) pixels each. Any other style gets fill
                // and corners but no stroke.
                if (beanBean.config.border.style.equals("solid")) {
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(beanBean.config.border.color, "#00000000"));
                } else if ("dashed".equals(beanBean.config.border.style)) { //dashed 虚线   实线：solid
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(beanBean.config.border.color, "#00000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if ("dotted".equals(beanBean.config.border.style)) { //描边为虚线是可以控制点间隔的   小点点间距：space
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(beanBean.config.border.color, "#00000000"), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.space), FloorScreenUtil.spx2Lpx(mContext, beanBean.config.border.space));
                }
                viewHolder.rv.setBackground(gradientDrawable);
            } else {
                // Without a border only a flat color is set, with transparent white as the
                // fallback.
                viewHolder.rv.setBackgroundColor(ColorUtil.parseColor(beanBean.config.backgroundColor, "#00FFFFFF"));
            }
        } else {
            // Non-column rows restore the padding, margins, background, image and image visibility
            // recorded in the holder, undoing any column styling a recycled holder still carries.
            viewHolder.rv.setPadding(viewHolder.defaultPadding[0], viewHolder.defaultPadding[1], viewHolder.defaultPadding[2], viewHolder.defaultPadding[3]);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewHolder.rv.getLayoutParams();
            lp.setMargins(viewHolder.defaultMargins[0], viewHolder.defaultMargins[1], viewHolder.defaultMargins[2], viewHolder.defaultMargins[3]);
            viewHolder.rv.setLayoutParams(lp);
            viewHolder.rv.setBackground(viewHolder.defaultBackground);
            viewHolder.ivBg.setImageDrawable(viewHolder.defaultBgImage);
            viewHolder.ivBg.setVisibility(viewHolder.defaultBgVisibility);
        }
    }

    /**
     * Every row reports the base class's type, so all rows share one holder pool and only the
     * column check in onBindViewHolder tells them apart.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class FloorBaseHolder extends RecyclerView.ViewHolder {

        public RecyclerView rv;

        public ImageView ivBg;

        private final int[] defaultPadding;
        private final int[] defaultMargins;
        private final Drawable defaultBackground;
        private final Drawable defaultBgImage;
        private final int defaultBgVisibility;

        /**
         * Snapshots the inflated row's padding, margins, background, image and image visibility
         * before any bind changes them; non-column rows are reset to these values.
         */
        public FloorBaseHolder(View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv);
            ivBg = itemView.findViewById(R.id.iv_bg);
            defaultPadding = new int[]{rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), rv.getPaddingBottom()};
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rv.getLayoutParams();
            defaultMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
            defaultBackground = rv.getBackground();
            defaultBgImage = ivBg.getDrawable();
            defaultBgVisibility = ivBg.getVisibility();
        }
    }
}
