/*
 * Serializable background holding only a colour string.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Background implements Serializable {
    public String color;
}
