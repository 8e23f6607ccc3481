package com.galteno.yss.launcher.bean.event;

public class GestureSetSucessEventBean {

    public boolean isSetGestureSucess;// 手势是否设置成功

    /**
     * index is text such as "0", not an int, and starts null.
     */
    public String index; // 0 首页   1 我页面 2 其他

}
