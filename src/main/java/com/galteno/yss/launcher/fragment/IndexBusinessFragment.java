/*
 * Runs the business-handling tab of the home screen. init pushes the title bar below the status
 * bar and wires the search box to an H5 page. It fills two parallel lists, tab titles/icons in
 * mBodyBeans and child pages in fragments, and shows them through a ViewPager bound to a
 * MagicIndicator. The location label is read from the "area" preferences in initDate, replaced by
 * the city returned from CitySelectActivity, and re-read each time the fragment is shown again.
 * Because onHiddenChanged relies on areaSp, init must run before it.
 */
package com.galteno.yss.launcher.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.adapter.BaseViewPagerAdapter;
import com.galteno.baselib.base.BaseFragment;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.yss.R;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.bean.BusinessBean;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页主界面，业务办理phage
 */
public class IndexBusinessFragment extends BaseWaterComponentFragment
{
    private static final String TAG = "IndexBusinessFragmentBackUp";

    private RelativeLayout rlTitle;
    private LinearLayout llTitleSearchbar;

    private TextView tvLocation;
    private ImageView ivLocation;
    public RelativeLayout rlSearchBox;
    private SmartRefreshLayout rlRefresh;

    private MagicIndicator magicRecommend;
    private ViewPager vpRecommend;
    private BaseViewPagerAdapter baseViewPagerAdapter;
    /**
     * Child pages in tab order; index i here must describe the same tab as mBodyBeans index i,
     * because a tab click passes its index straight to the ViewPager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Position read from the "key_is_position" argument and passed on to each
     * BusinessHandleFragment.
     */
    private int mPosition;
    /**
     * Title and icon per tab; the navigator adapter's getCount and getTitleView read from this
     * list, so it must be filled before initMagicIndicator runs.
     */
    private List<BusinessBean> mBodyBeans = new ArrayList<>();
    /**
     * Stays null until initDate runs; onHiddenChanged returns early while it is null.
     */
    private APSharedPreferences areaSp;
    private String areaname = "";
    private String serialNo = "";
    private String areaCode = "";

    /**
     * Stores the position under "key_is_position", the key init reads back.
     */
    public static BaseFragment newInstance(int isPosition){
        IndexBusinessFragment indexHomeFragment = new IndexBusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Needs arguments set by newInstance; a bare constructor leaves getArguments() null and
        // this line throws.
        mPosition = getArguments().getInt("key_is_position");
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        // The top margin equals the status bar height, so the title bar starts just below it.
        layoutParams.setMargins(0, ScreenUtil.getStatusBarHeight(mActivity), 0, 0);
        rlTitle.setLayoutParams(layoutParams);

        llTitleSearchbar = (LinearLayout) findViewById(R.id.ll_title_searchbar);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        ivLocation = (ImageView) findViewById(R.id.iv_location);
        rlSearchBox = (RelativeLayout) findViewById(R.id.rl_search_box);
        rlSearchBox.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the key "appSearch" to H5Util to open the search page.
                H5Util.getH5UrlInfo(mActivity, "appSearch");
            }
        });

        magicRecommend = (MagicIndicator) view.findViewById(R.id.magicRecommend);
        vpRecommend = (ViewPager) view.findViewById(R.id.vpRecommend);
        vpRecommend.setNestedScrollingEnabled(false);
        // The two tabs are built in this order, personal then legal, matching the fragment order
        // below.
        BusinessBean businessBean = new BusinessBean();
        businessBean.title = ResourceUtil.getString(R.string.array_app_work_person);
        businessBean.drawableId = R.drawable.icon_bussiness_person_tab;
        mBodyBeans.add(businessBean);
        BusinessBean businessBean1 = new BusinessBean();
        businessBean1.title = ResourceUtil.getString(R.string.array_app_work_legal);
        businessBean1.drawableId = R.drawable.icon_bussiness_legal_tab;
        mBodyBeans.add(businessBean1);
        // Each child gets its own page code string plus the shared position.
        fragments.add(BusinessHandleFragment.instance("app个人办事", mPosition));
        fragments.add(BusinessHandleFragment.instance("app法人办事", mPosition));
        baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments);
        vpRecommend.setAdapter(baseViewPagerAdapter);
        // With only two pages, a limit of 2 keeps both child pages alive while the user switches
        // tabs.
        vpRecommend.setOffscreenPageLimit(2);
        // Runs after mBodyBeans and the adapter are set, since the navigator reads the list and
        // binds to vpRecommend.
        initMagicIndicator();

        // The text and the icon both open city selection with request code 404, which
        // onActivityResult checks.
        findViewById(R.id.tv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivityForResult(new Intent(mContext, CitySelectActivity.class), 404);
            }
        });

        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivityForResult(new Intent(mContext, CitySelectActivity.class), 404);
            }
        });
        // Called last because it writes to tvLocation, which is assigned above.
        initDate();
    }

    private void initMagicIndicator() {
        magicRecommend.setBackgroundColor(Color.TRANSPARENT);
        initVpMagicRecomment(magicRecommend);
    }

    private void initVpMagicRecomment(MagicIndicator magicIndicator) {
        // If the fragment is not attached, no navigator is set and the indicator stays empty.
        if (getContext() == null) return;

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mBodyBeans == null ? 0 : mBodyBeans.size();
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The layout supplies an icon, a text and a triangle marker; only the current tab
                // shows the marker and has its icon selected.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.simple_title_layout);
                final ImageView title_image = (ImageView) commonPagerTitleView.findViewById(R.id.title_image);
                title_image.setBackgroundResource(mBodyBeans.get(index).drawableId);
                TextView title_text = (TextView) commonPagerTitleView.findViewById(R.id.title_text);
                title_text.setText(mBodyBeans.get(index).title);
                final ImageView sanjiao_image = (ImageView) commonPagerTitleView.findViewById(R.id.sanjiao_image);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        title_image.setSelected(true);
                        sanjiao_image.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title_image.setSelected(false);
                        sanjiao_image.setVisibility(View.INVISIBLE);
                    }

                    // Swipe progress is ignored; only the selected and deselected end states
                    // change the view.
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
                        // Uses the outer index captured for this title, so tapping tab 1 moves the
                        // pager to page 1.
                        vpRecommend.setCurrentItem(index);

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the title views themselves show which tab is
                // selected.
                return null;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets a page swipe update the selected title, just as a title click moves the
        // pager.
        ViewPagerHelper.bind(magicIndicator, vpRecommend);
    }

    private void initDate() {
        // Each key falls back to its BaseConfig default when the "area" file has no value for it.
        areaSp = SharedPreferencesManager.getInstance(mActivity, "area");
        serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        areaname = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
        areaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
        // Names longer than three characters are cut: a five-character name keeps its first three
        // characters followed by "..", while a name of exactly three characters is shown whole.
        if(areaname.length()>3){
            tvLocation.setText(areaname.substring(0,3)+"..");
        }else {
            tvLocation.setText(areaname);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == 404) {
            // Null data, as when the picker returns nothing, leaves the label and the stored
            // values unchanged.
            if (data != null) {
                // Only the label changes here; serialNo and areaCode keep their earlier values.
                areaname = data.getStringExtra("areaname");
                if(areaname.length()>3){
                    tvLocation.setText(areaname.substring(0,3)+"..");
                }else {
                    tvLocation.setText(areaname);
                }
                // Posts event code 3 so other subscribers can react to the new city.
                EventBusUtil.post(Event.create(3));

            }
        }
    }


    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);

        // Code 2 ends a pull-to-refresh, but only if a refresh layout has been set.
        if (event.getCode() == 2) {
            if (rlRefresh != null) {
                rlRefresh.finishRefresh();
            }
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_business_main_backup;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the preferences on each show so a city changed elsewhere appears here.
        if (!hidden) {
            if (areaSp == null) {
                return;
            }

           serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
           if(tvLocation!=null){
               areaname = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
               if(areaname.length()>3){
                   tvLocation.setText(areaname.substring(0,3)+"..");
               }else {
                   tvLocation.setText(areaname);
               }
           }


            // The status bar text is set to black every time this tab becomes visible.
            StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);

        }
    }
}
