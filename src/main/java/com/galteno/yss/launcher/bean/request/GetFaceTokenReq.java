/*
 * Adds no fields, so it carries only what BaseParams declares.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class GetFaceTokenReq extends BaseParams {
}
