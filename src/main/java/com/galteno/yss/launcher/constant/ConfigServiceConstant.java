/*
 * Declares one string key for the city-selection configuration entry.
 */
package com.galteno.yss.launcher.constant;

public interface ConfigServiceConstant {
    /**
     * 城市选择
     */
    String CITY_SELETED = "citySeleted";
}
