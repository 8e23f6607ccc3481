package com.galteno.yss.common.api.utils;

/**
 * json2Object 同 JSONUtil
 */
public class GsonUtil extends JSONUtil {
}
