/*
 * Holds a version number and an app OS string, the same fields as VersionDescReq.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class UpdateReq extends BaseParams {
    /**
     * 版本号
     */
    public String versionNo;

    /**
     * app端系统
     */
    public String os;

}
