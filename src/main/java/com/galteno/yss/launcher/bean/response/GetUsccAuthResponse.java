/*
 * Typed reply on BaseResponse: the body holds enterpriseInfoAuthCode and the header holds the
 * error code and message.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 要素验证获取IUSCC签名返回实体。
 * 错误返回body 示例：
 * {
 * headers:{
 * errorCode:"E100110006", errorMsg:"此接口已被废弃，请使用/trusted/basic/{ver}/iuscc替代！"
 * },
 * errorMsg:null,
 * success:false,
 * errorCode:null
 * }
 */
public class GetUsccAuthResponse extends BaseResponse<GetUsccAuthResponse.BodyBean, GetUsccAuthResponse.HeaderBean> {

    public static class HeaderBean {
        public String errorCode;
        public String errorMsg;
    }

    /**
     * The failure sample above has no body, so body stays null there; check success or body before
     * reading the code.
     */
    public static class BodyBean {
        /**
         * uscc加密字符串信息
         */
        public String enterpriseInfoAuthCode;
    }
}
