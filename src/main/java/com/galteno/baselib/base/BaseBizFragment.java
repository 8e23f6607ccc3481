/*
 * Adds business create and destroy hooks, plus optional EventBus delivery, on top of BaseFragment.
 */
package com.galteno.baselib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业务 Fragment 基类：onCreate/onDestroy 时调用 onBizCreate/onBizDestroy；
 * isNeedEventBus() 为 true 时在此期间注册 EventBus，收到的 Event 交给 handleEvent()
 */
public abstract class BaseBizFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before onBizCreate, so events posted during subclass setup already reach this
        // fragment.
        if (isNeedEventBus()) {
            EventBusUtil.register(this);
        }
        onBizCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Runs onBizDestroy before unregistering, the reverse of onCreate, so the subclass still
        // gets events while tearing down.
        onBizDestroy();
        // isNeedEventBus must give the same answer here as in onCreate, or the registration is
        // never removed.
        if (isNeedEventBus()) {
            EventBusUtil.unregister(this);
        }
        super.onDestroy();
    }

    protected void onBizCreate(Bundle savedInstanceState) {
    }

    protected void onBizDestroy() {
    }

    /**
     * 是否注册 EventBus 接收 Event
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * EventBus finds this method by its annotation and calls it on the main thread for every
     * posted Event, whatever its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        handleEvent(event);
    }

    /**
     * 处理 EventBus 发来的 Event（主线程）
     */
    protected void handleEvent(Event event) {
    }
}
