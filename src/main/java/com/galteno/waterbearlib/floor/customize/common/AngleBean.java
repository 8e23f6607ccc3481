/*
 * Corner badge with an icon, text and its own config.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class AngleBean implements Serializable {
    public String icon;
    public String text;
    public Config config;
}
