/*
 * Auth code response; the getters expose the body and header inherited from BaseResponse.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 获取授权码返回实体, 成功时 header.errorCode 为 "0"。
 */
public class GetAuthTokenResponse extends BaseResponse<GetAuthTokenResponse.BodyBean, GetAuthTokenResponse.HeaderBean> {

    public BodyBean getBody() {
        return body;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public static class HeaderBean {
        /**
         * errorCode is text, so success checks compare it against the string "0".
         */
        public String errorCode;
        public String errorMsg;
    }

    public static class BodyBean {
        public String authCode;
    }
}
