/*
 * Adds a single FaceIdToken string field to BaseParams, and it is null until set.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetFaceIdResultReq extends BaseParams {

    /**
     * FaceIdToken
     */
    public String FaceIdToken;
}
