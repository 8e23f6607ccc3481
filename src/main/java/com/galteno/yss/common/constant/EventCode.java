/*
 * Declares integer event codes, grouped by area in nested interfaces; all groups share one int
 * space, so a new value should not reuse an existing one.
 */
package com.galteno.yss.common.constant;

public interface EventCode {

    //设置友盟
    int SET_UM_INFO = 0x0999;

    interface Floor {
        //首页搜索框消息未读
        int SEARCH_BAR_MESSAGE_UNREAD = 0x0201;
    }

    interface Business {
        //业务办理 开始刷新
        int REFRESH_START = 0x0001;
        //业务办理 结束刷新
        int REFRESH_FINISH = 0x0002;

        //切换站点
        int EXCHANGE_SITE = 0x0003;
    }

    /**
     * Codes here use two ranges, 0x03xx and 0x003x, so check both before adding one.
     */
    interface Mine {

        /**
         * 我要登录法人账号
         */
        int GOTOLEGAL = 0x0301;

        /**
         * 我要登录自然人
         */
        int GOTOPERSON = 0x0302;

        int GETLEGALINFO = 0x0033;

        /***
         * 统一返回人脸识别成功状态通知
         */
        int FACESUCESS = 0x0034;
    }

    //重登录
    public static interface Relogin {
        //用户需要重新登录
        int NEED_RELOGIN = 0x0101;
    }

}
