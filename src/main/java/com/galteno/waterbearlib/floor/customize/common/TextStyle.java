/*
 * Text alignment, line height, colour, font size and font weight; line height and font size are
 * floats.
 */
package com.galteno.waterbearlib.floor.customize.common;

import java.io.Serializable;

public class TextStyle implements Serializable {
    public String textAlign;
    public float lineHeight;
    public String color;
    public float fontSize;
    public String fontWeight;
}
