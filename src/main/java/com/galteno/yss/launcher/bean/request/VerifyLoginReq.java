/*
 * Wraps one VerifyLogin in the _requestBody field, which starts null.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class VerifyLoginReq extends BaseParams {
    public VerifyLogin _requestBody;
}
