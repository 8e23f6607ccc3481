/*
 * Component data for the certificates block; config.type selects whose certificates are queried.
 */
package com.galteno.yss.floor.custom.model;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;

import java.io.Serializable;

/**
 * 我的证照（custom/appMyIdCard）
 */
public class AppWorkMyIdCardBean extends BaseComponentBean {
    /**
     * This stays null when the JSON has no config.
     */
    public ConfigBean config;

    public static class ConfigBean implements Serializable {
        /** "legalPerson" 查法人的证照，其他查个人的 */
        public String type;
    }
}
