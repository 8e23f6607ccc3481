/*
 * Answers getUserTags with one flat JSON object holding the user's property tags, the UI language
 * and the current site. The tags come from the raw response that the auth-code login caches under
 * inputTags in the Properties preferences, and each propertyCode becomes a key holding its
 * propertyValue. The language and the four site fields are put after the tags, so they overwrite
 * any tag that uses the same key. Site values come from the area preferences and fall back to
 * BaseConfig defaults when a key was never stored.
 */
package com.galteno.yss.launcher.h5.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.galteno.yss.common.api.utils.GsonUtil;
import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.bean.response.PropertiesResponse;
import com.galteno.yss.launcher.constant.BaseConfig;
import com.galteno.yss.launcher.util.LauncherUtils;

import java.util.Locale;

public class H5GetUserTagsPlugin extends H5SimplePlugin {

    public static final String h5Even = LauncherUtils.mergeH5Event("getUserTags");
    public static final String SITE_SERIAL_NO ="siteSerialNo";
    public static final String SITE_SHORTNAME = "siteShortName";
    public static final String SITE_NAME = "siteName";
    public static final String SITE_AREA_CODE = "siteAreaCode";

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("getUserTags");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (action.equals("getUserTags")) {
            APSharedPreferences propertiesPreference = SharedPreferencesManager.getInstance(event.getActivity(), "Properties");
            String inputTags = propertiesPreference.getString("inputTags", "");
            String language=null;
            Locale systemCurrentLocal = Locale.getDefault();
            // Only the language part of the locale is compared, so en_GB and en_US both give
            // en-US, and every other language, zh_TW or fr_FR for example, gives zh-CN.
            if (systemCurrentLocal.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                language="en-US";
            }else {
                language="zh-CN";
            }
            JSONObject resultPro = new JSONObject();
            // Any exception from parsing or reading the cached text is caught and printed, and the
            // reply then holds only the language and site keys.
            try {
                PropertiesResponse propertiesResponse = GsonUtil.json2Object(inputTags, PropertiesResponse.class);
                if (propertiesResponse.body != null && propertiesResponse.body.size() > 0){
                    for (int i = 0; i < propertiesResponse.body.size(); i++) {
                        // A repeated propertyCode keeps the last value, so A=1 followed by A=2
                        // leaves A=2.
                        resultPro.put(propertiesResponse.body.get(i).propertyCode,propertiesResponse.body.get(i).propertyValue);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // This store is opened with Utils.getContext() rather than the activity. Its areaname
            // and name keys fill siteShortName and siteName.
            APSharedPreferences tokenSharePreference = SharedPreferencesManager.getInstance(Utils.getContext(), "area");
            String serialNo = tokenSharePreference.getString("serialNo", BaseConfig.SERIAL_NO);
            String shortName = tokenSharePreference.getString("areaname", BaseConfig.SHORT_NAME);
            String name = tokenSharePreference.getString("name", BaseConfig.AREA_NAME);
            String areaCode = tokenSharePreference.getString("areaCode", BaseConfig.AREA_CODE);

            resultPro.put("language",language);
            resultPro.put(SITE_SERIAL_NO,serialNo);
            resultPro.put(SITE_SHORTNAME,shortName);
            resultPro.put(SITE_NAME,name);
            resultPro.put(SITE_AREA_CODE,areaCode);
            context.sendBridgeResult(resultPro);
        }
        return true;
    }
}
