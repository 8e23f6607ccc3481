/*
 * Holds the reply to a payment status check: header error fields, a body with status, amounts,
 * payer, pay time and fund details, and top-level success and message.
 */
package com.galteno.yss.launcher.bean.response;

public class PayResultCheckResponse {

    /**
     * header : {"errorCode":"0","errorMsg":""}
     * body : {"status":"WAIT_BUYER_PAY","buyerPayAmoun":200,"pidCode":"1545423","invoiceAmount":200,"bankCardNo":"","payTime":"2018-10-08","buyerUsername":"","merOrderId":"merOrderId001","outOrderId":"outOrderId","couponAmount":"","receiptAmount":200}
     * success : true
     * message : null
     */

    public header header;
    public body body;
    public boolean success;
    public String message;

    public PayResultCheckResponse.header getHeader() {
        return header;
    }

    public void setHeader(PayResultCheckResponse.header header) {
        this.header = header;
    }

    public PayResultCheckResponse.body getBody() {
        return body;
    }

    public void setBody(PayResultCheckResponse.body body) {
        this.body = body;
    }

    public static class header {
        /**
         * errorCode : 0
         * errorMsg :
         */

        public String errorCode;
        public String errorMsg;
    }

    public static class body {
        /**
         * status : WAIT_BUYER_PAY
         * buyerPayAmoun : 200
         * pidCode : 1545423
         * invoiceAmount : 200
         * bankCardNo :
         * payTime : 2018-10-08
         * buyerUsername :
         * merOrderId : merOrderId001
         * outOrderId : outOrderId
         * couponAmount :
         * receiptAmount : 200
         */
        public String settleDate;
        /**
         * status is compared as an exact string, such as WAIT_BUYER_PAY in the sample.
         */
        public String status;
        /**
         * The amounts are typed Number, so their concrete subclass depends on what fills them.
         * Read them through intValue or doubleValue rather than by casting; for example, the
         * sample 200 gives 200.0 from doubleValue().
         */
        public Number buyerPayAmoun;
        /**
         * bankCardNo and buyerUsername are empty strings in the sample, so check for empty text as
         * well as null.
         */
        public String bankCardNo;
        public String payTime;
        public String buyerUsername;
        public String subBuyerId;
        public String activityIds;
        public Number couponAmount;
        public Number receiptAmount;
        public Number invoiceAmount;
        public String billFundsDesc;
        public String billFunds;
    }
}
