/*
 * Wraps one nested SiteBean that holds a site's names, area code and serial number as strings.
 */
package com.galteno.yss.launcher.bean;

public class DefaultCityBean {
    public SiteBean site;

    // 站点
    public static class SiteBean {
        public String name;
        public String shortName;
        public String areaCode;
        public String serialNo;
    }
}
