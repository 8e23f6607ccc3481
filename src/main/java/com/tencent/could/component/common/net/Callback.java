/*
 * Receives the outcome of an asynchronous request: a typed result on success, or a failure notice
 * with no details.
 */
package com.tencent.could.component.common.net;

public interface Callback<T> {

    void onSuccess(T result);

    void onFailure();
}
