/*
 * Generic reply envelope: T fixes the body type and H fixes the header type.
 */
package com.galteno.yss.launcher.bean.response;

import java.io.Serializable;

public class BaseResponse<T, H> implements Serializable {
    public String requestId;
    public String code;
    public String message;
    public boolean success;
    public T body;
    public H header;
}
