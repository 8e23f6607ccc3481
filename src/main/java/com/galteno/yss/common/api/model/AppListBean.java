/*
 * Holds two string-to-string maps, appList and brigdeList, and has no behaviour.
 */
package com.galteno.yss.common.api.model;

import java.util.Map;

public class AppListBean {

    public Map<String, String> appList;
    public Map<String, String> brigdeList;

}
