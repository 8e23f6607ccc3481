/*
 * Carries one boolean flag, which is false until it is set.
 */
package com.galteno.yss.launcher.bean.event;

public class ClickButtonTwoTimesEventBean {
    public boolean isClickMore;// 是否点击了更多按钮
}
