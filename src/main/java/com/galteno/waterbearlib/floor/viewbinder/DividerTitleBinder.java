/*
 * Binds a titled divider row. It sets the title text, size and colour and the divider colour from
 * the config, then applies the config padding as margins on the item view's RecyclerView layout
 * params.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.DividerTitleBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.FloorTextView;

public class DividerTitleBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == DividerTitleBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_divider_title_item;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        DividerTitleBean.ConfigBean bean = ((DividerTitleBean) data).config;
        FloorTextView tvTitle = (FloorTextView) holder.findView(R.id.tv_title);
        View divider = holder.findView(R.id.divider);
        // A null config changes nothing, so a recycled holder keeps whatever the previous bind
        // set.
        if (bean == null) {
            return;
        }
        tvTitle.setText(bean.title);
        // The config font size is halved before use; for example, 28 becomes 14.
        tvTitle.setTextSize(bean.fontSize / 2);
        tvTitle.setTextColor(ColorUtil.parseColor(bean.color, "#333333"));
        divider.setBackgroundColor(ColorUtil.parseColor(bean.dividerColor, "#e9e9e9"));
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.getItemView().getLayoutParams();
        // The padding fields become margins on the item view. The params object is changed in
        // place, with no setLayoutParams call afterwards.
        itemLayoutParams.setMargins(FloorScreenUtil.spx2Lpx(context, bean.paddingLeft),
                FloorScreenUtil.spx2Lpx(context, bean.paddingTop),
                FloorScreenUtil.spx2Lpx(context, bean.paddingRight),
                FloorScreenUtil.spx2Lpx(context, bean.paddingBottom));
    }
}
