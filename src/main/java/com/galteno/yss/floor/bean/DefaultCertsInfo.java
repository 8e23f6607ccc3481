/*
 * Plain public-field holder for a certificate card's display text and icon resources.
 */
package com.galteno.yss.floor.bean;

public class DefaultCertsInfo {
    public String backIconRes;

    public String logoIconRes;

    public String certTypeName;

    public String issuingUnit;
}
