package com.galteno.baselib.myokhttp.model;

import java.io.Serializable;

/**
 * 请求参数的基类
 */
public class BaseParams implements Serializable {
}
