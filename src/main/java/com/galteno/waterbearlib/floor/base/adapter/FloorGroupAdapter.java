/*
 * Top-level adapter for a page: one row per component, each row a RecyclerView fed by the
 * component's own adapter. Column components also get padding, margins, an optional background
 * image and a rounded, optionally stroked background. All other components get the defaults that
 * FloorBaseHolder captured when it was created. Because getItemViewType keeps the base result,
 * every row shares one view type. A holder styled for a column can therefore be rebound to any
 * component, and that is why the non-column branch restores the saved defaults. setDate replaces
 * the page and refreshes the whole list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.Code;
import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.container.ColumnBean;
import com.galteno.waterbearlib.floor.customize.page.PageBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.ComponentParser;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FloorGroupAdapter extends RecyclerView.Adapter<FloorGroupAdapter.FloorBaseHolder> {

    private final int container = 0;
    private Context mContext;
    private PageBean pageBean;

    public List<BaseComponentBean> dataList = new ArrayList<>();

    public FloorGroupAdapter(Context context, PageBean pageBean) {
        mContext = context;
        this.pageBean = pageBean;
        // The initial list is whatever ComponentParser.filterComponent returns for the page.
        dataList = ComponentParser.filterComponent(pageBean);
    }

    @NonNull
    @Override
    public FloorBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_item_rv, parent, false);
        return new FloorBaseHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorBaseHolder holder, int position) {
        BaseComponentBean bean = dataList.get(position);
        // A null entry leaves the holder exactly as its previous bind left it.
        if (bean == null) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.rv.setLayoutManager(manager);
        holder.rv.setAdapter(bean.getAdapter(mContext));
        if (bean.code.equals(Code.COLUMN)) {
            ColumnBean columnBean = (ColumnBean) bean;

            holder.rv.setPadding(FloorScreenUtil.spx2Lpx(mContext, columnBean.config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.paddingRight),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.paddingBottom));


            // The cast requires the rv in floor_item_rv to sit directly inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.rv.getLayoutParams();
            layoutParams.setMargins(FloorScreenUtil.spx2Lpx(mContext, columnBean.config.marginLeft),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.marginTop),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.marginRight),
                    FloorScreenUtil.spx2Lpx(mContext, columnBean.config.marginBottom));
            holder.rv.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(columnBean.config.backgroundImage)) {
                holder.ivBg.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(holder.ivBg, columnBean.config.backgroundImage);
            } else {
                holder.ivBg.setVisibility(View.GONE);
            }

            // With a border, a GradientDrawable carries the fill color, corner radii and stroke
            // together; without one, only a flat background color is set.
            if (columnBean.config.border != null) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(ColorUtil.parseColor(columnBean.config.backgroundColor, "#00000000"));

                // GradientDrawable takes an x and y radius per corner in the order top-left,
                // top-right, bottom-right, bottom-left, so each configured radius fills two slots;
                // for example, leftTopRadius fills slots 0 and 1.
                float[] conner = new float[8];
                conner[0] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.leftTopRadius);
                conner[1] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.leftTopRadius);

                conner[2] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.rightTopRadius);
                conner[3] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.rightTopRadius);

                conner[4] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.rightBottomRadius);
                conner[5] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.rightBottomRadius);


                conner[6] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.leftBottomRadius);
                conner[7] = FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.leftBottomRadius);


                gd.setCornerRadii(conner);

                // Every stroke is 0.5 dp wide. Dashed uses 3 dp dashes with 2 dp gaps, and dotted
                // uses border.space for both dash and gap. Any other style draws no stroke but
                // keeps the fill and corners.
                if (columnBean.config.border.style.equals("solid")) {
                    gd.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(columnBean.config.border.color, "#00000000"));
                } else if (columnBean.config.border.style.equals("dashed")) {
                    gd.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(columnBean.config.border.color, "#00000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if (columnBean.config.border.style.equals("dotted")) {
                    gd.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(columnBean.config.border.color, "#00000000"), FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.space), FloorScreenUtil.spx2Lpx(mContext, columnBean.config.border.space));
                }

                holder.rv.setBackground(gd);

            } else {
                holder.rv.setBackgroundColor(ColorUtil.parseColor(columnBean.config.backgroundColor, "#00FFFFFF"));
            }
        } else {
            // Restores what the holder had before any column styling, so recycled rows do not keep
            // another component's padding, margins, image or border.
            holder.rv.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
                    holder.defaultPadding[2], holder.defaultPadding[3]);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.rv.getLayoutParams();
            layoutParams.setMargins(holder.defaultMargins[0], holder.defaultMargins[1],
                    holder.defaultMargins[2], holder.defaultMargins[3]);
            holder.rv.setLayoutParams(layoutParams);
            holder.ivBg.setVisibility(View.GONE);
            holder.rv.setBackground(holder.defaultBackground);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Returns the base result, so every row has the same view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Replaces the whole list with the new page's components as given, without the ComponentParser
     * filtering the constructor applies, then redraws every row.
     */
    public void setDate(PageBean pageBean) {
        if (this.pageBean != null) {
            this.pageBean = null;
        }

        if (this.dataList.size() > 0) {
            this.dataList.clear();
        }

        this.pageBean = pageBean;
        // The new page must not be null, because its components are read directly here.
        dataList.addAll(this.pageBean.components);
        notifyDataSetChanged();
    }


    public class FloorBaseHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public ImageView ivBg;
        private final int[] defaultPadding;
        private final int[] defaultMargins;
        private final Drawable defaultBackground;

        /**
         * Captures the layout's own padding, margins and background once, before any bind changes
         * them, so onBindViewHolder can put them back for non-column components.
         */
        public FloorBaseHolder(@NonNull View itemView) {
            super(itemView);
            rv = itemView.findViewById(R.id.rv);
            ivBg = itemView.findViewById(R.id.iv_bg);
            defaultPadding = new int[]{rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), rv.getPaddingBottom()};
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rv.getLayoutParams();
            defaultMargins = new int[]{lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin};
            defaultBackground = rv.getBackground();
        }
    }
}
