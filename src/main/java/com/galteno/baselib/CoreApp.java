/*
 * Initializes ContextHolder with the application, then ToastUtils and SPUtils, in that order.
 */
package com.galteno.baselib;

import android.app.Application;

import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.SPUtils;
import com.galteno.baselib.utils.ToastUtils;

public class CoreApp {

    public static void init(Application application) {
        ContextHolder.init(application);
        ToastUtils.init();
        SPUtils.init();
    }
}
