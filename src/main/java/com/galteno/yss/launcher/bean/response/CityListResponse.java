/*
 * Holds a city list reply: a header with error fields, plus success, message and code, and body as
 * a list of top-level entries. Each entry carries a serial number, names, an area code, a disable
 * flag and a sites list. Each Sites node can hold its own sites list, so the data forms a tree
 * that is as deep as the reply makes it. Walking it means recursing through sites until a list is
 * null or empty.
 */
package com.galteno.yss.launcher.bean.response;

import java.util.List;

/**
 * 城市列表返回实体。
 */
public class CityListResponse {
    /**
     * header : {"errorCode":"","errorMsg":""}
     * body : []
     * success : true
     * message : null
     * code : 0
     */

    public header header;
    public boolean success;
    public String message;
    public String code;
    /**
     * body can be null when it is unset and empty when the reply holds no cities, as the empty
     * body in the sample shows, so check both before indexing.
     */
    public List<body> body;

    public List<body> getBody() {
        return body;
    }

    public void setBody(List<body> body) {
        this.body = body;
    }

    public header getHeader() {
        return header;
    }

    public void setHeader(header header) {
        this.header = header;
    }

    /**
     * errorCode and errorMsg are empty in the sample even though success is true, so an empty
     * errorCode does not by itself mean failure.
     */
    public static class header {
        /**
         * errorCode :
         * errorMsg :
         */
        public String errorCode;
        public String errorMsg;
    }

    /**
     * Top-level entry whose sites list holds the first level of Sites nodes. It declares the same
     * seven fields as Sites but is a separate type, so logic that handles both levels has to be
     * written for each type or convert between them.
     */
    public static class body {

        /**
         * serialNo : 2c9786326e16816e016e16d5f7540345
         * name : 北京市
         * shortName : 北京
         * areaCode : 000s0000
         * disable : false
         * sites : [{"serialNo":"2c9786326e16816e016e16d5f80703b0","name":"东城区","shortName":"东城","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f801036a","name":"西城区","shortName":"西城","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f802044d","name":"朝阳区","shortName":"朝阳","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80502c0","name":"丰台区","shortName":"丰台","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80403ad","name":"石景山区","shortName":"石景山","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80603f7","name":"海淀区","shortName":"海淀","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80701b6","name":"顺义区","shortName":"顺义","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80800f5","name":"通州区","shortName":"通州","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f8090053","name":"大兴区","shortName":"大兴","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80a0207","name":"昌平区","shortName":"昌平","hasChildren":true,"areaCode":"1215145","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80b00e2","name":"延庆区","shortName":"延庆","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80c0266","name":"怀柔区","shortName":"怀柔","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80d013d","name":"平谷区","shortName":"平谷","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80e017f","name":"密云区","shortName":"密云","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f80f022c","name":"门头沟区","shortName":"门头沟","hasChildren":false,"areaCode":"1545476","disable":false},{"serialNo":"2c9786326e16816e016e16d5f8100022","name":"房山区","shortName":"房山","hasChildren":false,"areaCode":"1545476","disable":false}]
         */
        public String serialNo;
        public String name;
        public String shortName;
        public String areaCode;
        /**
         * disable is a primitive boolean, so an unset flag reads as false, the same as an explicit
         * false.
         */
        public boolean disable;
        public List<Sites> sites;
        /**
         * hasChildren is set independently of sites, and nothing here keeps the two in step, so an
         * entry can report children and still have a null sites list.
         */
        public boolean hasChildren;
    }

    /**
     * Nests itself through its sites field, giving a recursive tree in which every level has the
     * same fields.
     */
    public static class Sites {
        /**
         * serialNo : 2c9786326e16816e016e16d5f80703b0
         * name : 东城区
         * shortName : 东城
         * hasChildren : true
         * areaCode : 1215145
         * disable : false
         */
        public String serialNo;
        public String name;
        public String shortName;
        /**
         * Like the top-level flag, this one is not tied to the sites list below, so check sites
         * itself before recursing.
         */
        public boolean hasChildren;
        public String areaCode;
        public boolean disable;
        /**
         * The recursion ends wherever this list is null or empty.
         */
        public List<Sites> sites;
    }
}
