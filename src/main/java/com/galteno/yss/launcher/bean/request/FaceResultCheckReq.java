/*
 * Adds one certifyId string to BaseParams, and it starts null.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class FaceResultCheckReq extends BaseParams {
    public String certifyId; // 凭证


}
