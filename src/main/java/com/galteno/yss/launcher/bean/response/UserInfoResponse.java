/*
 * Holds a user-information reply on BaseResponse: a Header with error fields plus channel and
 * transaction tracing values, and a Body with account identity, realname level, family and
 * password flags, lists of contacts, certificates and addresses, and an Extend holding a token and
 * its expiry.
 */
package com.galteno.yss.launcher.bean.response;

import java.util.List;

public class UserInfoResponse extends BaseResponse<UserInfoResponse.Body, UserInfoResponse.Header> {

    /**
     * These header and body fields hide BaseResponse's; getHeader and getBody return these, while
     * requestId, code, message and success come from BaseResponse.
     */
    public UserInfoResponse.Header header;
    public UserInfoResponse.Body body;

    public UserInfoResponse.Header getHeader() {
        return header;
    }

    public void setHeader(UserInfoResponse.Header header) {
        this.header = header;
    }

    public UserInfoResponse.Body getBody() {
        return body;
    }

    public void setBody(UserInfoResponse.Body body) {
        this.body = body;
    }

    /**
     * Every header value is a string. Empty strings, as for eCIFID, encry and type in the sample,
     * mean a value is absent just as null does.
     */
    public static class Header {
        /**
         * errorCode : TRPW_1040178
         * errorMsg : 其他异常,请检查证件信息
         * channel : 939999
         * eCIFID :
         * encry :
         * channelFlow : 21162048282620
         * iCIFID :
         * transCode : 1040178
         * channelTime : 021435
         * type :
         * channelDate : 20210504
         * transId : 14571062110000005624
         */

        public String errorCode;
        public String errorMsg;
        public String channel;
        /**
         * eCIFID and iCIFID are used exactly as named; both are empty in the sample.
         */
        public String eCIFID;
        public String encry;
        public String channelFlow;
        public String iCIFID;
        public String transCode;
        /**
         * Being a string, channelTime keeps the leading zero seen in the sample, which a numeric
         * type would drop.
         */
        public String channelTime;
        public String type;
        public String channelDate;
        public String transId;
    }

    /**
     * accountType and realnameLevel are int, and fromFamilyMember and needSetPwd are boolean, so
     * unset values read as 0 or false and cannot be told apart from real ones.
     */
    public static class Body {
        /**
         * 账号类型
         */
        public int accountType;
        /**
         * 账户id
         */
        public String accountId;
        /**
         * 出生日期
         */
        public String birthday;
        /**
         * Each list here is null until it is assigned, so iterate only after a null check.
         */
        public List<ContactInfo> contactInfos;
        /**
         * 国籍
         */
        public String nationality;
        /**
         * 性别
         */
        public String gender;
        public List<CertInfo> certInfos;
        /**
         * 姓名
         */
        public String name;
        public List<AddressInfo> addressInfos;
        /**
         * 用户id
         */
        public String id;
        public Extend extend;
        /**
         * 实名认证等级
         */
        public int realnameLevel;
        /**
         * 是否来自家庭成员
         */
        public boolean fromFamilyMember;
        /**
         * 是否需要设置密码
         */
        public boolean needSetPwd;
    }

    /**
     * master is a string, not a boolean, so the main entry is found by comparing text.
     */
    public static class ContactInfo {
        /**
         * 账号ID
         */
        public String userId;
        /**
         * 区号
         */
        public String areaCode;
        /**
         * 手机号
         */
        public String phone;
        /**
         * 邮箱
         */
        public String email;
        /**
         * 是否主要联系
         */
        public String master;
    }

    public static class CertInfo {
        /**
         * 账号ID
         */
        public String userId;
        /**
         * 证件类型
         */
        public String certType;
        /**
         * 证件号码
         */
        public String certNo;
        /**
         * 过期日期
         */
        public String expireDate;
        /**
         * 发证单位
         */
        public String issuingUnit;
        /**
         * 是否主要
         */
        public String master;
    }

    public static class AddressInfo {
        /**
         * 账号ID
         */
        public String userId;
        /**
         * 地址位置ID
         */
        public String locationId;
        /**
         * 邮政编码
         */
        public String postcode;
        /**
         * 地址信息
         */
        public String detailAddress;
        /**
         * 是否主地址
         */
        public String master;
    }


    /**
     * expireDate is text, so parse it before comparing it with the current time.
     */
    public static class Extend {
        /**
         * token
         */
        public String token;
        /**
         * 过期时间
         */
        public String expireDate;
    }
}
