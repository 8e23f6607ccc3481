/*
 * Holds an authentication reply: a header with error code and message, a body whose only value is
 * callbackUrl, and top-level code, message and success. The public fields can be read directly or
 * through the get/set pairs.
 */
package com.galteno.yss.launcher.bean.response;

public class AuthResponse {
    /**
     * header : {"errorCode":"200","errorMsg":""}
     */

    public header header;
    public body body;
    public String code;
    public String message;
    public boolean success;

    public header getHeader() {
        return header;
    }

    public void setHeader(header header) {
        this.header = header;
    }

    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class header {
        /**
         * errorCode : 200
         * errorMsg :
         */

        public String errorCode;
        public String errorMsg;
    }

    /**
     * body is null until it is assigned, so check it before reading callbackUrl.
     */
    public static class body {
        public String callbackUrl;
    }
}
