/*
 * Reads whether the user accepted the real-person protocol, stored as the boolean
 * protocol_selected in the private preferences file that ProtocolCheckView writes.
 */
package com.tencent.could.huiyansdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.could.huiyansdk.api.HuiYanSdk;

/**
 * 真人协议同意工具类
 */
public class ProtocolUtil {

    public boolean isProtocolSelected() {
        Context context = HuiYanSdk.getInstance().getContext();
        // Without an SDK context, or before anything has been stored, the protocol counts as not
        // accepted.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("txy_huiyan_share_data",
                    Context.MODE_PRIVATE);
            return sp.getBoolean("protocol_selected", false);
        } else {
            return false;
        }
    }

    public static final class ProtocolUtilHolder {
        public static final ProtocolUtil instance = new ProtocolUtil();
    }

}
