/*
 * Callback contract whose implementers receive an exception through onException to handle it.
 */
package com.galteno.baselib.fragmentation.helper;

/**
 * Describe: 异常处理接口
 */
public interface ExceptionHandler {
    void onException(Exception e);
}
