/*
 * Holds the action names that H5 pages send through the JS bridge, as string constants. Each value
 * is the literal action string and has to match the name used on the page side exactly and
 * case-sensitively, so changing a value renames the action rather than just the constant. The
 * constant names don't always match their values.
 */
package com.galteno.yss.launcher.util;

/**
 * JS接口名
 *
 */
public class JSAction {
    /**
     * 支付
     */
    public static final String ACTION_PAY = "requestPay";
    /**
     * 获取用户信息
     */
    public static final String ACTION_GET_AUTH_USER_INFO = "getAuthUserInfo";
    /**
     * 获取用户标签
     */
    public static final String ACTION_GET_USER_TAGS = "getUserTags";
    /**
     * 设置H5导航栏显示
     */
    public static final String ACTION_H5_BAR_SHOW_SET = "appNavBar";
    /**
     * app换取运行时authCode
     */
    public static final String ACTION_GET_AUTH_CODE = "getAuthCode";
    /**
     * 获取设备信息
     */
    public static final String ACTION_GET_DEVICE_INFO = "getAppDeviceInfo";
    /**
     * 上报日志
     */
    public static final String ACTION_REPORT_LOG = "reportLog";
    /**
     * 计算距离
     */
    public static final String ACTION_CAL_DISTANCE = "calDistance";
    /**
     * 显示路线导航
     */
    public static final String ACTION_SHOW_MAP_ROUTE = "showMapRoute";
    /**h5返回App主界面
     */
    public static final String ACTION_BACK_TO_HOME = "backToHome";

    /**
     * H5在App打开新的webview页面
     */
    public static final String ACTION_PUSH_NEWWINDOW = "pushNewWindow";
    /**
     * 刷新消息中心
     */
    public static final String ACTION_REFRESH_MESSAGE_CENTER = "refreshMessageCenter";

    /**
     * The constant's name and its value differ: the action string is just "login".
     */
    public static final String ACTION_JUMP_TO_LOGIN = "login";

    public static final String ACTION_GET_LOCATION = "getAppLocation";

    public static final String ACTION_UPLOAD_IMG = "appUploadImage";
    //调起腾讯人脸核身
    public static final String ACTION_TENCENT_FACE_PLUGIN = "openWeChatFace";

    public static final String ACTION_ELECTRONICLEGAL_LOGIN = "electronicLegalLogin";
    //人脸认证
    public static final String ACTION_FACE_CERTIFICATION = "faceCertification";

    public static final String ACTION_GET_SITE = "getSite";

    public static final String ACTION_SELECT_SITE = "selectSite";

    /**
     * This is a separate action from ACTION_GET_AUTH_CODE even though both values mention an auth
     * code; they are told apart only by their full strings.
     */
    public static final String ACTION_LOGIN_BY_AUTHCODE = "loginByAuthCode";

    public static final String ACTION_UPLOAD_VIDEO = "appUploadVideo";

    public static final String ACTION_COPY_ORDER_NUM = "copyOrderNum";
    //H5获取企业信息
    public static final String ACTION_GET_ENTERPRISEINFO = "getEnterpriseInfo";
    /**
     * Paired with ACTION_GET_ENTERPRISEINFO above; their values differ only in the "get" or "set"
     * prefix.
     */
    public static final String ACTION_SET_ENTERPRISEINFO = "setEnterpriseInfo";
    public static final String ACTION_GET_USER_AUTHED = "userAuthed";
    //获取企业信息授权码
    public static final String ACTION_GETENTERPRISEINFO_AUTHCODE = "getEnterpriseInfoAuthCode";
    //切换企业
    public static final String ACTION_SWITCH_ENTERPRISE = "switchEnterprise";
    //开启社保卡功能
    public static final String ACTION_START_SHEBAOKA = "shebaokaStart";
    //预览pdf文件
    public static final String ACTION_PREVIEW_PDF = "previewPDF";

    /**
     * The action string is "shareTinyAppMsg", not the shorter constant name.
     */
    public static final String ACTION_SHARE = "shareTinyAppMsg";
    //文件下载
    public static final String ACTION_DOWNLOAD_FILE = "appDownloadFile";
}
