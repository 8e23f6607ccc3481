/*
 * Page-level background colour, background image and four integer paddings; the sample shows the
 * colour as hex digits without a leading hash.
 */
package com.galteno.waterbearlib.floor.base.model;

public class PageConfigBean {

    /**
     * backgroundColor : ffffff
     * backgroundImage :
     * paddingTop : 32
     * paddingBottom : 32
     * paddingLeft : 0
     * paddingRight : 0
     */

    public String backgroundColor;
    public String backgroundImage;
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;

}
