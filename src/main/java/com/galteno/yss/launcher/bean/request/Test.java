/*
 * Holds one card id string, which defaults to empty rather than null.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class Test extends BaseParams {

    /**
     * 楼层中的卡片id
     */
    public String id = "";
}
