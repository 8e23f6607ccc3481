/*
 * Flagship store tab that inherits its behaviour from IndexBaseFragment and supplies only a layout
 * and the page code "app旗舰店".
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;

import com.galteno.yss.R;

/**
 * 首页主界面，旗舰店phage
 */
public class IndexShopFragment extends IndexBaseFragment {
    private static final String TAG = "IndexShopFragment";

    public static IndexShopFragment newInstance(int isPosition) {
        IndexShopFragment indexHomeFragment = new IndexShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_shop_layout;
    }

    @Override
    protected String getPageCode() {
        return "app旗舰店";
    }

}
