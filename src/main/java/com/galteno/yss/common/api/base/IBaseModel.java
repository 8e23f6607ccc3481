/*
 * Wraps three OkHttpManage calls (JSON POST, one-code JSON POST and GET) as RxJava Observables
 * that each emit one fastjson JSONObject. Each Observable is cold: nothing is sent until
 * subscription, and every subscription sends its own request. On success the org.json response is
 * converted to a fastjson JSONObject and the stream completes. On failure the response text
 * becomes an Exception passed to onError. Each stream is composed through
 * RxCompose.applyTransformer with a bindUntilEvent(ActivityEvent.DESTROY) transformer from the
 * constructor's provider, and disposal is logged.
 */
package com.galteno.yss.common.api.base;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.myokhttp.response.JsonResponseHandler;
import com.galteno.baselib.rxjava.RxCompose;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

/**
 * @Description: 网络请求接口
 */
public class IBaseModel {
    /**
     * Lifecycle source for every request; it must be non-null and emit ActivityEvent values, since
     * each method calls bindUntilEvent(ActivityEvent.DESTROY) on it.
     */
    protected LifecycleProvider mLifecycleProvider;

    public IBaseModel(LifecycleProvider mProvider) {
        mLifecycleProvider = mProvider;
    }

    /**
     * 请求接口
     */
    public <T extends BaseParams> Observable<JSONObject> sendJsonByPost(final Context context, final String url, final T reqBody) {
        // The request is issued inside subscribe, so each subscriber triggers its own HTTP call,
        // with reqBody passed unchanged to OkHttpManage.
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                // Skips sending when the downstream was already disposed before subscribe ran.
                if (!emitter.isDisposed()) {
                    // The result arrives through the JsonResponseHandler callbacks rather than as
                    // a return value, so the Observable terminates only when one of them fires.
                    OkHttpManage.getInstance().sendJsonByPost(false, context, url, reqBody, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, org.json.JSONObject response) {
                            super.onSuccess(statusCode, response);
                            // Converts between JSON libraries by round-tripping through text. The
                            // org.json object is serialized with toString and re-parsed by
                            // fastjson, so {"code":0} becomes a fastjson JSONObject with key code
                            // mapped to 0.
                            JSONObject data = JSONObject.parseObject(response.toString());
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            super.onFailure(statusCode, responseString);
                            // The HTTP status code is dropped; subscribers only see
                            // responseString, as the Exception message.
                            Exception exception = new Exception(responseString);
                            emitter.onError(exception);
                            emitter.onComplete();
                        }
                    });
                }
            }
        })
                .compose(RxCompose.applyTransformer(mLifecycleProvider.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    // The action only logs, and no cancellation is registered on the emitter, so
                    // disposing does not touch the call already handed to OkHttpManage.
                    @Override
                    public void run() throws Exception {
                        Log.d("-------", "解除回调");
                    }
                });
    }

    /**
     * 请求接口-onecode post请求
     */
    public <T extends BaseParams> Observable<JSONObject> sendJsonOneCodeByPost(final Context context, final String url, final T reqBody) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    // Same flow as sendJsonByPost, but the body goes through
                    // OkHttpManage.sendJsonOneCodeByPost.
                    OkHttpManage.getInstance().sendJsonOneCodeByPost(false, context, url, reqBody, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, org.json.JSONObject response) {
                            super.onSuccess(statusCode, response);
                            JSONObject data = JSONObject.parseObject(response.toString());
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            super.onFailure(statusCode, responseString);
                            Exception exception = new Exception(responseString);
                            emitter.onError(exception);
                            emitter.onComplete();
                        }
                    });
                }
            }
        })
                .compose(RxCompose.applyTransformer(mLifecycleProvider.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("-------", "解除回调");
                    }
                });
    }

    /**
     * 请求接口-get请求
     */
    public Observable<JSONObject> sendOneCodeByGet(final Context context, final String url) {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(final ObservableEmitter<JSONObject> emitter) throws Exception {
                if (!emitter.isDisposed()) {
                    // GET variant with no request body: only the url is passed to sendByGet, and
                    // response conversion and error handling match the POST methods.
                    OkHttpManage.getInstance().sendByGet(false, context, url, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, org.json.JSONObject response) {
                            super.onSuccess(statusCode, response);
                            JSONObject data = JSONObject.parseObject(response.toString());
                            emitter.onNext(data);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(int statusCode, String responseString) {
                            super.onFailure(statusCode, responseString);
                            Exception exception = new Exception(responseString);
                            emitter.onError(exception);
                            emitter.onComplete();
                        }
                    });
                }
            }
        })
                .compose(RxCompose.applyTransformer(mLifecycleProvider.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY)))
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("-------", "解除回调");
                    }
                });
    }
}
