/*
 * Holds a face-check reply: a HeaderBean with error code and message, a BodyBean with uid, name
 * and cid, and top-level success, code, message and requestId.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 要素验证人脸识别旧ID返回实体。
 */
public class GetFaceIdResultResponse {

    /**
     * header : {"errorCode":"0000","errorMsg":""}
     * success : true
     * code : 0
     * requestId : a128f5780d7d4445bf90f082f390d879
     */
    public HeaderBean header;
    public BodyBean body;
    public boolean success;
    public String code;
    public String message;
    public String requestId;

    /**
     * errorCode is a string, so the sample value "0000" has to be compared as text; treated as the
     * number 0 it would lose its digits.
     */
    public static class HeaderBean {
        /**
         * errorCode : 0000
         * errorMsg :
         */
        public String errorCode;
        public String errorMsg;
    }

    /**
     * body is null until it is assigned, so check it before reading uid, name or cid.
     */
    public static class BodyBean {
        public String uid;
        public String name;
        public String cid;
    }
}
