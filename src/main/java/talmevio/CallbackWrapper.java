/*
 * Forwards each SCCallback outcome to a wrapped callback, and logs ErrorManager's full error text
 * before passing on a failure. A null delegate turns both outcomes into no-ops, apart from that
 * log line.
 */
package talmevio;

import com.tencent.safecloud.device.openlib.ErrorManager;
import com.tencent.safecloud.device.openlib.LogUtil;
import com.tencent.safecloud.device.openlib.SCCallback;

public class CallbackWrapper implements SCCallback {
    public SCCallback delegate;

    public CallbackWrapper(SCCallback scCallback) {
        this.delegate = scCallback;
    }

    @Override
    public void onFail(int i) {
        // Logged even when there is no delegate, so failures stay visible without a listener.
        LogUtil.e(ErrorManager.getErrorMsgAll());
        SCCallback scCallback = this.delegate;
        if (scCallback != null) {
            scCallback.onFail(i);
        }
    }

    @Override
    public void onSuccess() {
        SCCallback scCallback = this.delegate;
        if (scCallback != null) {
            scCallback.onSuccess();
        }
    }
}
