/*
 * Component data for the my-info block; config carries the display type and the QR code link.
 */
package com.galteno.yss.floor.custom.model;

import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.io.Serializable;

/**
 * 我的信息（custom/appMyInfo）
 */
public class AppMineInfoBean extends BaseComponentBean {
    /**
     * This stays null when the component JSON has no config.
     */
    public ConfigBean config;

    public static class ConfigBean implements Serializable {
        /** "legalPerson" 显示法人信息，其他显示个人信息 */
        public String type;
        /** 二维码的跳转 */
        public LinkConfig linkConfig;
    }
}
