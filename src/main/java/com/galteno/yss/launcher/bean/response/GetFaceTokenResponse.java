/*
 * Holds a face token reply: header error fields, a body whose FaceIdToken carries the token, and
 * top-level success, code, message and requestId.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 人脸识别返回实体。
 */
public class GetFaceTokenResponse {

    /**
     * header : {"errorCode":"0","errorMsg":""}
     * success : true
     * code : 0
     * requestId : a2bbf949f4d041f1ab5654a62b722d25
     */
    public HeaderBean header;
    public BodyBean body;
    public boolean success;
    public String code;
    public String message;
    public String requestId;

    /**
     * The sample marks success with errorCode "0", unlike the "0000" in GetFaceIdResultResponse,
     * so each reply's code has to be compared on its own terms.
     */
    public static class HeaderBean {
        /**
         * errorCode : 0
         * errorMsg :
         */
        public String errorCode;
        public String errorMsg;
    }

    /**
     * body is null until it is assigned, so read FaceIdToken only after a null check.
     */
    public static class BodyBean {
        public String FaceIdToken;
    }
}
