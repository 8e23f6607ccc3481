/*
 * One child entry with title, link, image, business type and the replacement-source fields.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Children implements Serializable {

    public String title;
    public LinkConfig linkConfig;
    public String image;

    public String bizType; //组件的业务类型
    public String $sourceType; //替换类型
    public String $sourceName; //类型区分名称

}
