/*
 * Holds the reply to creating a payment order: header error fields, and a body with prepay and
 * merchant order ids, a JS payment request, an app payment request and a QR code, plus success,
 * message and code.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 创建支付订单返回实体。
 */
public class PayOrderResponse {

    /**
     * header : {"errorCode":"errorCode001","errorMsg":"errorMsg001"}
     * body : {"prepayId":"prepayId001","merOrderId":"merOrderId001","jsPayRequest":{"appId":"appId001","timeStamp":"timeStamp001","nonceStr":"nonceStr001","package":"package001","signType":"RSA/MD5","paySign":"paySign001"},"appPayRequest":"","qrCode":""}
     * success : true
     * message : null
     * code : 0
     */

    public header header;
    public body body;
    public boolean success;
    public String message;
    public String code;

    public PayOrderResponse.header getHeader() {
        return header;
    }

    public void setHeader(PayOrderResponse.header header) {
        this.header = header;
    }

    public PayOrderResponse.body getBody() {
        return body;
    }

    public void setBody(PayOrderResponse.body body) {
        this.body = body;
    }

    public static class header {
        /**
         * errorCode : errorCode001
         * errorMsg : errorMsg001
         */

        public String errorCode;
        public String errorMsg;
    }

    public static class body {
        /**
         * prepayId : prepayId001
         * merOrderId : merOrderId001
         * jsPayRequest : {"appId":"appId001","timeStamp":"timeStamp001","nonceStr":"nonceStr001","package":"package001","signType":"RSA/MD5","paySign":"paySign001"}
         * appPayRequest :
         * qrCode :
         */

        public String prepayId;
        public String merOrderId;
        /**
         * jsPayRequest and appPayRequest are typed Object, so their runtime shape depends on what
         * fills them. In the sample, jsPayRequest is an object with appId, timeStamp, nonceStr,
         * package, signType and paySign, while appPayRequest is an empty string. Check the runtime
         * type before casting either one.
         */
        public Object jsPayRequest;
        public Object appPayRequest;
        /**
         * qrCode is an empty string in the sample, so test for empty text as well as null before
         * using it.
         */
        public String qrCode;
    }
}
