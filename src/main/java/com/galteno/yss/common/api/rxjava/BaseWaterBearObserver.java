/*
 * Turns each JSONObject from an RxJava stream into a BaseWaterBearResponse subtype and calls
 * onSuccess with it. It does this by re-serialising the object and parsing it into the class
 * passed to the constructor. Errors go to onFailed.
 */
package com.galteno.yss.common.api.rxjava;

import com.alibaba.fastjson.JSONObject;
import com.galteno.yss.common.api.utils.JSONUtil;
import com.galteno.yss.launcher.bean.response.BaseWaterBearResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Describe：retrofit返回结果处理类
 */


public abstract class BaseWaterBearObserver<T extends BaseWaterBearResponse> implements Observer<JSONObject> {

    private Class<? extends BaseWaterBearResponse> cls;

    public BaseWaterBearObserver(Class<? extends BaseWaterBearResponse> cls) {
        this.cls = cls;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(JSONObject jsonObject) {
        // This class does not catch an exception thrown while parsing here, so such an exception
        // never reaches onFailed through this class.
        onSuccess((T) JSONUtil.json2Object(jsonObject.toJSONString(), cls));
    }

    protected abstract void onSuccess(T response);


    @Override
    public final void onError(Throwable e) {
        onFailed(e);
    }


    /**
     * onComplete is final and empty, so subclasses cannot observe completion.
     */
    @Override
    public final void onComplete() {

    }

    protected abstract void onFailed(Throwable throwable);
}
