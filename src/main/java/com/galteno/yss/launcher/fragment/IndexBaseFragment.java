/*
 * Builds a page from server-delivered floor data and keeps its fixed title bars in step with
 * scrolling, refreshing and city choice. getPageDate asks WaterComponentController for the data of
 * getPageCode() and parses it into a PageBean. It renders pageBean.components in rvContent and
 * applies the page padding, background image and colour. Excluded components drive one of two
 * title bars drawn outside the list. Pull-to-refresh calls getPageDate again, and scroll and
 * header-drag callbacks then change that bar's visibility and background alpha. The location label
 * is filled from the "area" preferences and from the CitySelectActivity result, and event-bus
 * traffic keeps the analytics page code and title current.
 */
package com.galteno.yss.launcher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.utils.ValidateUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.yss.R;
import com.galteno.yss.common.api.utils.ImageUtil;
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.floor.controller.WaterComponentController;
import com.galteno.yss.floor.custom.adapter.AppHomeSearchBarIconAdatper;
import com.galteno.yss.floor.custom.model.AppHomeSearchBean;
import com.galteno.yss.floor.custom.model.AppShopSearchBarBean;
import com.galteno.yss.floor.custom.viewbind.AppHomeSearchBarBinder;
import com.galteno.yss.floor.custom.viewbind.AppMineInfoBinder;
import com.galteno.yss.floor.custom.viewbind.AppShopSearchBarBinder;
import com.galteno.yss.floor.custom.viewbind.AppWorkMyIdCardBinder;
import com.galteno.yss.floor.utils.FloorClickUtil;
import com.galteno.yss.launcher.activity.CitySelectActivity;
import com.galteno.yss.launcher.bean.response.FloorInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply only getPageCode(). The layout they inflate must contain every view id looked
 * up in init, because each lookup result is used without a null check once the matching component
 * or callback fires.
 */
public abstract class IndexBaseFragment extends BaseWaterComponentFragment {

    private static final String TAG = "IndexHomeFragment";
    public static final String KEY_IS_POSITION = "key_is_position";
    /**
     * Holds the latest successful or failed response from loadPageData; it is overwritten on every
     * callback, including refreshes.
     */
    FloorInfoResponse floorInfoResponse;
    private SmartRefreshLayout rlRefresh;
    private LinearLayout llTitleSearchbar;
    private TextView tvLocation;
    private ImageView ivLocation;
    public RelativeLayout rlSearchBox;
    private RecyclerView iconRv;
    private LinearLayout llTitleAppnav;
    private TextView tvTitle;
    private ImageView ivTitleLeftImg;
    private ImageView ivTitleRightImg;
    private RecyclerView rvContent;
    private QUIRecyclerAdapter floor;
    /**
     * When true, the status bar height is added to rvContent's top padding during page setup, so
     * content starts below a translucent status bar.
     */
    public boolean mNeedSetPaddingTop = false;
    private NestedScrollView scroller;
    private ImageView pageBg;
    private RelativeLayout rlPage;
    private ImageView pageBgOut;
    /**
     * Tab or pager position read from the arguments; onSetUMInfo compares incoming event data
     * against it so that only the matching page reports itself.
     */
    private int mPosition;
    /**
     * Set to true when the excluded components contain "appSearchBar"; both offset handlers check
     * this flag before the shop flag, so the search bar wins if both are present.
     */
    private boolean isHasAppSearchBar = false;
    private boolean ishasappshopsearchbar = false;
    private AppHomeSearchBarIconAdatper appHomeSearchBarIconAdatper;
    private AppMineInfoBinder mineInfoBinder;

    /**
     * Filled by the parser callback inside getPageDate and read straight afterwards in the same
     * method.
     */
    private PageBean mPageBean;
    private List<BaseComponentBean> mExcludeList;
    private String mPageTitle = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when the key is absent, so a fragment created without
        // KEY_IS_POSITION acts as position 0; getArguments() itself must not be null.
        mPosition = getArguments().getInt(KEY_IS_POSITION);
        llTitleSearchbar = view.findViewById(R.id.ll_title_searchbar);
        tvLocation = view.findViewById(R.id.tv_location);
        ivLocation = view.findViewById(R.id.iv_location);
        rlSearchBox = view.findViewById(R.id.rl_search_box);
        iconRv = view.findViewById(R.id.icon_rv);
        tvTitle = view.findViewById(R.id.tv_title);
        llTitleAppnav = view.findViewById(R.id.ll_title_appnav);
        ivTitleLeftImg = view.findViewById(R.id.iv_left_title_img);
        ivTitleRightImg = view.findViewById(R.id.iv_right_title_img);
        scroller = view.findViewById(R.id.scroller);
        pageBg = view.findViewById(R.id.page_bg);
        rlPage = view.findViewById(R.id.rl_page);
        pageBgOut = view.findViewById(R.id.page_bg_out);
        rvContent = view.findViewById(R.id.rv_content);
        rlRefresh = view.findViewById(R.id.rl_refresh);
        // Views must be bound before this point, since the listeners and the first load touch
        // rlRefresh, scroller and the title bar views.
        setListener();
        getPageDate(false);
    }

    private APSharedPreferences areaSp;
    private String serialNo = "";
    private String areaname = "";
    private String areaCode = "";

    /**
     * Reads the saved area choice, falling back to BaseConfig defaults, and keeps areaSp so that
     * onHiddenChanged can reread it later; it runs only once an appSearchBar component has been
     * seen.
     */
    private void initDate() {
        areaSp = SharedPreferencesManager.getInstance(mActivity, "area");
        serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
        areaname = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
        areaCode = areaSp.getString("areaCode", BaseConfig.AREA_CODE);
        // Labels longer than three characters are cut: a five-character name "abcde" is shown as
        // "abc..", while "abc" is shown unchanged.
        if (areaname.length() > 3) {
            tvLocation.setText(areaname.substring(0, 3) + "..");
        } else {
            tvLocation.setText(areaname);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUMInfo(Event event) {
        // Only events with code 2457 whose data is this fragment's position update the global page
        // code and title; the cast assumes such events carry an Integer.
        if (event != null && event.getCode() == 2457 && (int) event.getData() == mPosition) {
            BaseConfig.UM_PAGECODE = getPageCode();
            // An empty title is not copied, so the previous UM_PAGETITLE stays in place until a
            // page load sets mPageTitle.
            if (!TextUtils.isEmpty(mPageTitle)) {
                BaseConfig.UM_PAGETITLE = mPageTitle;
            }
        }
    }

    private void setListener() {
        rlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false because the refresh header already shows progress;
                // refreshFinish in both load callbacks closes it.
                getPageDate(false);
            }
        });
        rlRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, maxDragHeight);
                setRefreshOffsetAlpha(offset);
            }
        });
        scroller.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                setOffsetAlpha(scrollY);
            }
        });

    }

    /**
     * offset is the header's pull distance: any positive value hides the active title bar while
     * the user drags, exactly 0 shows it again, and negative values change nothing.
     */
    protected void setRefreshOffsetAlpha(int offset) {
        Log.e("LJX", "setRefreshOffsetAlpha offset=" + offset);
        if (isHasAppSearchBar) {
            if (offset > 0) {    //下拉刷新时不显示标题和搜索框布局
                llTitleSearchbar.setVisibility(View.GONE);
            } else if (offset == 0) {
                llTitleSearchbar.setVisibility(View.VISIBLE);
            }
        } else if (ishasappshopsearchbar) {
            if (offset > 0) {
                llTitleAppnav.setVisibility(View.GONE);
            } else if (offset == 0) {
                llTitleAppnav.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fades the active bar from transparent to opaque blue over the first bar-height pixels of
     * scroll, then leaves it as it is.
     */
    private void setOffsetAlpha(int scrollY) {
        Log.e("LJX", "setOffsetAlpha offset=" + scrollY);
        if (isHasAppSearchBar) {
            if (scrollY > llTitleSearchbar.getHeight()) {
                return;
            }
            if ((scrollY / llTitleSearchbar.getHeight()) > 1.0f) {
                return;
            }
            // The product is computed in int before conversion to float, so the alpha is
            // truncated: with a 200px bar and scrollY 100, 100*255/200 gives alpha 127, and at
            // scrollY 200 it reaches 255.
            float scrollAlpha = scrollY * 255 / llTitleSearchbar.getHeight();
            llTitleSearchbar.setBackgroundColor(Color.argb((int) scrollAlpha, 24, 139, 255));
        } else if (ishasappshopsearchbar) {
            if (scrollY > llTitleAppnav.getHeight()) {
                return;
            }
            if ((scrollY / llTitleAppnav.getHeight()) > 1.0f) {
                return;
            }
            float scrollAlpha = scrollY * 255 / llTitleAppnav.getHeight();
            llTitleAppnav.setBackgroundColor(Color.argb((int) scrollAlpha, 24, 139, 255));
        }

    }

    /**
     * 获取楼层的信息
     */
    public void getPageDate(boolean showLoading) {
        // Both callbacks run refreshFinish first so that the pull-to-refresh header closes whether
        // or not the load worked.
        WaterComponentController.get(this).loadPageData(mActivity, getPageCode(), showLoading, new WaterComponentController.CallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse floorInfoResponse) {
                refreshFinish();
                IndexBaseFragment.this.floorInfoResponse = floorInfoResponse;
                // When success is false nothing else happens: the old list, bars and flags stay as
                // they were.
                if (IndexBaseFragment.this.floorInfoResponse.success) {
                    //取到标题数据
                    mPageTitle = IndexBaseFragment.this.floorInfoResponse.data.getTitle();

                    //原始数据
                    String pageContent = IndexBaseFragment.this.floorInfoResponse.data.getContent();

                    //这个json转换后没用
                    JSONObject jsonObject = JSONObject.parseObject(pageContent);

                    //将json转换后的组件，转换成数组
                    ComponentDataParse.getInstance().parse(IndexBaseFragment.this.floorInfoResponse.data.getContent(), IndexBaseFragment.this.floorInfoResponse.data.getTitle(), new ComponentDataParse.CallBack() {
                        @Override
                        public void onResult(PageBean pageBean, List<BaseComponentBean> excludeList) {
                            mPageBean = pageBean;
                            mExcludeList = excludeList;
                        }
                    });

                    // Only the non-excluded components become adapter rows; the excluded ones are
                    // handled in the loop further down.
                    List<Object> componentDataList = FloorDataUtils.convert2ObjList(mPageBean.components);

                    //组件绑定
                    List<QUIAdapterBinder> binderList = new ArrayList<>();

                    //添加新的组件
                    binderList.add(new AppShopSearchBarBinder());
                    binderList.add(new AppHomeSearchBarBinder());
                    binderList.add(new AppWorkMyIdCardBinder());
                    // The binder of the last load leaves the event bus with its views.
                    EventBusUtil.unregister(mineInfoBinder);
                    mineInfoBinder = new AppMineInfoBinder();
                    binderList.add(mineInfoBinder);
                    // A new adapter is built on every load and only attached at the end of this
                    // method, after the title bars are configured.
                    floor = FloorAdapterHelper.containerAdapter(mContext, binderList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    rvContent.setLayoutManager(layoutManager);
                    rvContent.setItemAnimator(new DefaultItemAnimator());
                    rvContent.setHasFixedSize(true);

                    //设置布局的padding，背景色,背景图
                    if (mPageBean.pageConfig != null) {
                        // Server padding values go through spx2Lpx before use; the status bar
                        // height is added only to the top edge and only when mNeedSetPaddingTop is
                        // set.
                        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
                        if (mNeedSetPaddingTop) {//设置paddingtop,加上状态栏的高度
                            rvContent.setPadding(FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingLeft), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingTop) + statusBarHeight,
                                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingRight), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingBottom));
                        } else {
                            rvContent.setPadding(FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingLeft), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingTop),
                                    FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingRight), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingBottom));
                        }
                        // "scroll" puts the image in pageBg and "fixed" puts it in pageBgOut; with
                        // no image or any other attachment value, only the background colour is
                        // applied.
                        if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage) && mPageBean.pageConfig.backgroundAttachment != null && mPageBean.pageConfig.backgroundAttachment.equals("scroll")) {
                            ViewGroup.LayoutParams layoutParams = pageBg.getLayoutParams();
                            // A height of 0 or less keeps the height from the layout; a positive
                            // height replaces it after conversion.
                            if (mPageBean.pageConfig.backgroundHeight > 0) {
                                layoutParams.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight);
                                pageBg.setLayoutParams(layoutParams);
                            }
                            ImageUtil.loadImage(pageBg, mPageBean.pageConfig.backgroundImage);
                        } else if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage) && mPageBean.pageConfig.backgroundAttachment != null && mPageBean.pageConfig.backgroundAttachment.equals("fixed")) {
                            ViewGroup.LayoutParams layoutParams = pageBgOut.getLayoutParams();
                            if (mPageBean.pageConfig.backgroundHeight > 0) {
                                layoutParams.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight);
                                pageBgOut.setLayoutParams(layoutParams);
                            }
                            ImageUtil.loadImage(pageBgOut, mPageBean.pageConfig.backgroundImage);
                        }
                        // An empty or unparseable backgroundColor falls back to "#ffffff" through
                        // the default argument.
                        rlPage.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
                    }


                    if (!ValidateUtil.listIsNull(mExcludeList)) {
                        for (BaseComponentBean bean : mExcludeList) {
                            if ("appSearchBar".equals(bean.code)) {
                                //标题栏搜索框组件
                                isHasAppSearchBar = true;
                                llTitleSearchbar.setVisibility(View.VISIBLE);
                                // Called here so that the location label and areaSp are ready
                                // before the bar is shown; onHiddenChanged returns early until
                                // this has run.
                                initDate();
                                // Top padding equal to the status bar height keeps the bar's
                                // content below the status bar; background 0 is fully transparent
                                // until setOffsetAlpha paints it.
                                llTitleSearchbar.setPadding(0, ScreenUtil.getStatusBarHeight(mActivity), 0, 0);
                                llTitleSearchbar.setBackgroundColor(0);
                                ivLocation.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        // Request code 404 pairs with the check in
                                        // onActivityResult, which reads the chosen area name from
                                        // the returned intent.
                                        mActivity.startActivityForResult(new Intent(mContext, CitySelectActivity.class), 404);
                                    }
                                });
                                tvLocation.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        mActivity.startActivityForResult(new Intent(mContext, CitySelectActivity.class), 404);
                                    }
                                });
                                rlSearchBox.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        // The search box opens the H5 page registered under the
                                        // "appSearch" key and does not perform a search inside
                                        // this fragment.
                                        H5Util.getH5UrlInfo(mContext, "appSearch");
                                    }
                                });
                                AppHomeSearchBean appHomeSearchBean = (AppHomeSearchBean) bean;
                                // With no items the icon grid is cleared, but the bar and its
                                // click handlers above are already active.
                                if (appHomeSearchBean.items.size() <= 0) {
                                    iconRv.setAdapter(null);
                                    continue;
                                }
                                appHomeSearchBarIconAdatper = new AppHomeSearchBarIconAdatper(mContext, appHomeSearchBean.items);
                                // The span count equals the item count, so all icons sit in one
                                // row: four items give four equal columns.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, appHomeSearchBean.items.size());
                                iconRv.setLayoutManager(gridLayoutManager);
                                iconRv.setAdapter(appHomeSearchBarIconAdatper);
                            } else if ("appShopSearchBar".equals(bean.code)) {
                                //固定导航
                                ishasappshopsearchbar = true;
                                llTitleAppnav.setVisibility(View.VISIBLE);
                                // The navigation bar starts transparent and gets the same
                                // status-bar top padding as the search bar, so both line up under
                                // a translucent status bar.
                                llTitleAppnav.setBackgroundColor(0);
                                llTitleAppnav.setPadding(0, ScreenUtil.getStatusBarHeight(mActivity), 0, 0);
                                AppShopSearchBarBean appShopSearchBarBean = (AppShopSearchBarBean) bean;
                                AppShopSearchBarBean.ConfigBean config = appShopSearchBarBean.config;
                                // A shop bar without config stays visible with its default title
                                // and icon views, because visibility and padding have already been
                                // applied above.
                                if(config==null){
                                    continue;
                                }
                                if (!TextUtils.isEmpty(config.title)) {
                                    tvTitle.setText(config.title);
                                }
                                //左图标
                                if (config.leftIcon != null) {
                                    ivTitleLeftImg.setVisibility(View.VISIBLE);
                                    com.galteno.baselib.utils.ImageUtil.loadImage(ivTitleLeftImg, config.leftIcon.image);
                                    ivTitleLeftImg.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View view) {
                                            // config is captured by the listener, so a click uses
                                            // the linkConfig from the load that created this
                                            // listener; a later load replaces the listener.
                                            FloorClickUtil.Click(config.leftIcon.linkConfig);
                                        }
                                    });
                                } else {
                                    // Hiding the icon also drops any click handler left over from
                                    // an earlier load, since a GONE view cannot be tapped.
                                    ivTitleLeftImg.setVisibility(View.GONE);
                                }
                                //右图标
                                if (config.rightIcon != null) {
                                    ivTitleRightImg.setVisibility(View.VISIBLE);
                                    com.galteno.baselib.utils.ImageUtil.loadImage(ivTitleRightImg, config.rightIcon.image);
                                    ivTitleRightImg.setOnClickListener(new NoDoubleClickListener() {
                                        @Override
                                        public void onNoDoubleClick(View view) {
                                            FloorClickUtil.Click(config.rightIcon.linkConfig);
                                        }
                                    });
                                } else {
                                    ivTitleRightImg.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    rvContent.setAdapter(floor);
                    // The data is set after the adapter is attached, so the list is filled with
                    // the components from this load only.
                    floor.getAdapterDatas().setDatas(componentDataList);
                }
            }

            @Override
            public void loadDataFailed(Throwable throwable) {
                refreshFinish();
                // mActivity is checked because the callback can arrive after the fragment has been
                // detached; the toast appends throwable.toString() to the localized failure text.
                if (mActivity != null) {
                    ToastUtils.showShort(mActivity, ResourceUtil.getString(R.string.floor_request_failed_) + throwable.toString());
                }
            }
        });

    }

    public void refreshFinish() {
        if (rlRefresh != null) {
            rlRefresh.finishRefresh();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true because onSetUMInfo is an event-bus subscriber.
        return true;
    }

    @Override
    protected void onBizDestroy() {
        super.onBizDestroy();
        // Unregisters the binder from the latest load, matching the unregister done at each
        // reload.
        EventBusUtil.unregister(mineInfoBinder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 404) {
            // A cancelled picker returns no intent, so the label keeps its current text; the
            // picker's string extra is not checked for null before length() is called.
            if (data == null) {
                return;
            }
            // Only the in-memory label changes here; serialNo and areaCode are reread from areaSp
            // when the fragment becomes visible again.
            areaname = data.getStringExtra("areaname");
            if (areaname.length() > 3) {
                tvLocation.setText(areaname.substring(0, 3) + "..");
            } else {
                tvLocation.setText(areaname);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Before any appSearchBar component has run initDate, areaSp is null, and the method
            // also skips the red-dot post and the status bar colour.
            if (areaSp == null) {
                return;
            }
            serialNo = areaSp.getString("serialNo", BaseConfig.SERIAL_NO);
            if (tvLocation != null) {
                // Rereading the preferences on show picks up an area changed from another screen
                // while this fragment was hidden.
                areaname = areaSp.getString("areaname", BaseConfig.SHORT_NAME);
                if (areaname.length() > 3) {
                    tvLocation.setText(areaname.substring(0, 3) + "..");
                } else {
                    tvLocation.setText(areaname);
                }
            }
            showRedDot();
            // Sets dark status bar text each time the page is shown, since another fragment may
            // have changed it while this one was hidden.
            StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
    }

    /**
     * 显示小红点
     */
    private void showRedDot() {
        // Posts an Event with code 513 and no payload; nothing is returned or awaited.
        EventBusUtil.post(Event.create(513));
    }

    /**
     * 返回pageCode
     *
     * @return pageCode
     */
    protected abstract String getPageCode();
}
