package com.galteno.yss.launcher.bean.response;

/**
 * data is a plain string, and the sample puts a build name in message.
 */
public class VersionDescResponse extends BaseWaterBearResponse<String> {
    /**
     * code : 0
     * data : 播放器版本
     * message : honor(5.1.1_TYNET_20210804_release_001_01)
     * success : true
     */

}
