/*
 * Legal "mine" page built on IndexBaseFragment. It adds a top padding flag and reloads its data
 * when event code 51 arrives.
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;

import com.galteno.baselib.busevent.Event;
import com.galteno.yss.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面，我的phage
 */
public class IndexMineLegalFragment extends IndexBaseFragment {
    private static final String TAG = "IndexMineLegalFragment";

    public static IndexMineLegalFragment newInstance(int isPosition) {
        IndexMineLegalFragment indexHomeFragment = new IndexMineLegalFragment();
        // Set before the fragment is returned, so the base class sees it from the start.
        indexHomeFragment.mNeedSetPaddingTop = true;
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexHomeFragment.setArguments(bundle);
        return indexHomeFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUsccEventBean(Event eventCenter) {
        if (eventCenter != null && eventCenter.getCode() == 51) {
            // Code 51 also makes IndexMineFragment switch to this page; here it triggers a reload
            // through the inherited getPageDate with false.
            getPageDate(false);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_mine_legal_layout;
    }


    @Override
    protected String getPageCode() {
        return "app我的法人";
    }
}
