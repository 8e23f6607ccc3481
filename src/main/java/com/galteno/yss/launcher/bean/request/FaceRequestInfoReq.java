package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class FaceRequestInfoReq extends BaseParams {
    /**
     * bizCode	业务标识
     * name	姓名
     * certNo	身份证号
     * bizId	认证唯一标识，预生成，UUID
     * scene	认证类型
     * channel	接入渠道
     */
    public String bizCode;
    /**
     * All fields start null; nothing here creates bizId, so the caller must supply it.
     */
    public String name;
    public String certNo;
    public String bizId;
    public String scene;
    public String channel;
}
