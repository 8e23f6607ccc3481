/*
 * Collects the Umeng analytics settings: page codes with matching Chinese page titles for four
 * screens, plus the app key, secret, channel and click event id. PageCode and PageTitle entries
 * pair up by prefix, so adding a screen means adding an entry to both.
 */
package com.galteno.yss.launcher.constant;

/**
 * 友盟常量
 */
public interface UMConstant {


    interface PageCode {
        //账号安全页面code
        String ACCOUNT_PAGECODE = "account";

        //设置页面code
        String SETTING_PAGECODE = "setting";

        //关于页面code
        String ABOUT_PAGECODE = "about";

        //登录页面code
        String LOGING_PAGECODE = "login";
    }

    interface PageTitle {
        //账号安全页面pagetitle
        String ACCOUNT_PAGETITLE = "账号安全页";

        //设置页面pagetitle
        String SETTING_PAGETITLE = "设置页";

        //关于页面pagetitle
        String ABOUT_PAGETITLE = "关于页";

        //登录页面pagetitle
        String LOGING_PAGETITLE = "登录页";
    }

    String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    String UMENG_SECRET = "YOUR_UMENG_SECRET";

    String UM_CHANNEL = "ANDROID";

    //友盟eventId
    String UM_EVENTID = "clickLink";


}
