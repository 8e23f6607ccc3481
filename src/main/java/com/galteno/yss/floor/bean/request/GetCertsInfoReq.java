/*
 * Request parameters adding a credit code and user type to BaseParams.
 */
package com.galteno.yss.floor.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetCertsInfoReq extends BaseParams {
    /**
     * 统一社会信用代码
     */
    public String uscc;

    /**
     * 自然人法人类型
     */
    public String userType;
}
