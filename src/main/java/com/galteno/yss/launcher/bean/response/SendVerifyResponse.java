/*
 * Holds the reply to sending a verification code. The outer envelope has header errors and a
 * success flag, while body nests its own code, message, success and a Data with smsValidate and
 * businessSerialNo, so success is reported at two levels.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 发送短信验证码返回实体。
 */
public class SendVerifyResponse extends BaseResponse<SendVerifyResponse.body, SendVerifyResponse.header> {

    /**
     * requestId : 8782e0a187a5415f847fc5aa94914e62.57.15636278262146233
     * code : 0
     * success : false
     * body : {"code":"B1099999","data":{"smsValidate":"标识ID","businessSerialNo":"业务处理流水明细号"},"message":"错误消息","success":false}
     * message : null
     * extend : {}
     * header : {"errorCode":"B1099999","errorMsg":"错误消息"}
     */

    public Extend extend;
    /**
     * These fields hide the same-named ones in BaseResponse; getBody and getHeader return these,
     * while requestId still comes from BaseResponse.
     */
    public body body;
    public header header;
    public String code;
    public String message;
    public boolean success;

    public SendVerifyResponse.header getHeader() {
        return header;
    }

    public void setHeader(SendVerifyResponse.header header) {
        this.header = header;
    }

    public SendVerifyResponse.body getBody() {
        return body;
    }

    public void setBody(SendVerifyResponse.body body) {
        this.body = body;
    }

    public static class header {
        public String errorCode;
        public String errorMsg;
    }

    /**
     * In the sample, both the outer and the inner success are false and the inner code matches the
     * header errorCode, so a failure can show at either level.
     */
    public static class body {
        public String code;
        public SendVerifyResponse.Data data;
        public String message;
        public boolean success;
    }

    /**
     * data is null until it is assigned, so check it before reading smsValidate or
     * businessSerialNo.
     */
    public static class Data {
        /**
         * 标识ID
         */
        public String smsValidate;
        public String businessSerialNo;
    }

    /**
     * Declares no fields, matching the empty extend object in the sample.
     */
    public static class Extend {
    }
}
