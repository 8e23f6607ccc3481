/*
 * Link targets for the general, app and wx channels, each with its own disable flag, plus face and
 * login checks. disable and appDisable default to Integer.MAX_VALUE, so an unset flag differs from
 * 0 or 1, while wxDisable defaults to 0.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class LinkConfig implements Serializable {
    public boolean requireFace;//人脸识别
    public boolean requireLogin;//登录验证
    public String ssoType;

    public int disable = Integer.MAX_VALUE;
    public String url;
    public String urlType;
    public String urlCode;
    public String urlName;

    public int appDisable = Integer.MAX_VALUE;
    public String appUrl;
    public String appUrlType;

    public String wxUrl;
    public String wxUrlType;
    public int wxDisable;
}
