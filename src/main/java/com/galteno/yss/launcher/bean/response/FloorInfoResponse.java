package com.galteno.yss.launcher.bean.response;

import java.io.Serializable;

/**
 * 楼层页面信息; data.content 是页面的 JSON 文本, 交给 ComponentDataParse 解析. 存入 RxCache.
 */
public class FloorInfoResponse extends BaseWaterBearResponse<FloorInfoResponse.DataBean> {

    public static class DataBean implements Serializable {
        public String title;
        public String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
