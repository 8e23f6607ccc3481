/*
 * Activity base that runs SupportHelper's load, show/hide and find operations on its support
 * FragmentManager, so callers pass only container ids and fragments.
 */
package com.galteno.baselib.base;

import androidx.fragment.app.FragmentActivity;

import com.galteno.baselib.fragmentation.ISupportFragment;
import com.galteno.baselib.fragmentation.SupportHelper;

/**
 * 支持 Fragment 加载、切换与查找的 Activity 基类
 */
public abstract class BaseSupportDelegateActivity extends FragmentActivity {

    /**
     * 在 containerId 中加载多个同级 Fragment，显示 showPosition 处的那个
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        SupportHelper.loadMultipleRootFragment(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    /**
     * 显示 showFragment，隐藏 hideFragments 中的其他 Fragment
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment[] hideFragments) {
        SupportHelper.showHideFragment(getSupportFragmentManager(), showFragment, hideFragments);
    }

    /**
     * 查找已加载的 Fragment（含子 Fragment），没有则返回 null
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Matches on the class-name tag that loadMultipleRootFragment sets, so a fragment added
        // under another tag is not found.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
