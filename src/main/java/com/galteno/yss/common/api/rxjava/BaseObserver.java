/*
 * Adapts an RxJava stream of JSONObject into typed callbacks. Each emitted object is serialised
 * back to a JSON string, parsed into the class given to the constructor and passed to onSuccess.
 * Errors go to onFailed, and subscribe and completion do nothing.
 */
package com.galteno.yss.common.api.rxjava;

import com.alibaba.fastjson.JSONObject;
import com.galteno.yss.common.api.utils.JSONUtil;
import com.galteno.yss.launcher.bean.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Describe：retrofit返回结果处理类
 */


public abstract class BaseObserver<T extends BaseResponse> implements Observer<JSONObject> {

    private Class<? extends BaseResponse> cls;

    public BaseObserver(Class<? extends BaseResponse> cls) {
        this.cls = cls;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(JSONObject jsonObject) {
        // The cast to T is unchecked, so cls must be T's class or a subtype for onSuccess to
        // receive the expected type.
        onSuccess((T) JSONUtil.json2Object(jsonObject.toJSONString(), cls));
    }

    protected abstract void onSuccess(T response);


    @Override
    public final void onError(Throwable e) {
        onFailed(e);
    }


    @Override
    public final void onComplete() {

    }

    protected abstract void onFailed(Throwable throwable);
}
