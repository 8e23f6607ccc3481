package com.galteno.yss.launcher.bean.response;

import java.util.List;

/**
 * 获取个人录入信息返回实体。
 */
public class QueryInfoResponse {
//    body	object	返回体
//            success	boolean	否	表示是否成功。true-成功；false-失败
//    code	string	否	响应结果码
//    message	string	否	响应信息
//    header	object	否	返回头信息


    /**
     * resourceList : [{"code":"ZFBJCCX","name":"支付宝基础信息查询"},{"code":"ZFBGRSBJCCX","name":"支付宝个人社保基础信息查询"},{"code":"ZFBYHXX","name":"支付宝银行卡信息查询(三要素)"},{"code":"ZFBGRJZH","name":"支付宝个人公积金基础信息查询"},{"code":"ZFBYLBX","name":"支付宝个人养老保险缴存汇总信息查询"},{"code":"ZFBCLBX","name":"支付宝工伤保险缴存信息查询"}]
     * realType : normal_pop
     * title : 授权确认
     * noText : 取消
     * authLink :
     * yesText : 授权
     * hint : 平安银行需要获得您的以下用户信息：
     */

    public header header;
    public body body;
    public boolean success;
    public String message;
    public String code;

    public QueryInfoResponse.body getBody() {
        return body;
    }

    public void setBody(QueryInfoResponse.body body) {
        this.body = body;
    }

    public QueryInfoResponse.header getHeader() {
        return header;
    }

    public void setHeader(QueryInfoResponse.header header) {
        this.header = header;
    }

    /**
     * Unlike the other responses, requestId sits inside header here.
     */
    public static class header {
        public String errorCode;
        public String errorMsg;
        public String requestId;
    }

    /**
     * Content for an authorization prompt: title, hint, and the yesText and noText button labels;
     * authLink may be an empty string.
     */
    public static class body {
        public String realType;
        public String title;
        public String noText;
        public String authLink;
        public String yesText;
        public String hint;
        public List<QueryInfoResource> resourceList;
    }

    /**
     * One requested resource, where code is the key and name is its display text.
     */
    public static class QueryInfoResource {

        public String code;
        public String name;
    }
}
