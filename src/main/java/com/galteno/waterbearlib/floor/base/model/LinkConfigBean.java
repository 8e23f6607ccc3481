package com.galteno.waterbearlib.floor.base.model;

public class LinkConfigBean {

    /**
     * url : pages-ucenter/order/order?type=0
     * urlType : native
     * appUrl : pages/ucenter/order/order?form=home
     * appUrlType : tabBar
     * appDisable : 0
     * wxUrl :
     * wxUrlType :
     * wxDisable : 1
     * disable : 1
     * requireLogin : true
     * requireFace : true
     */

    public String url;
    public String urlType;
    public String appUrl;
    public String appUrlType;
    /**
     * Unlike LinkConfig, these disable flags start at Java's default 0, not Integer.MAX_VALUE.
     */
    public int appDisable;
    public String wxUrl;
    public String wxUrlType;
    public int wxDisable;
    public int disable;
    public boolean requireFace;
}
