/*
 * Stand-in for mPaaS sync's ISyncCallback (the host framework is not served): a business's receiver of sync messages.
 */
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public interface ISyncCallback {

    void onReceiveMessage(SyncMessage message);
}
