/*
 * Builds a tab container from JSON stored through SPUtils under a key made from the container id;
 * the factory passes only that id. init reads the JSON, wraps it in a TabsBean, and styles the
 * frame, the navigation strip and its bottom line from the config. It then creates one
 * TabsFragment per tab item and pages them in an auto-height ViewPager. A MagicIndicator strip is
 * bound to that pager, and its titles and underline follow the active and general tab styles.
 */
package com.galteno.waterbearlib.floor.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galteno.baselib.adapter.BaseViewPagerAdapter;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.SPUtils;
import com.galteno.baselib.utils.UIUtil;
import com.galteno.baselib.widget.viewpager.AutoHeightViewPager;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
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

public class TabsContainerFragment extends BaseWaterComponentFragment {

    public static final String KEY_CONTAINER_ID = "containerId";

    /**
     * Filled once in init with one entry per tab item and handed to the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout rlcontent;
    private MagicIndicator magicRecommend;
    private ImageView line;
    private AutoHeightViewPager vpRecommend;
    private BaseViewPagerAdapter baseViewPagerAdapter;
    private int containerId;

    public TabsBean parentBean;

    public static TabsContainerFragment instance(int containerId) {
        TabsContainerFragment fragment = new TabsContainerFragment();
        Bundle bundle = new Bundle();
        // The literal "containerId" has the same value as KEY_CONTAINER_ID, and init reads the
        // same key.
        bundle.putInt("containerId", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rlcontent = findViewById(R.id.rl);
        magicRecommend = findViewById(R.id.magicRecommend);
        vpRecommend = findViewById(R.id.vpRecommend);
        line = findViewById(R.id.line);
        containerId = getArguments().getInt("containerId");
        // The container id selects the stored JSON: id 5 reads key "key_tab_bean5" in the
        // "sp_tab_name" store, the same key onBizDestroy clears.
        String string = SPUtils.getString("sp_tab_name", "key_tab_bean" + containerId);
        parentBean = new TabsBean(JSONUtil.json2JsonObject(string));
        // Styling and paging run only after the views are found and parentBean is built.
        init();
    }

    private void init() {
        if (parentBean == null) {
            return;
        }
        // Without a config the frame keeps its layout styling and only the tabs are built.
        if (parentBean.config != null) {
            rlcontent.setPadding(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.paddingLeft), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.paddingTop),
                    FloorScreenUtil.spx2Lpx(mContext, parentBean.config.paddingRight), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.paddingBottom));
            rlcontent.setBackgroundColor(ColorUtil.parseColor(parentBean.config.backgroundColor, "#00000000"));
            // New params replace the inflated ones: full width, wrapping height, and the config's
            // margins converted through spx2Lpx.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.marginLeft), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.marginTop),
                    FloorScreenUtil.spx2Lpx(mContext, parentBean.config.marginRight), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.marginBottom));
            rlcontent.setLayoutParams(lp);
            // A border replaces the flat background set just above with one drawable holding the
            // fill, rounded corners and a 0.5dp stroke.
            if (parentBean.config.border != null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ColorUtil.parseColor(parentBean.backgroundColor, "#00000000"));
                // Radii are x,y pairs in top-left, top-right, bottom-right, bottom-left order,
                // with both values equal for each corner.
                gradientDrawable.setCornerRadii(new float[]{
                        FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.leftTopRadius), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.leftTopRadius),
                        FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.rightTopRadius), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.rightTopRadius),
                        FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.rightBottomRadius), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.rightBottomRadius),
                        FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.leftBottomRadius), FloorScreenUtil.spx2Lpx(mContext, parentBean.config.border.leftBottomRadius)
                });
                // Solid strokes a continuous line, dashed uses 3dp dashes with 2dp gaps, and
                // dotted uses 0.5dp dashes and gaps. Any other style draws no stroke.
                if ("solid".equals(parentBean.config.border.style)) {
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#000000"));
                } else if ("dashed".equals(parentBean.config.border.style)) { //dashed 虚线   实线：solid
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#000000"), DensityUtil.dp2px(3), DensityUtil.dp2px(2));
                } else if ("dotted".equals(parentBean.config.border.style)) {
                    gradientDrawable.setStroke(UIUtil.dip2px(mContext, 0.5), ColorUtil.parseColor(parentBean.config.border.color, "#000000"), UIUtil.dip2px(mContext, 0.5), UIUtil.dip2px(mContext, 0.5));
                }
                rlcontent.setBackground(gradientDrawable);
            }

            // The nav height sets both the strip's height and the bottom line's top margin, so a
            // nav height of 88 gives both the value spx2Lpx(88) and the line starts where the
            // strip ends.
            if (parentBean.config.nav != null) {
                FrameLayout.LayoutParams nav = (FrameLayout.LayoutParams) magicRecommend.getLayoutParams();
                nav.height = FloorScreenUtil.spx2Lpx(mContext, parentBean.config.nav.height);
                magicRecommend.setLayoutParams(nav);

                // Only horizontal padding comes from the config; the strip's top and bottom
                // padding are set to zero.
                magicRecommend.setPadding(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.nav.paddingLeft), 0,
                        FloorScreenUtil.spx2Lpx(mContext, parentBean.config.nav.paddingRight), 0);
                FrameLayout.LayoutParams lineLp = (FrameLayout.LayoutParams) line.getLayoutParams();
                lineLp.setMargins(0, FloorScreenUtil.spx2Lpx(mContext, parentBean.config.nav.height), 0, 0);

                // Without borderBottom the line keeps its height and color from the layout but
                // still gets the new top margin.
                if (parentBean.config.nav.borderBottom != null) {
                    lineLp.height = FloorScreenUtil.spx2Lpx(mContext, parentBean.config.nav.borderBottom.size);
                    line.setBackgroundColor(ColorUtil.parseColor(parentBean.config.nav.borderBottom.color, "#e5e5e5"));
                }
                line.setLayoutParams(lineLp);
            }
        }
        // Each tab item becomes a TabsFragment built from the container id and its index, in item
        // order.
        if (parentBean.items != null && parentBean.items.size() > 0) {
            for (int i = 0; i < parentBean.items.size(); i++) {
                fragments.add(TabsFragment.instance(containerId, i));
            }
        }
        // With no items nothing is attached to the pager or the strip, so both stay empty.
        if (fragments.size() <= 0) {
            return;
        }
        baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        vpRecommend.setAdapter(baseViewPagerAdapter);
        // The offscreen limit equals the tab count, so the pager keeps every tab's page alive
        // rather than recreating pages on a switch. items is non-null here because fragments is
        // non-empty.
        vpRecommend.setOffscreenPageLimit(parentBean.items.size());
        vpRecommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A new layout pass on each selection lets the auto-height pager measure the page
                // that is now showing.
                vpRecommend.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonNavigator navigator = new CommonNavigator(mContext);
        // Adjust mode spreads the titles across the strip's width, and getTitleWeight returns 1
        // for each, so every tab gets an equal share: four tabs take a quarter each.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return parentBean.items == null ? 0 : parentBean.items.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title is inflated from tabs_title_layout. Its colors and fonts are set only
                // in the select and deselect callbacks below, so it shows the layout's defaults
                // until the first callback.
                CommonPagerTitleView titleView = new CommonPagerTitleView(mContext);
                titleView.setContentView(R.layout.tabs_title_layout);
                RelativeLayout rl = titleView.findViewById(R.id.rl);
                TextView titleText = titleView.findViewById(R.id.title_text);
                titleText.setText(parentBean.items.get(index).title);
                if (parentBean.config != null && parentBean.config.generalTab != null) {
                    // Half the configured gap goes on each side of a title, so neighbouring titles
                    // are separated by the full space: a space of 40 gives spx2Lpx(20) per side. A
                    // space of zero or less adds no padding.
                    if (parentBean.config.generalTab.space > 0) {
                        rl.setPadding(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.generalTab.space / 2), 0, FloorScreenUtil.spx2Lpx(mContext, parentBean.config.generalTab.space / 2), 0);
                    }
                }
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // Font sizes are halved before setTextSize, which takes sp, so a fontSize
                        // of 28 becomes 14sp. Without an activeTab the selected title keeps its
                        // current look.
                        if (parentBean.config != null && parentBean.config.activeTab != null) {
                            titleText.setTextColor(ColorUtil.parseColor(parentBean.config.activeTab.color, "#333333"));
                            titleText.setTextSize(parentBean.config.activeTab.fontSize / 2);
                            setTextFontWeight(titleText, parentBean.config.activeTab.fontWeight);
                        }
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        // The deselected style comes from generalTab. Without it a title keeps the
                        // style it had, including an active style from an earlier selection.
                        if (parentBean.config != null && parentBean.config.generalTab != null) {
                            titleText.setTextColor(ColorUtil.parseColor(parentBean.config.generalTab.color, "#333333"));
                            titleText.setTextSize(parentBean.config.generalTab.fontSize / 2);
                            setTextFontWeight(titleText, parentBean.config.generalTab.fontWeight);
                        }
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a title moves the pager, and the strip follows through the
                        // binding made at the end of init.
                        vpRecommend.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn unless activeTab.borderBottom has a non-empty color;
                // returning null leaves the strip without an underline.
                if (parentBean.config == null || parentBean.config.activeTab == null || parentBean.config.activeTab.borderBottom == null
                        || TextUtils.isEmpty(parentBean.config.activeTab.borderBottom.color)) {
                    return null;
                }
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                if (parentBean.config.activeTab != null) {
                    // In fixed mode the line has the configured exact width, and the accelerate
                    // and decelerate interpolators stretch it as it moves between tabs. Any other
                    // mode keeps LinePagerIndicator's default sizing.
                    if ("fixed".equals(parentBean.config.activeTab.borderBottom.mode)) { //居中线
                        indicator.setLineWidth(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.activeTab.borderBottom.width));
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setStartInterpolator(new AccelerateInterpolator());
                        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
                    }
                }

                // Line thickness comes from borderBottom.size, and the line's ends are rounded
                // with a 3-pixel radius.
                indicator.setLineHeight(FloorScreenUtil.spx2Lpx(mContext, parentBean.config.activeTab.borderBottom.size));
                indicator.setRoundRadius(3.0f);
                // An unparsable color falls back to the default active tab color.
                indicator.setColors(ColorUtil.parseColor(parentBean.config.activeTab.borderBottom.color, "#333333"));
                return indicator;
            }


            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        // Binding passes the pager's scroll and selection events to the strip, and those events
        // fire the titles' select and deselect callbacks.
        magicRecommend.setNavigator(navigator);
        ViewPagerHelper.bind(magicRecommend, vpRecommend);
    }

    /**
     * Maps a weight string onto a sans-serif typeface. "bold" and "bolder" both become bold,
     * "italic" becomes italic, and any other non-empty value becomes normal. A null or empty
     * weight leaves the current typeface unchanged.
     */
    public void setTextFontWeight(TextView view, String weight) {
        if (!TextUtils.isEmpty(weight)) {
            if ("bold".equals(weight)) {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else if ("bolder".equals(weight)) {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            } else if ("italic".equals(weight)) {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            } else {
                view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        // This layout must provide the views rl, magicRecommend, vpRecommend and line, which init
        // looks up.
        return R.layout.floor_item_tabs;
    }

    @Override
    protected boolean isNeedEventBus() {
        return false;
    }

    @Override
    protected void onBizDestroy() {
        super.onBizDestroy();
        // Only a container whose activity goes for good drops its saved config, and only its own:
        // one restored after a recreate reads it again, and the other containers keep theirs.
        if (mActivity.isFinishing()) {
            SPUtils.putString("sp_tab_name", "key_tab_bean" + containerId, null);
        }
    }
}
