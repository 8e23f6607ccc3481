/*
 * Public-field holder for one user certificate: identity, status, expiry, issuer, icons, detail
 * link and font color.
 */
package com.galteno.yss.floor.bean;

public class HaveUserCertsInfo {


    public Boolean master;
    public String certType;
    public String certNo;
    public String certTypeName;
    public String name;
    public String status;
    public String expireDate;
    public String issuingUnit;
    public String backIconUrl;
    public String logoIconUrl;
    public String detailPageUrl;
    public String fontColor;

}
