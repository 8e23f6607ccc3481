/*
 * Draws a divider floor. It applies the config padding and a white-default background to the
 * parent LinearLayout. It then replaces any earlier LineView with a new one built from the divider
 * colour, height and type. Removing the old line first matters because holders are recycled;
 * without it each rebind would stack another line.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.DividerBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.LineView;

public class DividerBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == DividerBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_divider_space;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        DividerBean bean = (DividerBean) data;

        LinearLayout ll_parent = (LinearLayout) holder.findView(R.id.template_divider_parent);
        ll_parent.setPadding(FloorScreenUtil.spx2Lpx(context, bean.config.paddingLeft), FloorScreenUtil.spx2Lpx(context, bean.config.paddingTop), FloorScreenUtil.spx2Lpx(context, bean.config.paddingRight), FloorScreenUtil.spx2Lpx(context, bean.config.paddingBottom));
        ll_parent.setBackgroundColor(ColorUtil.parseColor(bean.config.backgroundColor, "#FFFFFF"));


        // Walking from the end means removals never skip a child. Only LineView children are
        // dropped, so other children in the layout stay.
        for (int i = ll_parent.getChildCount() - 1; i >= 0; i--) {
            if (ll_parent.getChildAt(i) instanceof LineView) {
                ll_parent.removeViewAt(i);
            }
        }
        // The colour falls back to black. The converted height goes both to the view and to its
        // layout params.
        LineView lineView = new LineView(context, ColorUtil.parseColor(bean.config.dividerColor, "#000000"), FloorScreenUtil.spx2Lpx(context, bean.config.dividerHeight), bean.config.dividerType);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the WRAP_CONTENT height with the explicit converted divider height.
        llp.height = FloorScreenUtil.spx2Lpx(context, bean.config.dividerHeight);
        lineView.setLayoutParams(llp);
        ll_parent.addView(lineView);
    }
}
