/*
 * Reply whose body is a Boolean and whose header is a plain String.
 */
package com.galteno.yss.launcher.bean.response;

public class CheckLogoutInfoResponse extends BaseResponse<Boolean, String> {

    public ExtendBean extend;

    public static class ExtendBean {
    }
}
