/*
 * Generic reply envelope whose payload sits in data and is typed by T.
 */
package com.galteno.yss.launcher.bean.response;

import java.io.Serializable;

public class BaseWaterBearResponse<T> implements Serializable {
    public String requestId;
    public String code;
    public String message;
    public boolean success;
    public T data;

    public static class ExtendBean {

    }
}
