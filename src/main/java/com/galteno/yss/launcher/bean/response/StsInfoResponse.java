/*
 * Holds the STS temporary credentials and target location for uploading to OSS. The body is read
 * from the generic BaseResponse, and BodyBean carries the bucket, upload directory, endpoint and
 * the three-part key set.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * OSS 上传用的 STS 临时凭证返回实体。
 */
public class StsInfoResponse extends BaseResponse<StsInfoResponse.BodyBean, Object> {

    /**
     * Returns the body field inherited from BaseResponse, typed as BodyBean by the class's generic
     * argument.
     */
    public BodyBean getBody() {
        return body;
    }

    /**
     * Plain field holder filled by JSON mapping. accessKeyId, accessKeySecret and securityToken
     * are used together as one temporary credential.
     */
    public static class BodyBean {
        /**
         * 上传目录, 对象名为 filePath/文件名
         */
        public String filePath;
        public String bucket;
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        /**
         * 作为 OSS 的 endpoint
         */
        public String cdnDomain;

        public String getFilePath() {
            return filePath;
        }

        public String getBucket() {
            return bucket;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getCdnDomain() {
            return cdnDomain;
        }
    }
}
