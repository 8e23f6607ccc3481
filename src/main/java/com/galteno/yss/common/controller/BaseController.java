/*
 * Abstract base that stores a lifecycle provider so subclasses can bind their RxJava work to the
 * owner's lifecycle.
 */
package com.galteno.yss.common.controller;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 控制器的基类
 */

abstract public class BaseController {

    /**
     * Controller生命周期订阅者
     */
    protected LifecycleProvider mLifecycleProvider;

    public BaseController(LifecycleProvider lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
    }

}
