/*
 * Home tab page that inherits all behaviour from IndexBaseFragment and only supplies its layout
 * and the page code "app首页".
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;

import com.galteno.yss.R;

/**
 * 首页主界面，首页phage
 */
public class IndexHomeFragment extends IndexBaseFragment
{
    private static final String TAG = "IndexHomeFragment";

    /**
     * Stores the position under "key_is_position" in the arguments.
     */
    public static IndexHomeFragment newInstance(int isPosition){
        IndexHomeFragment indexHomeFragment = new IndexHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_home_layout_backup;
    }

    @Override
    protected String getPageCode() {
        return "app首页";
    }
}
