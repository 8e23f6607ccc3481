/*
 * Saves the enterprise chosen on the web page and tells the waiting flows about it. It writes the
 * uscc and name params under "uscc" and "usccname" in "userInfoSave", the keys that
 * H5EnterpriseGetInfoAuthCode and H5EnterpriseSwitch read back. It then sends the
 * "supperAppgetUsccInfo" broadcast, posts event code 51 on the event bus and finishes the hosting
 * activity.
 */
package com.galteno.yss.launcher.h5.plugin;

import android.content.Intent;

import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.yss.launcher.util.LauncherUtils;

public class H5EnterpriseSet extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("setEnterpriseInfo");


    private String uscc, name;

    @Override
    public void onInitialize(H5CoreNode h5CoreNode) {

        super.onInitialize(h5CoreNode);

    }


    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("setEnterpriseInfo");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext h5BridgeContext) {
        APSharedPreferences userInfo = SharedPreferencesManager.getInstance(event.getActivity(), "userInfoSave");
        String action = event.getAction();
        if ("setEnterpriseInfo".equals(action)) {

            uscc = event.getParam().getString("uscc");
            name = event.getParam().getString("name");
            userInfo.putString("uscc", uscc);
            userInfo.putString("usccname", name);
            // The values are applied before the broadcast below, so receivers that read the
            // preferences again find the new enterprise.
            userInfo.apply();
            Intent intent = new Intent("supperAppgetUsccInfo");
            // This wakes whichever receiver matches the current BaseConfig.FROMWHERE_LEGAL flag.
            event.getActivity().sendBroadcast(intent);
            //企业切换成功
            EventBusUtil.post(Event.create(51));
            // Closing the page's activity comes last, after both notifications have gone out.
            event.getActivity().finish();


        }
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();

    }


}
