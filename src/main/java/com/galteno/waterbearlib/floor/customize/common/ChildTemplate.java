/*
 * Template for child entries: link, image, title and business type.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class ChildTemplate implements Serializable {
    public LinkConfig linkConfig;
    public String image;
    public String title;
    public String bizType;
}
