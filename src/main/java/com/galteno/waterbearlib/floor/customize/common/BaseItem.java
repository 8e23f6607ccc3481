/*
 * Generic item with link, image, text, replacement-source fields, business type, badge, children
 * and child template.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseItem implements Serializable {
    public LinkConfig linkConfig;
    public String image;//图片地址
    public String text;

    public String $sourceType; //替换类型
    public String $sourceName; //类型区分名称

    public String bizType; //组件的业务类型

    /**
     * This starts as an empty list, so children stays non-null unless it is reassigned.
     */
    public List<Children> children = new ArrayList<>();

    public AngleBean angle; //角标

    public ChildTemplate childTemplate;
}
