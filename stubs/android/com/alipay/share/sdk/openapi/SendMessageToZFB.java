/*
 * Stand-in for the Alipay share SDK's SendMessageToZFB (not served): the share request carrying one message.
 */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {

    public static class Req extends BaseReq {

        public APMediaMessage message;
    }
}
