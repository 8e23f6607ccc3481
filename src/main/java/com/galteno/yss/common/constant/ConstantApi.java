/*
 * Builds each server endpoint URL as a constant by appending a relative path to one of three base
 * URLs read from string resources. Interface fields are initialized on first use of the interface,
 * so OnecodeApplication.getInstance() must already return a non-null instance with loaded
 * resources at that moment; otherwise that first access throws. One face-token URL holds a %s
 * placeholder that must be filled with String.format before use. The nested Code interface holds
 * literal page code strings.
 */
package com.galteno.yss.common.constant;

import com.galteno.yss.R;
import com.galteno.yss.launcher.application.OnecodeApplication;

public interface ConstantApi {

    /**
     * 服务端域名
     */
    String baseUrl = OnecodeApplication.getInstance().getResources().getString(R.string.app_baseurl);

    /**
     * 瀑布流组建服务端域名
     */
    String waterbearbaseUrl = OnecodeApplication.getInstance().getResources().getString(R.string.app_pagerenderer);

    /**
     * 人脸域名
     */
    String huiyanbaseurl = OnecodeApplication.getInstance().getResources().getString(R.string.huiyan_baseurl);


    /**
     * Page renderer, version code and element list share the waterbear base URL, so changing that
     * one resource moves all three together.
     */
    String pageRenderer = waterbearbaseUrl + "customize/page/renderer/code";
    String pageVersionCode = waterbearbaseUrl + "customize/page/renderer/version/code";
    String elementList = waterbearbaseUrl + "element/client/list";

    /**
     * Version check and description also use the waterbear base, not baseUrl.
     */
    String checkVersion = waterbearbaseUrl + "appVersion/check";
    String getVersionDesc = waterbearbaseUrl + "appVersion/desc";

    /**
     * Paths are concatenated with no separator, so each base URL resource must end with a slash; a
     * base without one would join its last segment directly onto the path.
     */
    String login = baseUrl + "noauth/natural/person/login/no/pwd/v3";
    String logout = baseUrl + "natural/person/logout";

    /**
     * Split across two lines only for length; the result is one plain concatenation.
     */
    String loginBySms = baseUrl +
            "noauth/natural/person/login/phone/v2";

    String codeSms = baseUrl +
            "noauth/valid/code/sms";

    /**
     * 支付宝一键登录接口
     */
    String alipayLogin = baseUrl + "alipay/login/yss";

    /**
     * 获取登录authCode
     */
    String getAuthCode = baseUrl + "noauth/natural/person/ucs/authCode";

    /**
     * 获取用户信息
     */
    String getUserInfo = baseUrl + "natural/person/info";

    /**
     * 获取证照信息
     */
    String getCertsInfo = baseUrl + "natural/person/certsInfo";


    /**
     * 调起人脸识别（获取支付宝认证）
     */
    String faceRequest = baseUrl + "alipay/face-request";


    /**
     * 查询支付宝认证
     */
    String faceQuery = baseUrl + "alipay/face-query";

    /**
     * 获取站点列表
     */
    String getSiteListV2 = baseUrl + "address/site/hainan/v2";

    /**
     * 获取社保卡公积金概览接口
     */
    String getShebaokaGongJiJin = baseUrl + "natural/person/overview";

    /**
     * 授权通知
     */
    String authCodeAgree = baseUrl + "code/engine/authorizeNotify";

    /**
     * 查询授权申请要获取的信息
     */
    String queryInfo = baseUrl + "code/engine/authorizeInfo";

    /**
     * 获取AuthCode
     */
    String gteUsccAuthCode = baseUrl + "legal/person/getEnterpriseInfoAuthCode";

    String responseCodeTest = baseUrl + "app/version/response/code";

    /**
     * 获取用户标签
     */
    String getTags = baseUrl + "natural/person/properties/yss";

    /**
     * 退出账号检测接口
     */
    String logoutCheck = baseUrl + "idaas/force/logout/check";

    /**
     * 银联支付下单
     */
    String chinaumsNetpayOrder = baseUrl + "chinaums/netpay/order";

    /**
     * 搜索框的消息未读
     */
    String messageUnread = baseUrl + "message/count/unread/yss";

    /**
     * 上传头像和资源文件获取sts票据
     */
    String ossSts = baseUrl + "sts/credentials";


    /**
     * 刷脸成功后根据authcode获取用户信息
     */
    String getInfobyAuthCode = baseUrl + "noauth/natural/person/info/byAuthCode";

    /**
     * 获取人脸识别token
     */
    String getFaceToken = huiyanbaseurl + "hnapp/police/face/id/token?source=%s";

    /**
     * 获取人脸识别结果
     */
    String getFaceResult = huiyanbaseurl + "hnapp/police/face/id/result";

    /**
     * Literal codes for the home, personal, legal, shop, mine and mine-legal pages; the values are
     * text labels, not resource keys.
     */
    interface Code {

        /**
         * 首页
         */
        String APP_INDEX_HOME = "app首页";
        /**
         * 个人办事
         */
        String APP_INDEX_BUSINESS_PERSON = "app个人办事";
        /**
         * 法人办事
         */
        String APP_INDEX_BUSINESS_LEAGL = "app法人办事";
        /**
         *商店
         */
        String APP_INDEX_SHOP = "app旗舰店";
        /**
         * 我的
         */
        String APP_INDEX_ME = "app我的";
        /**
         * 我的法人
         */
        String APP_INDEX_ME_LEGAL = "app我的法人";

    }
}
