/*
 * Binds a vertically flipping marquee of image-text entries with an optional icon on the right.
 * bindDataToView pads the content and sizes the marquee and icon from the bean's config. It then
 * copies the config's left icon space and text style onto each item and hands the items to a
 * ComplexViewMF factory. Flipping starts only when there is more than one item. A click posts the
 * clicked item's link data as an event.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.widget.ComplexViewMF;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;

import java.util.List;

/**
 * @Description 图文滚动
 */
public class ImageTextMarQueeBinder implements QUIAdapterBinder {

    /**
     * These fields are overwritten with the holder's views on every bind and are only read within
     * that bind.
     */
    private RelativeLayout rlContent;
    private MarqueeView<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> marqueeView;
    private ImageView ivRightIcon;

    @Override
    public boolean accept(int position, Object itemData) {
        return itemData.getClass() == ImageTextMarQueeBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_imagetext_marquee;
    }

    @Override
    public void bindDataToView(Context context, final QUIAdapterHolder quiAdapterHolder, int positionInData,
                               Object itemData) {
        final ImageTextMarQueeBean model = (ImageTextMarQueeBean) itemData;
        final ImageTextMarQueeBean.Config config = model.config;
        rlContent = (RelativeLayout) quiAdapterHolder.findView(R.id.rl_content);
        marqueeView = (MarqueeView) quiAdapterHolder.findView(R.id.marqueeView);
        ivRightIcon = (ImageView) quiAdapterHolder.findView(R.id.iv_right_icon);
        if (config != null) {
            rlContent.setPadding(FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingTop),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingRight),
                    FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.paddingBottom));
            //marquee view 高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) marqueeView.getLayoutParams();
            // The marquee height comes from config.height, converted to pixels.
            layoutParams.height = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.height);
            // The marquee margin and the icon size are applied only when an icon URL is present;
            // otherwise the margin and the icon image are cleared.
            if (!TextUtils.isEmpty(config.rightIcon.url)) {
                //箭头
                layoutParams.setMargins(0, 0, FloorScreenUtil.spx2Lpx(rlContent.getContext(), config.rightIcon.space), 0);
                marqueeView.setLayoutParams(layoutParams);
                //右边icon设置
                RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) ivRightIcon.getLayoutParams();
                arrowLayoutParams.width = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.rightIcon.width);
                arrowLayoutParams.height = FloorScreenUtil.spx2Lpx(marqueeView.getContext(), config.rightIcon.height);
                ivRightIcon.setLayoutParams(arrowLayoutParams);
                ImageUtil.loadImage(ivRightIcon, config.rightIcon.url);
            } else {
                // Without an icon URL the marquee's right margin and the icon image are cleared,
                // so an icon from an earlier bind does not stay on screen.
                layoutParams.setMargins(0, 0, 0, 0);
                marqueeView.setLayoutParams(layoutParams);
                ivRightIcon.setImageDrawable(null);
            }
        }
        if (null != model.items && model.items.size() > 0) {
            // The loop condition includes the config check, so with no config the items keep their
            // own left icon space and text style.
            for (int i = 0; config != null && i < model.items.size(); i++) {
                model.items.get(i).leftIconSpace = model.config.leftIconSpace;
                model.items.get(i).textStyle = model.config.textStyle;
            }
            List<ImageTextMarQueeBean.ImageTextMarQueeItem> items = model.items;
            MarqueeFactory<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem> marqueeFactory =
                    new ComplexViewMF(marqueeView.getContext());
            marqueeFactory.setData(items);
            //点击事件
            marqueeView.setOnItemClickListener(new OnItemClickListener<RelativeLayout, ImageTextMarQueeBean.ImageTextMarQueeItem>() {
                @Override
                public void onItemClickListener(RelativeLayout view, ImageTextMarQueeBean.ImageTextMarQueeItem imageTextMarQueeItem, int clickPosition) {
                    ComponentData componentData = new ComponentData();
                    // The click position indexes model.items directly; unlike the horizontal
                    // binder, no page code is sent.
                    componentData.sourceName = model.items.get(clickPosition).$sourceName;
                    componentData.sourceType = model.items.get(clickPosition).$sourceType;
                    componentData.linkConfig = model.items.get(clickPosition).linkConfig;
                    componentData.pageCode = "";
                    EventBusUtil.post(Event.create(590081, componentData));
                }
            });
            marqueeView.setInAndOutAnim(R.anim.in_top, R.anim.out_bottom);
            marqueeView.setMarqueeFactory(marqueeFactory);
            if (config != null) {
            // The interval is given in seconds. Each animation runs 500 ms shorter than the flip
            // interval; for example, an interval of 3 flips every 3000 ms with a 2500 ms
            // animation.
            marqueeView.setFlipInterval(config.interval * 1000);
            marqueeView.setAnimDuration(config.interval * 1000 - 500);
            }
            // A single item is shown without flipping.
            if (null != model.items && model.items.size() > 1) {
                marqueeView.startFlipping();
            }
        }

    }
}
