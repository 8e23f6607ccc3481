/*
 * Groups string identifiers for embedded H5 modules and pages into nested interfaces. Their fields
 * are implicitly public static final constants, so they are read as H5Constant.Module2.LOGIN and
 * the like.
 */
package com.galteno.yss.launcher.constant;

public interface H5Constant {
    //app默认打开内嵌化h5
    interface Module {
        String HOME_PAGE = "homepage";
    }

    //app默认打开内嵌化h5
    interface Module2 {
        /**
         * LOGIN holds the same string as UMConstant.PageCode.LOGING_PAGECODE, but the two are
         * declared separately, so changing one leaves the other as it is.
         */
        String LOGIN = "login";
        String NEWSCENTER = "newsCenter";
        String APPSEARCH = "appSearch";
        String APPLEGALLOGIN = "appLegalLogin";
    }

    //内嵌化h5
    interface URLCode {
        //扫码登录
        String QRCODEHANDLER = "qrcodeHandler";
        //注册
        String APP_REGISTER = "appRegister";
        //忘记密码
        String APP_FORGET_PASSWORD = "appForgetPassword";
        //用户协议
        String USERAGREEMENT = "userAgreement";
        //隐私政策
        String USERPRIVACY = "userPrivacy";
        //实名认证
        String APP_USERCERTINFO = "appUserCertinfo";
    }
}
