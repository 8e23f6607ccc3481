/*
 * Builds a white title bar for H5 pages out of one horizontal LinearLayout that holds a single
 * back label. The layout is created once in the constructor and handed to the H5 container through
 * getContentView.
 */
package com.galteno.yss.launcher.impl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.view.H5TitleView;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.yss.R;

/**
 * H5 页面的标题栏：返回按钮关闭页面；页面可通过 appNavBar 显示或隐藏整条标题栏
 */
public class NewH5TitleViewImpl implements H5TitleView {

    private final LinearLayout contentView;

    public NewH5TitleViewImpl(final Context context) {
        contentView = new LinearLayout(context);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setBackgroundColor(0xFFFFFFFF);
        TextView back = new TextView(context);
        back.setText(R.string.back);
        back.setPadding(UIUtil.dip2px(context, 16), 0, UIUtil.dip2px(context, 16), 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-Activity context, such as the application context, the tap does
                // nothing instead of failing on the cast.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // The label is as wide as its text plus the 16dp side padding, and a fixed 48dp tall, so
        // the whole padded area responds to taps.
        contentView.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(context, 48)));
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
