/*
 * Carries payment order data as public members: channel strings, order ids, an amount typed as
 * Number and a scene code. Because amount is a Number, it can hold an Integer, a Long or a Double,
 * and it starts null.
 */
package com.galteno.yss.launcher.bean.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

public class PayOrderReq extends BaseParams {
    /**
     * These four constants equal the names of four E_PAYTYPE values, so name() on those values
     * yields the same strings.
     */
    public static final String PAY_TYPE_WX_PAY = "WX_UNIFIED_PAY";
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_QMF = "QMF";
    public static final String PAY_TYPE_UAC_PAY = "UAC_PAY";
    /**
     * 支付渠道
     */
    public String payChannel;

    /**
     * 支付类型
     */
    public static enum E_PAYTYPE {
        /**
         * WX_MINI_PAY and APPLE_PAY have no matching string constant above.
         */
        WX_MINI_PAY,
        WX_UNIFIED_PAY,
        ALIPAY,
        QMF,
        UAC_PAY,
        APPLE_PAY,
    }

    /**
     * 支付渠道
     */
    public String channel;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 支付订单号
     */
    public String payOrderId;

    /**
     * 支付金额
     */
    public Number amount;

    /**
     * 场景码
     */
    public String scene;

}
