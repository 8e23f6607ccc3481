/*
 * Floor version data with primitive fields, so any value missing from the JSON reads as 0 rather
 * than null.
 */
package com.galteno.yss.launcher.bean.response;

import java.io.Serializable;

/**
 * 楼层版本信息; 三个字段都是数值, 比较时用 !=
 */
public class FloorVersionInfoResponse extends BaseWaterBearResponse<FloorVersionInfoResponse.DataBean> {

    public static class DataBean implements Serializable {
        public int status;
        public long lastUpdateTime;
        public int version;

        public int getStatus() {
            return status;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public int getVersion() {
            return version;
        }
    }
}
