/*
 * Personal "mine" page on IndexBaseFragment that sets the top padding flag and supplies its layout
 * and the page code "app我的".
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;

import com.galteno.yss.R;

/**
 * 首页主界面，我的phage
 */
public class IndexMinePersonFragment extends IndexBaseFragment
{
    private static final String TAG = "IndexMineFragment";
    public static IndexMinePersonFragment newInstance(int isPosition){
        IndexMinePersonFragment indexHomeFragment = new IndexMinePersonFragment();
        // The flag is set on the new instance before its arguments, so the base class has it
        // before creation.
        indexHomeFragment.mNeedSetPaddingTop = true;
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_mine_person_layout;
    }

    @Override
    protected String getPageCode() {
        return "app我的";
    }
}
