/*
 * Data for a spacer floor; its only settings are a common Config object.
 */
package com.galteno.waterbearlib.floor.model;

import com.galteno.waterbearlib.floor.customize.common.Config;

/**
 * 间距
 */
public class SpacerBean extends BaseComponentBean {
    public Config config;
}
