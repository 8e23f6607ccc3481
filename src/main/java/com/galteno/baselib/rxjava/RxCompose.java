/*
 * Returns a transformer that either binds a stream to a lifecycle or, when no lifecycle is given,
 * applies RxSchedulerHelper.io_main().
 */
package com.galteno.baselib.rxjava;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public  class RxCompose {

    /**
     * 绑定生命周期并设置线程
     *
     * @param <R> （R 要订阅的类型）
     * @return RxJava线程处理
     */
    public static <R> ObservableTransformer<R, R> applyTransformer(final LifecycleTransformer mLifeCycle) {

        return new ObservableTransformer<R, R>() {
            @Override
            public ObservableSource<R> apply(Observable<R> upstream) {
                // When a lifecycle transformer is present only it is applied, and io_main is not
                // added.
                if (mLifeCycle == null) {
                    return upstream.compose(RxSchedulerHelper.<R>io_main());
                }
                return upstream.compose(mLifeCycle);
            }
        };
    }



}
