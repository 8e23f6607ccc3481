/*
 * Face verification result; passed stays false when the JSON omits it.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 人脸认证结果查询返回实体。
 */
public class FaceResultResponse extends BaseResponse<FaceResultResponse.BodyBean, Object> {

    public static class BodyBean {
        public boolean passed;
    }
}
