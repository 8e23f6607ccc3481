/*
 * Unread message count response; the getters expose the inherited body, header and success fields.
 */
package com.galteno.yss.launcher.bean.response;

/**
 * 未读消息数返回实体, 成功时 header.errorCode 为 "0"。
 */
public class MessageUnreadResponse extends BaseResponse<MessageUnreadResponse.BodyBean, MessageUnreadResponse.HeaderBean> {

    public BodyBean getBody() {
        return body;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class HeaderBean {
        public String errorCode;

        public String getErrorCode() {
            return errorCode;
        }
    }

    public static class BodyBean {
        /**
         * count is primitive, so a missing count reads as 0, which looks the same as having no
         * unread messages.
         */
        public int count;

        public int getCount() {
            return count;
        }
    }
}
