package com.galteno.baselib.myokhttp.model;

/**
 * 请求体 {"body": 参数}
 */
public class YssBaseParams extends BaseParams {

    public BaseParams body;
}
