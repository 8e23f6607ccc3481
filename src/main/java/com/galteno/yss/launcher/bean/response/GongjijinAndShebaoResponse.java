/*
 * Holds a reply whose body gives balance and serialMonths, wrapped with header error fields,
 * success, code, message and requestId.
 */
package com.galteno.yss.launcher.bean.response;

public class GongjijinAndShebaoResponse {

    /**
     * header : {"errorCode":"0","errorMsg":null}
     * body : {"balance":"1888.12","serialMonths":6}
     * success : true
     * code : null
     * requestId : 5a1a97364b704d57851aa5d90d0b9b6a
     */

    public HeaderBean header;
    public Body body;
    public boolean success;
    public String code;
    public String message;
    public String requestId;

    public static class HeaderBean {
        /**
         * errorCode : 0
         * errorMsg : null
         */

        public String errorCode;
        public String errorMsg;
    }

    /**
     * Body is a non-static inner class, so each instance belongs to an enclosing reply. Both
     * values are strings, so the sample 1888.12 and 6 must be parsed before any arithmetic.
     */
    public class Body {
        public String balance;
        public String serialMonths;
    }
}
