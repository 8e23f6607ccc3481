package com.galteno.waterbearlib.floor.model;

/**
 * 楼层数据能力接口
 */
public interface Component {
    /**
     * 获取组件code
     */
    String getCode();

    /**
     * 获取组件类型
     */
    String getType();

    /**
     * 获取页面code
     */
    String getPageCode();
}
