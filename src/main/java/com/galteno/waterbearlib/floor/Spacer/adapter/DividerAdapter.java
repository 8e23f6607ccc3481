/*
 * Single-item adapter that renders one divider component as either a solid bar or a dashed line
 * inside a padded, colored LinearLayout.
 */
package com.galteno.waterbearlib.floor.Spacer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.Spacer.DashLineView;
import com.galteno.waterbearlib.floor.customize.component.DividerBean;
import com.galteno.waterbearlib.floor.customize.component.ImageSwiperBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DividerAdapter extends MultipleRecyclerViewAdapter<DividerBean> {
    private final DividerBean mDividerBean;
    private Context mContext;
    private List<ImageSwiperBean.ImageSwiperItem> mImageSwiperItem = new ArrayList<>();

    public DividerAdapter(Context context,@NonNull DividerBean imageContentBean) {
        mContext = context;
        mDividerBean = imageContentBean;
        // The bean is the only entry in the list, so the adapter always shows one row.
        mList.add(mDividerBean);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_divider_space);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {

        LinearLayout parentView = holder.getView(R.id.template_divider_parent);
        // Clearing first keeps a rebind from stacking a second line beside the one added last
        // time.
        parentView.removeAllViews();


        // Only "solid" and "dashed" add a child; any other type leaves the parent empty, and its
        // padding and background are not reset.
        if (mDividerBean.config.dividerType.equals("solid")) {
            View view = new View(mContext);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The line's thickness is dividerHeight converted through FloorScreenUtil.spx2Lpx; the
            // width fills the row inside the padding.
            lp.height = FloorScreenUtil.spx2Lpx(mContext, mDividerBean.config.dividerHeight);
            view.setLayoutParams(lp);
            view.setBackgroundColor(ColorUtil.parseColor(mDividerBean.config.dividerColor,"#00dddddd"));

            parentView.setPadding(FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingLeft),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingTop),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingRight),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingBottom));


            parentView.setBackgroundColor(ColorUtil.parseColor(mDividerBean.config.backgroundColor,"#00FFFFFF"));
            parentView.addView(view);

        } else if (mDividerBean.config.dividerType.equals("dashed")) {
            // DashLineView draws at half its height, so the dash sits centred in the dividerHeight
            // band.
            DashLineView dashView = new DashLineView(mContext, ColorUtil.parseColor(mDividerBean.config.dividerColor,"#00dddddd"));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.height = FloorScreenUtil.spx2Lpx(mContext, mDividerBean.config.dividerHeight);
            dashView.setLayoutParams(lp);

            parentView.setPadding(FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingLeft),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingTop),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingRight),FloorScreenUtil.spx2Lpx(mContext,mDividerBean.config.paddingBottom));


            parentView.setBackgroundColor(ColorUtil.parseColor(mDividerBean.config.backgroundColor,"#00FFFFFF"));

            parentView.addView(dashView);
        }

    }

    /**
     * The view type is passed through unchanged.
     */
    @Override
    public int getMultipleView(int viewTpe) {
        return viewTpe;
    }

}
