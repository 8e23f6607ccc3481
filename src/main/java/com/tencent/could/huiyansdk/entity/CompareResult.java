/*
 * Carries a comparison's error code and message, built in AuthUiFragment from an engine result or
 * a timeout.
 */
package com.tencent.could.huiyansdk.entity;

/**
 * 比对结果: 错误码 0 为成功; 错误信息不为 null
 */
public class CompareResult {

    /**
     * A fresh result reads as code 0 until setErrorCode runs.
     */
    private int errorCode;

    private String errorMsg = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg == null ? "" : errorMsg;
    }
}
