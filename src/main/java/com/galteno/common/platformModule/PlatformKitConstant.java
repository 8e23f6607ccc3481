/*
 * Kit name strings for the supported platforms, plus a separate one for login authentication.
 */
package com.galteno.common.platformModule;

public interface PlatformKitConstant {

    String ALIPAY = "AliPay";
    String ALIDD = "DD";
    String TENCENTWEIXIN = "WeiXin";
    String TENCENTQQ = "QQ";
    String SINAWEIBO = "WeiBo";
    //支付宝登录认证
    String ALIPAYAUTH = "AliPayAuth";
}
