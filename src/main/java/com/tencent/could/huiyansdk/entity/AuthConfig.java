/*
 * Mutable settings for authentication: license string, timeout and page color style. Defaults are
 * an empty license, 10000 ms (10 seconds) and Light. The setters store values unchecked, so a null
 * style or a non-positive timeout passes through unchanged.
 */
package com.tencent.could.huiyansdk.entity;

import com.tencent.could.huiyansdk.enums.PageColorStyle;

public class AuthConfig {

    public String authLicense;
    public long authTimeOutMs;
    public PageColorStyle pageColorStyle;

    public AuthConfig() {
        pageColorStyle = PageColorStyle.Light;
        authLicense = "";
        authTimeOutMs = 10000;
    }

    public void setAuthLicense(String authLicense) {
        this.authLicense = authLicense;
    }

    public void setAuthTimeOutMs(long timeOutMs) {
        this.authTimeOutMs = timeOutMs;
    }

    public void setPageColorStyle(PageColorStyle pageColorStyle) {
        this.pageColorStyle = pageColorStyle;
    }

    public String getAuthLicense() {
        return authLicense;
    }

    public long getAuthTimeOutMs() {
        return authTimeOutMs;
    }
    public PageColorStyle getPageColorStyle() {
        return pageColorStyle;
    }
}
