/*
 * Carries user tags as a string map plus a floor code. The code starts empty, while inputTags
 * starts null.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

import java.util.Map;

public class FloorInfoReq extends BaseParams {
    public Map<String,String> inputTags; //用户标签
    public String code = "";  //楼层编码
}
