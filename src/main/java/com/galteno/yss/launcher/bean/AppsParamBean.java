/*
 * Holds page information as one public string-to-string map, initially null.
 */
package com.galteno.yss.launcher.bean;

import java.util.Map;

public class AppsParamBean {

    public Map<String,String> pageInfo;
}
