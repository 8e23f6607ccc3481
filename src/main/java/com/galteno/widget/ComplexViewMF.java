/*
 * Builds one marquee row per image-text item by inflating a layout and filling in its styled text
 * and optional left icon. Sizes are passed through FloorScreenUtil.spx2Lpx before they are
 * applied.
 */
package com.galteno.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.utils.ImageUtil;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.gongwen.marqueen.MarqueeFactory;

/**
 * The marquee library calls this factory for each item it has to show.
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> {
    private LayoutInflater inflater;

    public ComplexViewMF(Context mContext) {
        super(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public RelativeLayout generateMarqueeItemView(ImageTextMarQueeBean.ImageTextMarQueeItem data) {
        // A null parent means the inflated root is not attached to any container here.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(R.layout.floor_imagetext_marquee_item, null);

        FloorTextView textView = (FloorTextView) mView.findViewById(R.id.tv_title);
        textView.setTextStyle(data.textStyle);
        textView.setText(data.text);

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_left_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // The icon's size and right margin are set before the visibility check, so they are in
        // place even when the icon is hidden.
        layoutParams.setMargins(0, 0, FloorScreenUtil.spx2Lpx(mView.getContext(), data.leftIconSpace), 0);
        layoutParams.height = FloorScreenUtil.spx2Lpx(mView.getContext(), data.height);
        layoutParams.width = FloorScreenUtil.spx2Lpx(mView.getContext(), data.width);
        imageView.setLayoutParams(layoutParams);

        // An empty leftIcon hides the image view, so the text is not offset by an empty icon slot.
        if (!TextUtils.isEmpty(data.leftIcon)) {
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(imageView, data.leftIcon);
        } else {
            imageView.setVisibility(View.GONE);
        }

        return mView;
    }
}
