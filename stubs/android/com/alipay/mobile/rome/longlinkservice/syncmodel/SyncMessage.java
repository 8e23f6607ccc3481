/*
 * Stand-in for mPaaS sync's SyncMessage (the host framework is not served): a message for one business (biz), its data
 * as the server sent it.
 */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage {

    public String biz;
    public String msgData;

    @Override
    public String toString() {
        return "SyncMessage{biz=" + biz + ", msgData=" + msgData + "}";
    }
}
