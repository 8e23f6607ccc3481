/*
 * Holds the certificate-list response. The getters expose the body and header fields inherited
 * from BaseResponse, and the JSON parser fills the nested classes by field name.
 */
package com.galteno.yss.floor.bean;

import com.galteno.yss.launcher.bean.response.BaseResponse;

import java.util.List;

/**
 * 用户证照列表返回实体, 成功时 header.errorCode 为 "0"。
 */
public class GetCertsInfoResponse extends BaseResponse<GetCertsInfoResponse.BodyBean, GetCertsInfoResponse.HeaderBean> {

    public BodyBean getBody() {
        return body;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public static class HeaderBean {
        /**
         * errorCode is text, so success checks compare it against the string "0", not a number.
         */
        public String errorCode;
        public String errorMsg;
    }

    public static class BodyBean {
        /**
         * This stays null when the body has no userCerts array.
         */
        public List<UserCerts> userCerts;
    }

    /**
     * status "0"/"1" 为有证, "10" 为无证
     */
    public static class UserCerts {
        public String status;
        public String backIconUrl;
        public String certNo;
        public String certType;
        public String certTypeName;
        public String issuingUnit;
        public String logoIconUrl;
        public String fontColor;
        public String detailPageUrl;
    }
}
