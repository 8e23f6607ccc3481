package com.galteno.yss.launcher.bean.response;

import java.util.List;

/**
 * data holds a list of link entries; id does not appear in the sample, and the sample's encryptUrl
 * has no field here.
 */
public class H5UrlInfoResponse extends BaseWaterBearResponse<List<H5UrlInfoResponse.DataBean>> {

    public static class DataBean {
        /**
         * channel : APP
         * code : SYS_LOE_STG
         * name : 理财预勘测-生产
         * encryptUrl :
         * url :
         * icon : url
         * disable : false
         * offlinePackage : test
         * module : test
         * module2 : test
         * type : text
         * label : text
         * urlType : textL
         */

        public String channel;
        public String code;
        public String name;
        public String url;
        public String icon;
        public boolean disable;
        public String offlinePackage;
        public String module;
        public String module2;
        public String type;
        public String label;
        public String urlType;
        public String id;
    }
}
