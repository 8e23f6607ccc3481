/*
 * Hosts the personal and legal "mine" pages in the R.id.fm container and switches between them by
 * showing one and hiding the other. init creates both children once, or reuses the ones the
 * activity already holds. Event bus messages drive the switching: code 769 goes to the legal page
 * only when a "uscc" value is stored and otherwise opens the legal login H5 page, code 770 returns
 * to the personal page, and code 51 goes to the legal page only when BaseConfig.FROMWHERE_LEGAL is
 * "minefragment". mCurFragmentPos records which page was last switched to.
 */
package com.galteno.yss.launcher.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.galteno.baselib.base.BaseFragment;
import com.galteno.baselib.base.BaseSupportDelegateActivity;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.yss.R;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.H5Util;
import com.galteno.yss.launcher.util.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页主界面，我的phage
 */

public class IndexMineFragment extends BaseWaterComponentFragment {
    private static final String TAG = "IndexMineFragment";
    /**
     * Index of each child in mFragments.
     */
    private int FRAGMENT_MINE_PERSON = 0;    //我的个人
    private int FRAGMENT_MINE_LEAGL = 1;   //我的法人
    private BaseFragment[] mFragments;
    /**
     * Updated only by switchFragment, so it can differ from what is on screen if the children were
     * restored instead of switched.
     */
    private int mCurFragmentPos = 0;  //当前在哪个fragment
    private int mPostion;

    public static BaseFragment newInstance(int isPosition) {
        IndexMineFragment indexMineFragment = new IndexMineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_is_position", isPosition);
        indexMineFragment.setArguments(bundle);
        return indexMineFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mFragments = new BaseFragment[2];
        mPostion = getArguments().getInt("key_is_position");
        // If the activity already holds the personal page, for example after recreation, both
        // existing instances are reused instead of adding a second pair.
        BaseFragment preFragment = ((BaseSupportDelegateActivity) mActivity).findFragment(IndexMinePersonFragment.class);
        if (preFragment == null) {
            mFragments[FRAGMENT_MINE_PERSON] = IndexMinePersonFragment.newInstance(mPostion);
            mFragments[FRAGMENT_MINE_LEAGL] = IndexMineLegalFragment.newInstance(mPostion);
            // Adds both children to R.id.fm; the index argument, 0 here, selects the personal page
            // as the one shown first.
            loadMultipleRootFragment(R.id.fm, FRAGMENT_MINE_PERSON,
                    mFragments[FRAGMENT_MINE_PERSON],
                    mFragments[FRAGMENT_MINE_LEAGL]);
        } else {
            mFragments[FRAGMENT_MINE_PERSON] = preFragment;
            // Assumes the legal page exists whenever the personal page was found.
            mFragments[FRAGMENT_MINE_LEAGL] = ((BaseSupportDelegateActivity) mActivity).findFragment(IndexMineLegalFragment.class);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index_mine_layout;
    }

    /**
     * 切换fragment
     *
     * @param fragmentPos fragment下标
     */
    private void switchFragment(int fragmentPos) {
        mCurFragmentPos = fragmentPos;
        // Builds the hide list with a null in the slot being shown: switching to 1 gives
        // {personal, null}.
        BaseFragment[] hideFragment = new BaseFragment[mFragments.length];
        for (int i = 0; i < mFragments.length; i++) {
            if (mCurFragmentPos != i) {
                hideFragment[i] = mFragments[i];
            }
        }
        showHideFragment(mFragments[fragmentPos], hideFragment);
    }


    /**
     * Returns without switching if the target page is already visible; ids other than 0 and 1 do
     * nothing.
     */
    private void onCheckedChanged(int seqID) {
        switch (seqID) {
            case 0: {
                if (mFragments[FRAGMENT_MINE_PERSON] != null
                        && mFragments[FRAGMENT_MINE_PERSON].isVisible()) {
                    return;
                }
                switchFragment(FRAGMENT_MINE_PERSON);
            }
            break;
            case 1: {
                if (mFragments[FRAGMENT_MINE_LEAGL] != null
                        && mFragments[FRAGMENT_MINE_LEAGL].isVisible()) {
                    return;
                }
                switchFragment(FRAGMENT_MINE_LEAGL);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exchangeEventBean(Event eventCenter) {
        if (eventCenter != null && eventCenter.getCode() == 769) {
            // Reads "uscc" from the "userInfoSave" preferences; an empty or missing value means
            // the login page opens and no switch happens.
            String uscc = SharedPreferencesManager.getInstance(mContext, "userInfoSave").getString("uscc", "");
            if (TextUtils.isEmpty(uscc)) {
                H5Util.getH5UrlInfo(mActivity, "appLegalLogin");
            } else {
                onCheckedChanged(1);
            }
        } else if (eventCenter != null && eventCenter.getCode() == 770) {
            onCheckedChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUsccEventBean(Event eventCenter) {
        if (eventCenter != null && eventCenter.getCode() == 51) {
            // Ignored unless FROMWHERE_LEGAL equals "minefragment".
            if (!BaseConfig.FROMWHERE_LEGAL.equals("minefragment")) {
                return;
            }
            // Already on the legal page, so no switch is needed.
            if (mCurFragmentPos == 1) return;
            onCheckedChanged(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Posts event code 513 each time this fragment becomes visible.
            showRedDot();
            StatusBarUtil.setStatusBarTextColor(mActivity, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    private void showRedDot() {
        EventBusUtil.post(Event.create(513));
    }
}
