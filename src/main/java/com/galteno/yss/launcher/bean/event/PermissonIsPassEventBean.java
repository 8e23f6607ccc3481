package com.galteno.yss.launcher.bean.event;

public class PermissonIsPassEventBean {

    /**
     * type is an int, so an unset bean reads 0, the failure code.
     */
    public int type; // 1：权限申请成功  0 ：权限申请失败
    public boolean isPass;// 权限申请是否 true 通过 false 没通过
    public String whicPermission;
}
