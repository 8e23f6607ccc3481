/*
 * Shows one tab's components as a vertical list. The factory puts a serialized tab item into the
 * arguments. init reads it back, turns its components into an object list with FloorDataUtils and
 * gives that list to a container adapter from FloorAdapterHelper.
 */
package com.galteno.waterbearlib.floor.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.utils.SPUtils;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.R;
import com.galteno.waterbearlib.floor.base.adapter.FloorTabsItemsAdapter;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.utils.FloorAdapterHelper;
import com.galteno.waterbearlib.floor.utils.FloorDataUtils;

public class NewTabsFragment extends BaseWaterComponentFragment {


    public static final String KEY_TAB_ITEM = "key_tab_index";

    public TabsBean.TabsItem mTabsItem;
    private RecyclerView rvContent;
    private FloorTabsItemsAdapter floor;


    /**
     * The tab item travels in the arguments as a Serializable, so it is still there when the
     * fragment is recreated.
     */
    public static NewTabsFragment instance(TabsBean.TabsItem tabsItem) {
        NewTabsFragment fragment = new NewTabsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TAB_ITEM, tabsItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The value read from SPUtils here is replaced two statements later by the item taken from
        // the arguments, so the list always renders the arguments' item.
        mTabsItem = SPUtils.getObject("sp_tab_name", "key_tab_item_bean" + getArguments().getInt(KEY_TAB_ITEM), TabsBean.TabsItem.class);
        rvContent = findViewById(R.id.rv);
        mTabsItem = (TabsBean.TabsItem) getArguments().getSerializable(KEY_TAB_ITEM);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        QUIRecyclerAdapter quiRecyclerAdapter = FloorAdapterHelper.containerAdapter(mContext, null);
        rvContent.setAdapter(quiRecyclerAdapter);
        // The adapter's data is set after the adapter is attached, and the converted component
        // list becomes its rows in order.
        quiRecyclerAdapter.getAdapterDatas().setDatas(FloorDataUtils.convert2ObjList(mTabsItem.components));
    }

    @Override
    protected int getContentLayout() {
        return R.layout.floor_item_rv;
    }

    @Override
    protected boolean isNeedEventBus() {
        return false;
    }


}
