package com.galteno.yss.launcher.bean.response;

/**
 * 人脸认证申请返回实体: certifyUrl 交给 SDK, passed 为 true 时已认证过.
 */
public class FaceRequestInfoResponse extends BaseResponse<FaceRequestInfoResponse.BodyBean, Object> {

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        public String certifyUrl;
        public String certifyId;
        public boolean passed;
    }
}
