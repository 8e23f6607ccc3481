package com.galteno.yss.launcher.moudle;

/**
 * <pre>
 *     desc   : 数据请求回调
 * </pre>
 */
public interface RequestDataCallBack {

    /**
     * From BusinessModel, isSuccess is true only when a uid came back, and message is a fastjson
     * JSONObject.
     */
    void callBack(boolean isSuccess, Object message);


}
