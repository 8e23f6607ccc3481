/*
 * Binds a blank spacer row whose height and background colour come from the bean's config.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.widget.LinearLayout;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;

public class SpaceBinder implements QUIAdapterBinder {

    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == SpacerBean.class ;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_spacer;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data) {
        SpacerBean bean = (SpacerBean) data;
        LinearLayout linearLayout = holder.findView(R.id.floor_parent);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // New params set the spacer's height from config.height on each bind; bean.config is read
        // without a null check, so it must be present.
        layoutParams1.height = FloorScreenUtil.spx2Lpx(context,bean.config.height);
        // A missing or malformed colour falls back to fully transparent.
        linearLayout.setBackgroundColor(ColorUtil.parseColor(bean.config.color,"#00000000"));
        linearLayout.setLayoutParams(layoutParams1);
    }
}
