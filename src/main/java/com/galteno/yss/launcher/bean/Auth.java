/*
 * Holds an authorization id and a repeat-login flag as public strings.
 */
package com.galteno.yss.launcher.bean;

public class Auth {
    public String authorizationId;
    public String REPEAT_LOGIN;//1 已在其他设备登录  2 不需要提示在其他设备登录
}
