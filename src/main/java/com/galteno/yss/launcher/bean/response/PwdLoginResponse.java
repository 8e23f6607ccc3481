/*
 * Holds a password-login reply on BaseResponse, with a body describing the account: identity
 * fields, realname level, lists of contacts, certificates and addresses, an Extend with token and
 * expiry, and flags such as needSetPwd.
 */
package com.galteno.yss.launcher.bean.response;

import java.util.List;

/**
 * 账号密码登录返回实体。
 */
public class PwdLoginResponse extends BaseResponse<PwdLoginResponse.body, PwdLoginResponse.header> {

    /**
     * These header, body and success fields hide the same-named fields of BaseResponse. The
     * getters and setters here read and write these fields, so a value set through a BaseResponse
     * reference is not seen through them.
     */
    public header header;
    public body body;
    public boolean success;

    public PwdLoginResponse.header getHeader() {
        return header;
    }

    public void setHeader(PwdLoginResponse.header header) {
        this.header = header;
    }

    public PwdLoginResponse.body getBody() {
        return body;
    }

    public void setBody(PwdLoginResponse.body body) {
        this.body = body;
    }

    public static class header {
        /**
         * errorCode : 0000
         * errorMsg : 成功
         */

        public String errorCode;
        public String errorMsg;
    }

    public static class body {
        public String errCode;
        /**
         * accountType and realnameLevel are int, so when unset they read 0, which cannot be told
         * apart from a real 0.
         */
        public int accountType;
        public String accountId;
        public String birthday;
        public String nationality;
        public String gender;
        public String name;
        public String id;
        public Extend extend;
        public int realnameLevel;
        /**
         * fromFamilyMember is a string here, whereas UserInfoResponse.Body holds it as a boolean,
         * so copying it between the two needs a conversion.
         */
        public String fromFamilyMember;
        public List<ContactInfo> contactInfos;
        public List<CertInfo> certInfos;
        public List<AddressInfo> addressInfos;
        public boolean needSetPwd;
        public String sceneRedisKey;
    }

    public static class ContactInfo {
        public String userId;
        public String areaCode;
        public String phone;
        public String email;
        /**
         * master is a string flag, not a boolean, so it is compared as text.
         */
        public String master;
    }

    public static class CertInfo {
        public String userId;
        public String certType;
        public String certNo;
        public String expireDate;
        public String issuingUnit;
        public String master;
    }

    public static class AddressInfo {
        public String userId;
        public String locationId;
        public String postcode;
        public String detailAddress;
        public String master;
    }

    /**
     * expireDate is text and must be parsed before any time comparison.
     */
    public static class Extend {
        public String expireDate;
        public String token;
    }
}
