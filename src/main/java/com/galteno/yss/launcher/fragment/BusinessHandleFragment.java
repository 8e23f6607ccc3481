/*
 * Loads one floor page by its code through WaterComponentController, parses the returned content
 * into a PageBean, and shows its components in a vertical RecyclerView whose padding and
 * background come from the page config. After every load, whether it succeeds or fails, the
 * fragment posts event code 2. Event code 1 reloads the page without the fresh flag and code 3
 * reloads it with the flag. On event 2457 carrying this fragment's tab position, it copies its
 * code and title into static BaseConfig fields.
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.ToastUtils;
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
import com.galteno.yss.common.api.utils.ResourceUtil;
import com.galteno.yss.floor.controller.WaterComponentController;
import com.galteno.yss.launcher.bean.request.FloorInfoReq;
import com.galteno.yss.launcher.bean.response.FloorInfoResponse;
import com.galteno.yss.launcher.constant.BaseConfig;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessHandleFragment extends BaseWaterComponentFragment {

    private RecyclerView rvContent;

    /**
     * Set by the parse callback and then read straight away to fill the adapter and apply the page
     * config.
     */
    private PageBean mPageBean; // 楼层页面数据
    private String code; // 楼层页面编码
    private String mPageTitle; // 楼层页面标题
    /**
     * Tab position given at creation and compared against the data of event 2457.
     */
    private int mPosition;

    private static final String KEY_CODE = "key_code";

    /**
     * Stores the code under KEY_CODE and the position under the literal key "key_is_position",
     * which init reads back.
     */
    public static BusinessHandleFragment instance(String code, int position) {
        BusinessHandleFragment fragment = new BusinessHandleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        bundle.putInt("key_is_position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.businesshandle_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rvContent = (RecyclerView) findViewById(R.id.rv);
        // getArguments() is only filled when the fragment is built through instance.
        code = getArguments().getString(KEY_CODE);
        mPosition = getArguments().getInt("key_is_position");
        getPageData(code, false);
    }

    private void getPageData(String code, boolean isFresh){
        FloorInfoReq floorInfoReq = new FloorInfoReq();
        floorInfoReq.code = code;
        showLoadingDialog();
        // The isFresh flag is passed on unchanged to the controller. Both callbacks hide the
        // loading dialog and post the refresh-finished event before doing anything else.
        WaterComponentController.get(this).loadPageData(mActivity, code, isFresh, new WaterComponentController.CallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse floorInfoResponse) {
                hideLoadingDialog();
                postRefreshFinish();
                // When success is false, no adapter is set and no message is shown.
                if (floorInfoResponse.success) {
                    mPageTitle = floorInfoResponse.data.getTitle();
                    ComponentDataParse.getInstance().parse(floorInfoResponse.data.getContent(), floorInfoResponse.data.getTitle(), new ComponentDataParse.CallBack() {
                        @Override
                        public void onResult(PageBean pageBean, List<BaseComponentBean> errorComponents) {
                            mPageBean = pageBean;
                        }
                    });
                    // A new adapter and layout manager are built on every successful load, so a
                    // reload replaces the list contents.
                    QUIRecyclerAdapter adapter = FloorAdapterHelper.containerAdapter(mContext, null);
                    rvContent.setAdapter(adapter);
                    adapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(mPageBean.components));
                    LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rvContent.setLayoutManager(manager);
                    rvContent.setItemAnimator(new DefaultItemAnimator());
                    rvContent.setHasFixedSize(true);
                    if (mPageBean.pageConfig != null) {
                        // The top padding is the converted value as is. Left, right and bottom
                        // each lose 10dp, so a converted 30px with 10dp equal to 20px gives 10px.
                        rvContent.setPadding(FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingLeft) - DensityUtil.dp2px(mContext, 10), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingTop), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingRight) - DensityUtil.dp2px(mContext, 10), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingBottom) - DensityUtil.dp2px(mContext, 10));
                        // The config colour is parsed with "#ffffff" as the fallback value.
                        rvContent.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
                    }

                }
            }

            @Override
            public void loadDataFailed(Throwable throwable) {
                hideLoadingDialog();
                postRefreshFinish();
                // The toast shows the failure text from resources followed by the throwable's
                // toString.
                ToastUtils.showShort(mActivity, ResourceUtil.getString(R.string.floor_request_failed_) + throwable.toString());
            }
        });
    }

    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Code 1 reloads with isFresh false and code 3 reloads with isFresh true. Other codes are
        // left to the base class only.
        if(event.getCode() == 1){
            getPageData(code, false);
        } else if(event.getCode() == 3){
            getPageData(code, true);
        }
    }

    private void postRefreshFinish() {
        // Code 2 tells listeners that a load has finished.
        EventBusUtil.post(Event.create(2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUMInfo(Event event) {
        if (event != null && event.getCode() == 2457) {
            // The event data must be an Integer, or the cast throws.
            int pos = (int) event.getData();
            if (pos == mPosition) {
                BaseConfig.UM_PAGECODE = code;
                // The title is only replaced when it is non-empty, so an earlier title stays if
                // this page has none.
                if (!TextUtils.isEmpty(mPageTitle)) {
                    BaseConfig.UM_PAGETITLE = mPageTitle;
                }
            }
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true so that the base class handles event bus registration for this fragment.
        return true;
    }
}
