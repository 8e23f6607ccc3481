/*
 * Binds a TabsBean to a tabbed block made of a styled outer RelativeLayout, a MagicIndicator title
 * strip and an AutoHeightViewPager with one page per item. bindDataToView first applies the
 * optional config styling: padding, margins, background, border, strip height and divider line. It
 * then builds one RecyclerView page per item through createView, and each page's adapter gets the
 * shared customViewBinders, so components inside a tab are matched by the same binder list. A
 * CommonNavigator adapter then creates the titles, whose look switches between the activeTab and
 * generalTab settings as the selection changes. ViewPagerHelper.bind links the strip and the
 * pager, and the initial page is chosen only after that binding.
 */
package com.galteno.waterbearlib.floor.viewbinder;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galteno.baselib.adapter.BaseViewAdapter;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.viewpager.AutoHeightViewPager;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Adapter binder for TabsBean rows; the only state it keeps is the binder list it passes to every
 * page it creates.
 */
public class TabsBinder implements QUIAdapterBinder {

    /**
     * Binders given to each page's container adapter in createView; the same list is reused for
     * every tab and every bind.
     */
    private List<QUIAdapterBinder> customViewBinders;
    public TabsBinder(List<QUIAdapterBinder> customViewBinders){
        this.customViewBinders = customViewBinders;
    }

    @Override
    public boolean accept(int type, Object item) {
        // Exact class comparison, so subclasses of TabsBean are not accepted by this binder.
        return item.getClass() == TabsBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_item_tabs;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int dataPosition, Object data) {
        TabsBean parentBean = (TabsBean) data;
        RelativeLayout rl = (RelativeLayout) holder.findView(R.id.rl);
        MagicIndicator magicRecommend = (MagicIndicator) holder.findView(R.id.magicRecommend);
        ImageView line = (ImageView) holder.findView(R.id.line);
        AutoHeightViewPager vpRecommend = (AutoHeightViewPager) holder.findView(R.id.vpRecommend);

        List<View> viewList = new ArrayList<>();

        // Without config the block keeps its layout defaults, and only the pages and titles are
        // built.
        if(null != parentBean.config){
            // Config sizes are converted to layout pixels by FloorScreenUtil.spx2Lpx; every size
            // in this method goes through the same conversion.
            rl.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingLeft),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingRight),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.paddingBottom));
            rl.setBackgroundColor(ColorUtil.parseColor(parentBean.config.backgroundColor, "#00000000"));
            // A new LayoutParams replaces whatever the layout had, so margins from an earlier bind
            // do not carry over; the width fills the parent and the height wraps.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(FloorScreenUtil.spx2Lpx(context, parentBean.config.marginLeft),
                    FloorScreenUtil.spx2Lpx(context, parentBean.config.marginTop), FloorScreenUtil.spx2Lpx(context, parentBean.config.marginRight)
                    , FloorScreenUtil.spx2Lpx(context, parentBean.config.marginBottom));
            rl.setLayoutParams(layoutParams);

            // The panel colour paints only the frame behind the tab strip, not the whole block.
            if(null != parentBean.config.panel){
                FrameLayout fm_magicRecommend = (FrameLayout) holder.findView(R.id.fm_magicRecommend);
                fm_magicRecommend.setBackgroundColor(ColorUtil.parseColor(parentBean.config.panel.backgroundColor, "#00000000"));
            }

            // This drawable replaces the plain background set above, so it repeats the same fill
            // colour to keep it.
            if(null != parentBean.config.border){
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ColorUtil.parseColor(parentBean.config.backgroundColor, "#00000000"));
                // The array takes two radii (x and y) per corner, in the order top-left,
                // top-right, bottom-right, bottom-left; both radii are equal here, so each corner
                // is circular.
                drawable.setCornerRadii(new float[]{FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftTopRadius)
                        , FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftBottomRadius),
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.border.leftBottomRadius)});
                // The stroke is half a dip wide; any style other than these three leaves the
                // drawable with fill and corners but no stroke.
                if("solid".equals(parentBean.config.border.style)){
                    // A missing or malformed border colour falls back to transparent.
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#00000000"));
                }else if("dashed".equals(parentBean.config.border.style)){
                    // Dashed border: 3dp dashes with 2dp gaps.
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#00000000")
                            , DensityUtil.dp2px(3f), DensityUtil.dp2px(2f));
                }else if("dotted".equals(parentBean.config.border.style)){
                    // Dotted border: dash and gap are both half a dip, the same as the stroke
                    // width, so the line reads as dots.
                    drawable.setStroke(UIUtil.dip2px(context, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#00000000")
                            , UIUtil.dip2px(context, 0.5), UIUtil.dip2px(context, 0.5));
                }
                rl.setBackground(drawable);
            }

            // The nav height sets the strip height and also the top margin of the divider line,
            // which places the line directly under the strip.
            if (null != parentBean.config.nav) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) magicRecommend.getLayoutParams();
                layoutParams2.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.height);
                magicRecommend.setLayoutParams(layoutParams2);
                magicRecommend.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.paddingLeft), 0,
                        FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.paddingRight), 0);

                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) line.getLayoutParams();
                layoutParams3.setMargins(0,FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.height),0,
                        0);
                // Without borderBottom the line keeps its layout height and colour, but its top
                // margin is still updated.
                if (null != parentBean.config.nav.borderBottom){
                    layoutParams3.height = FloorScreenUtil.spx2Lpx(context, parentBean.config.nav.borderBottom.size);
                    line.setBackgroundColor(ColorUtil.parseColor(parentBean.config.nav.borderBottom.color, "#e5e5e5"));
                }
                line.setLayoutParams(layoutParams3);
            }
        }


        // Pages keep item order, so page i and title i refer to the same item.
        if(null != parentBean.items && parentBean.items.size() > 0){
            for (int i = 0; i < parentBean.items.size(); i++) {
                viewList.add(createView(context, parentBean.items.get(i), customViewBinders));
            }
        }

        // With no pages, nothing further is set up: no adapter, navigator or initial tab.
        if(viewList.size() <= 0){
            return;
        }

        BaseViewAdapter baseViewAdapter = new BaseViewAdapter(viewList, context);
        vpRecommend.setAdapter(baseViewAdapter);
        // An offscreen limit equal to the page count keeps every page attached, so switching tabs
        // does not rebuild the nested lists.
        vpRecommend.setOffscreenPageLimit(parentBean.items.size());
        vpRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass after each page change, so the pager is measured
                // again for the page now shown.
                vpRecommend.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles over the full strip width; because getTitleWeight returns
        // 1.0 for each title, they share it equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return parentBean.items == null ? 0 : parentBean.items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is a fresh view inflated from tabs_title_layout; the title text comes
                // from the item at the same index.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.tabs_title_layout);
                RelativeLayout titleRl = (RelativeLayout) commonPagerTitleView.findViewById(R.id.rl);
                TextView title = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                title.setText(parentBean.items.get(index).title);
                if(null != parentBean.config && null != parentBean.config.generalTab){
                    // The spacing is split over both sides of the title, so a space of 20 gives 10
                    // on the left and 10 on the right before conversion.
                    if(parentBean.config.generalTab.space > 0){
                        titleRl.setPadding(FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.space / 2), 0, FloorScreenUtil.spx2Lpx(context, parentBean.config.generalTab.space / 2), 0);
                    }
                }
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Without activeTab config, a selected title keeps its current look.
                        if(null != parentBean.config && null != parentBean.config.activeTab){
                            title.setTextColor(ColorUtil.parseColor(parentBean.config.activeTab.color, "#333333"));
                            // The configured size is halved and applied in sp, so a fontSize of 28
                            // shows as 14sp.
                            title.setTextSize(parentBean.config.activeTab.fontSize / 2);
                            setTextFontWeight(title, parentBean.config.activeTab.fontWeight);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected titles take the generalTab colour, size and weight, mirroring
                        // the active branch above.
                        if(null != parentBean.config && null != parentBean.config.generalTab){
                            title.setTextColor(ColorUtil.parseColor(parentBean.config.generalTab.color, "#333333"));
                            title.setTextSize(parentBean.config.generalTab.fontSize / 2);
                            setTextFontWeight(title, parentBean.config.generalTab.fontWeight);
                        }
                    }
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click moves only the pager; the binding made by ViewPagerHelper then
                        // moves the strip.
                        vpRecommend.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without an indicator line; a line needs
                // activeTab.borderBottom with a non-empty colour.
                if(null == parentBean.config || null == parentBean.config.activeTab || null == parentBean.config.activeTab.borderBottom || TextUtils.isEmpty(parentBean.config.activeTab.borderBottom.color)){
                    return null;
                }
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // In fixed mode the line has an exact converted width, and the accelerate and
                // decelerate interpolators move its two ends at different rates while sliding;
                // other modes keep the indicator's default width mode.
                if (null != parentBean.config.activeTab && "fixed".equals(parentBean.config.activeTab.borderBottom.mode)) {
                    linePagerIndicator.setLineWidth(FloorScreenUtil.spx2Lpx(context, parentBean.config.activeTab.borderBottom.width));
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                    linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1));
                }
                linePagerIndicator.setLineHeight(FloorScreenUtil.spx2Lpx(context, parentBean.config.activeTab.borderBottom.size));
                // The corner radius of 3 is used as given, without spx2Lpx conversion.
                linePagerIndicator.setRoundRadius(3);
                // An unparsable colour falls back to the default active tab colour.
                linePagerIndicator.setColors(ColorUtil.parseColor(parentBean.config.activeTab.borderBottom.color, "#333333"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        magicRecommend.setNavigator(commonNavigator);

        // Bound after the navigator is set, so the setCurrentItem below already runs with the
        // strip listening.
        ViewPagerHelper.bind(magicRecommend,vpRecommend);

        if(null != parentBean.config && !TextUtils.isEmpty(parentBean.config.initialTab)){
            // initialTab is 1-based; out-of-range values fall back to the first tab
            int index = Integer.parseInt(parentBean.config.initialTab);
            // With three items, "0" or "4" selects page 0 and "3" selects page 2; the value must
            // be a decimal integer string for parseInt.
            if(index < 1 || index > parentBean.items.size()){
                vpRecommend.setCurrentItem(0);
            }else{
                vpRecommend.setCurrentItem(index - 1);
            }

        }

    }

    /**
     * Null or empty weights leave the typeface unchanged; "bold" and "bolder" give bold, "italic"
     * gives italic, and any other value gives normal, always in the sans-serif family.
     */
    public void setTextFontWeight(TextView tv, String fontWeight){
        if(!TextUtils.isEmpty(fontWeight)){
            if ("bold".equals(fontWeight) || "bolder".equals(fontWeight)){
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            }else if ("italic".equals(fontWeight)){
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            }else{
                tv.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }


    /**
     * Builds one page: inflated without a parent, with a vertical LinearLayoutManager and a
     * container adapter filled with the item's components.
     */
    private View createView(Context context, TabsBean.TabsItem item, List<QUIAdapterBinder> customViewBinders) {
        View rv = LayoutInflater.from(context).inflate(R.layout.floor_item_rv, null);
        RecyclerView recyclerView = (RecyclerView) rv.findViewById(R.id.rv);
        // Nested scrolling is turned off so this inner list does not take part in nested scrolling
        // with the views around it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(context, customViewBinders);
        recyclerView.setAdapter(adapter);
        List<Object> objectList = FloorDataUtils.convert2ObjList(item.components);
        // The data is set after the adapter is attached, and FloorDataUtils turns the item's
        // components into the object list the binders match on.
        adapter.getAdapterDatas().setDatas(objectList);
        return rv;
    }
}
