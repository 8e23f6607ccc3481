package com.tencent.could.component.common.net;

/**
 * 请求结果的处理者; HttpRequest 把响应交给它
 */
public interface ResponseHandler {
}
