/*
 * Runs fragment transactions for both Activities and parent Fragments by taking the
 * FragmentManager as a parameter. Both transactions go through commit, which allows state loss.
 * Fragments are tagged with their class name when loaded, and findFragment relies on that tag,
 * first in the given manager and then depth-first through child managers.
 */
package com.galteno.baselib.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.fragmentation.exception.AfterSaveStateTransactionWarning;

/**
 * Fragment 加载、显示/隐藏与查找；Activity 与 Fragment（子 Fragment）共用
 */
public class SupportHelper {

    /**
     * 加载多个同级根 Fragment，只显示 showPosition 处的那个；tag 为各自的类名
     */
    public static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Each ISupportFragment must be an androidx Fragment, or this cast throws
            // ClassCastException.
            Fragment fragment = (Fragment) fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            // An out-of-range showPosition, such as -1, leaves every fragment hidden.
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        commit(fm, ft, "loadMultipleRootFragment");
    }

    /**
     * 显示 showFragment，隐藏 hideFragments 中其余非空的 Fragment
     */
    public static void showHideFragment(FragmentManager fm, ISupportFragment showFragment, ISupportFragment[] hideFragments) {
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        for (ISupportFragment hide : hideFragments) {
            // The shown fragment is skipped even if it is listed in hideFragments, so the same
            // array can be passed every time.
            if (hide != null && hide != showFragment) {
                ft.hide((Fragment) hide);
            }
        }
        commit(fm, ft, "showHideFragment");
    }

    /**
     * 按类名 tag 查找，先查本层再查各 Fragment 的子 Fragment；没有则返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        // Two instances of one class share a tag, so only the first match is returned.
        Fragment fragment = fm.findFragmentByTag(fragmentClass.getName());
        if (fragment != null) {
            return (T) fragment;
        }
        for (Fragment f : fm.getFragments()) {
            // Fragments not added are skipped, since their child manager is not usable.
            T child = f.isAdded() ? findFragment(f.getChildFragmentManager(), fragmentClass) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static void commit(FragmentManager fm, FragmentTransaction ft, String action) {
        if (fm.isStateSaved()) {
            // 状态已保存后的事务：记录警告，仍允许丢失状态地提交
            new AfterSaveStateTransactionWarning(action);
        }
        // Commits asynchronously: the changes are applied on a later main-thread pass, not before
        // this returns.
        ft.commitAllowingStateLoss();
    }
}
