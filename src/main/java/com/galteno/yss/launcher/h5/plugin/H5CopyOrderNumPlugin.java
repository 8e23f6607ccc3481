/*
 * Copies an order number sent by the H5 page to the system clipboard for the copyOrderNum bridge
 * action, echoes it back to the page as clipContent and shows a short toast.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5CopyOrderNumPlugin extends H5SimplePlugin {


    public static String h5even = LauncherUtils.mergeH5Event("copyOrderNum");


    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("copyOrderNum");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();

        if (action.equalsIgnoreCase("copyOrderNum")) {
            copy(event, context);
        }
        return true;
    }


    private void copy(final H5Event event, H5BridgeContext context) {
        // A missing orderNum is read as null and passed unchanged into the clip and the reply.
        String orderNum = event.getParam().getString("orderNum");
        ClipboardManager cm = (ClipboardManager) event.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", orderNum);
        // When the clipboard service is unavailable nothing is copied, yet the page still gets the
        // echo and the toast is still shown.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }

        JSONObject resp = new JSONObject();
        resp.put("clipContent", orderNum);
        context.sendBridgeResult(resp);
        ToastUtils.showShort(event.getActivity(), "复制成功");


    }


}
