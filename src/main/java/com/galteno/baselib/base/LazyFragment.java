/*
 * Defers init until the fragment is both resumed and not hidden; inited makes init run once per
 * view.
 */
package com.galteno.baselib.base;

import android.os.Bundle;

/**
 * 懒加载 Fragment：init() 推迟到第一次可见（已 resume 且未隐藏）时才调用
 */
public abstract class LazyFragment extends BaseBizFragment {

    private boolean inited;
    private Bundle savedState;

    @Override
    void onViewReady(Bundle savedInstanceState) {
        // Reset for each new view, so a recreated view gets init again with its own saved state.
        inited = false;
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown only counts once the fragment is resumed; before that, onResume does the
        // init.
        if (!hidden && isResumed()) {
            lazyInit();
        }
    }

    private void lazyInit() {
        if (!inited && !isHidden()) {
            inited = true;
            init(savedState);
        }
    }
}
