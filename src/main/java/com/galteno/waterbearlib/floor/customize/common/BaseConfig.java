/*
 * Four float paddings shared as a serializable base config, each zero by default.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class BaseConfig implements Serializable {

    public float paddingLeft;
    public float paddingTop;
    public float paddingBottom;
    public float paddingRight;


}
