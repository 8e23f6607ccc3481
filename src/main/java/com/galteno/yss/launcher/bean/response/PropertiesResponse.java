/*
 * Holds property code and value pairs in body, with a header, requestId, success, and loosely
 * typed code and message. No map is built here, so finding a value means scanning body for a
 * matching propertyCode.
 */
package com.galteno.yss.launcher.bean.response;

import java.util.List;

public class PropertiesResponse {


    /**
     * requestId : 5efdaa205c4c409883f550157c13d3af.57.15632685960665273
     * code : 0
     * success : true
     * body : [{"propertyCode":"TYCRB_INDEX_DEPOSIT_STORE","propertyValue":"TYX3_DEPOSIT"},{"propertyCode":"TYCRB_INDEX_FINANCE_STORE","propertyValue":"TYX3_FINANCE"},{"propertyCode":"TYCRB_MALL_FINANCE_STORE","propertyValue":"TYX3_FINANCE"},{"propertyCode":"TYCRB_MALL_DEPOSIT_STORE","propertyValue":null}]
     * header : {"errorCode":"0","errorMsg":null}
     * message : null
     */

    public String requestId;
    /**
     * code and message are Object, so they hold whatever type fills them; null-check them before
     * calling toString or comparing.
     */
    public Object code;
    public boolean success;
    public HeaderBean header;
    public Object message;
    public List<DataBean> body;

    public static class HeaderBean {
        /**
         * errorCode : 0
         * errorMsg : null
         */

        public String errorCode;
        public Object errorMsg;
    }

    public static class DataBean {
        /**
         * propertyCode : TYCRB_INDEX_DEPOSIT_STORE
         * propertyValue : TYX3_DEPOSIT
         */

        public String propertyCode;
        /**
         * propertyValue can be null, as the fourth sample entry shows, so finding a code does not
         * guarantee a value.
         */
        public String propertyValue;
    }
}
