/*
 * Holds a single background colour string.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class Panel implements Serializable {

    public String backgroundColor;
}
