/*
 * Icon URL with float width and height and integer top and right offsets.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Icon implements Serializable {

    public String url;

    public float width;

    /**
     * 高度
     */
    public float height;

    public int top;

    public int right;
}
