/*
 * Keeps one item's image, link config, child template and children list. All fields are private
 * and this class has no accessors, and children is an unbounded wildcard list.
 */
package com.galteno.waterbearlib.floor.base.model;

import java.util.List;

public class ItemsBean {

    /**
     * image : api/V3/img/attached/5065eb0762b828b6e72e08e45f733f47dbe3407e.png
     * linkConfig : {"url":"pages-ucenter/order/order?form=home","urlType":"native","appUrl":"pages/ucenter/order/order?form=home","appUrlType":"tabBar","signType":"need"}
     * childTemplate : {"title":"待付款","image":"api/V3/img/attached/05ddc164254e84e2ac8b7e6e5cae2ae12807768f.png","linkConfig":{"url":"/pages-ucenter/order/order?type=0"}}
     * children : []
     */
    private ChildTemplateBean childTemplate;
    private LinkConfigBean linkConfig;
    private String image;
    private List<?> children;
}
