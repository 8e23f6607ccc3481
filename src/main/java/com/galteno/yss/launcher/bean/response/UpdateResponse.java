/*
 * Holds an app update check reply in the data field of BaseWaterBearResponse.
 */
package com.galteno.yss.launcher.bean.response;

import java.util.List;

public class UpdateResponse extends BaseWaterBearResponse<UpdateResponse.Body> {

    /**
     * code : 0
     * data : {"appSize":"78.47","downUrl":"https://app.mi.com/details?id=com.miHealth&ref=searchHotItem","errorCode":"0","errorMsg":"操作成功","forceUpdate":false,"lastVersion":false,"updateList":["我们对部分功能进行了优化","让运营更精准，让体验更简单，更加安全","欢迎前往体验"],"versionNo":"5.0.1.5"}
     * message : 请求成功
     * success : true
     */


    public static class Body {
        public String appSize;
        public String downUrl;
        public String errorCode;
        public String errorMsg;
        public boolean forceUpdate;
        public boolean lastVersion;
        public String versionNo;
        public List<String> updateList;

    }
}
