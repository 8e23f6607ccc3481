/*
 * Shows the list content of one tab. instance puts a container id and a tab index into the
 * fragment arguments. init reads them back, parses the container JSON stored in shared
 * preferences, and picks the tab item at that index. It then binds that item to a vertical
 * RecyclerView through FloorTabsItemsAdapter, so the preference entry must exist before init runs.
 */
package com.galteno.waterbearlib.floor.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.SPUtils;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.adapter.FloorTabsItemsAdapter;
import com.galteno.waterbearlib.floor.constant.DBConstant;
import com.galteno.waterbearlib.floor.customize.container.TabsBean;

public class TabsFragment extends BaseWaterComponentFragment {
    public TabsBean.TabsItem mTabsItem;

    private RecyclerView rvContent;
    public static final String KEY_TAB_INDEX = "key_tab_index";

    private FloorTabsItemsAdapter floor;

    /**
     * The container id uses the literal key "containerId" while the index uses KEY_TAB_INDEX, and
     * init reads both back with the same keys.
     */
    public static TabsFragment instance(int containerId, int index) {
        TabsFragment fragment = new TabsFragment();
        final Bundle args = new Bundle();
        args.putInt("containerId", containerId);
        args.putInt(KEY_TAB_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.floor_item_rv;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int mIndex = getArguments().getInt(TabsFragment.KEY_TAB_INDEX);

        mTabsItem = SPUtils.getObject(DBConstant.SPName.SP_TAB_NAME, DBConstant.SPKey.KEY_TAB_ITEM_BEAN + mIndex, TabsBean.TabsItem.class);


        rvContent = (RecyclerView) findViewById(R.id.rv);
        // The key is KEY_TAB_BEAN plus the container id, so container 3 reads "key_tab_bean3" from
        // the "sp_tab_name" file.
        String localJson = SPUtils.getString(DBConstant.SPName.SP_TAB_NAME, DBConstant.SPKey.KEY_TAB_BEAN + getArguments().getInt("containerId"));
        TabsBean tabsBean = new TabsBean(JSONUtil.json2JsonObject(localJson));
        // If items is null, the early return leaves the list with no adapter. Otherwise the index
        // must be below the item count, or get throws.
        mTabsItem = tabsBean.items == null ? null : tabsBean.items.get(mIndex);
        if (mTabsItem == null) {
            return;
        }

        //设置每个TabsItem里面的RecyclerView内容
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setHasFixedSize(true);

        floor = new FloorTabsItemsAdapter(mActivity, mTabsItem);
        rvContent.setAdapter(floor);
    }

    @Override
    protected boolean isNeedEventBus() {
        return false;
    }


}
