/*
 * Holds a verification-code login reply: a header with error code and message, and a body of
 * customer, device, login-count, contact and token values, all kept as strings. The body repeats
 * errorCode and errorMsg, so an error can appear in the header, in the body, or in both.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 验证码登录返回实体。
 */
public class VerifyCodeLoginResponse {

    public header header;
    public body body;

    public VerifyCodeLoginResponse.header getHeader() {
        return header;
    }

    public void setHeader(VerifyCodeLoginResponse.header header) {
        this.header = header;
    }

    public VerifyCodeLoginResponse.body getBody() {
        return body;
    }

    public void setBody(VerifyCodeLoginResponse.body body) {
        this.body = body;
    }

    public static class header {
        /**
         * errorCode : 0
         * errorMsg :
         */
        public String errorCode;
        public String errorMsg;
    }

    public static class body {
        public String accGuardFlag;
        public String channelStt;
        public String token;
        public String lastLogonTime;
        /**
         * The body's own error fields are separate from the header's, so check both when deciding
         * whether login failed.
         */
        public String errorMsg;
        public String isReplaceDev;
        public String errorCode;
        /**
         * logonCount and logonFailSum are strings; as text, "10" sorts before "9", so parse them
         * first.
         */
        public String logonCount;
        public String stopStartTime;
        public String stopEndTime;
        public String surplusTime;
        /**
         * mp_sId is the only field this body has that LoginResponse.body lacks, and it is the only
         * one here in place of name.
         */
        public String mp_sId;
        public String ecifId;
        public String deviceStatus;
        public String customerLevel;
        public String zipCode;
        public String logonFailSum;
        public String customerMsg;
        public String headImg;
        public String customerName;
        public String customerSex;
        public String certType;
        public String certNo;
        public String accountAlias;
        public String registChannel;
        public String email;
        public String address;
        public String telephone;
        public String isFisrtLogon;
        public String pauseType;
        public String custDevLockStatus;
        public String userId;
        public String userType;
        public String mobileNo;
    }
}
