/*
 * Renders one divider-with-title floor as a RecyclerView row. The constructor keeps the component
 * bean and adds it once to the inherited list mList. Each bind reads the title text, font size,
 * colours and margins from that kept bean's config rather than from the list entry at the bound
 * position. The adapter only reads the bean, so changes to its config show up on the next bind.
 */
package com.galteno.waterbearlib.floor.mainsubtitle;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.adapter.CommonViewHolder;
import com.galteno.baselib.adapter.MultipleRecyclerViewAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.component.DividerTitleComponentBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;

public class FloorDividerTitleAdapter extends MultipleRecyclerViewAdapter<DividerTitleComponentBean> {
    private DividerTitleComponentBean parentBean;

    public FloorDividerTitleAdapter(DividerTitleComponentBean parentBean) {
        this.parentBean = parentBean;
        mList.add(parentBean);
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_divider_title_item);
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder viewHolder, int position) {

        // The config comes from parentBean, not from the bound position. Any position is therefore
        // drawn from the same single bean.
        final DividerTitleComponentBean.ConfigBean config = parentBean.config;
        FloorTextView floorTextView = viewHolder.getView(R.id.tv_title);
        View view = viewHolder.getView(R.id.divider);
        // When there is no config, the views are fetched but left untouched. A recycled holder
        // then keeps whatever text and colours it had before.
        if (config == null) {
            return;
        }
        floorTextView.setText(config.title);
        // Integer division halves the configured size, so 28 becomes 14 and an odd 29 also becomes
        // 14.
        floorTextView.setTextSize(config.fontSize/2);
        floorTextView.setTextColor(ColorUtil.parseColor(config.color,"#333333"));
        view.setBackgroundColor(ColorUtil.parseColor(config.dividerColor,"#e9e9e9"));

        // The cast assumes the item view's params are RecyclerView.LayoutParams. The margins are
        // written into that existing params object in place, each side converted by spx2Lpx.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        params.setMargins(
                FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),config.paddingLeft),
                FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),config.paddingTop),
                FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),config.paddingRight),
                FloorScreenUtil.spx2Lpx(viewHolder.itemView.getContext(),config.paddingBottom));
    }

    /**
     * The view type equals the position, so each position gets its own type. With the single bean
     * added in the constructor, only type 0 occurs.
     */
    @Override
    public int getMultipleView(int position) {
        return position;
    }
}
