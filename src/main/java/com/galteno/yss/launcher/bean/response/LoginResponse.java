/*
 * Holds a login reply that carries only a body: customer identity, device and lock status, login
 * counters and times, contact details, a token, and an error code and message. Every value, counts
 * and times included, is kept as a string.
 */
package com.galteno.yss.launcher.bean.response;

public class LoginResponse {

    public body body;


    public body getBody() {
        return body;
    }

    public void setBody(body body) {
        this.body = body;
    }

    public static class body {
        public String ecifId;
        public String name;
        public String customerSex;
        /**
         * logonCount and logonFailSum are strings, so parse them before comparing; as text, "10"
         * sorts before "9".
         */
        public String logonCount;
        public String customerMsg;
        public String deviceStatus;
        public String pauseType;
        public String stopStartTime;
        public String custDevLockStatus;
        public String stopEndTime;
        public String customerName;
        public String telephone;
        public String accountAlias;
        public String mobileNo;
        public String errorMsg;
        public String customerLevel;
        public String logonFailSum;
        public String isReplaceDev;
        public String channelStt;
        public String address;
        public String lastLogonTime;
        public String zipCode;
        public String surplusTime;
        public String headImg;
        public String certNo;
        public String email;
        /**
         * The error code and message sit inside the body rather than in a header, so failures are
         * read from body after checking that body is not null.
         */
        public String errorCode;
        public String certType;
        public String registChannel;
        public String accGuardFlag;
        public String token;
        public String isFisrtLogon;
        public String userType;
        public String userId;
    }
}
