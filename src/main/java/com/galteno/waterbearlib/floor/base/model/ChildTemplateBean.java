/*
 * Holds a child template's title, image path and link settings; the doc comment shows sample
 * values in this shape.
 */
package com.galteno.waterbearlib.floor.base.model;

public class ChildTemplateBean {

    /**
     * image : api/V3/img/attached/97577ae2eebdc5f0ef8b1bc35dd80242dd91872d.png
     * linkConfig : {"url":"pages/home/home","urlType":"native","urlName":"线下门店地址","appUrl":"pages/home/home","appUrlType":"native","appDisable":0,"wxUrl":"","wxUrlType":"","wxDisable":"1","disable":1,"requireLogin":true,"requireFace":false}
     */

    public String title;
    public String image;
    public LinkConfigBean linkConfig;
}
