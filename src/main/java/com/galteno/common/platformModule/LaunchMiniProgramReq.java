/*
 * Plain request holder for opening a mini program. PlatformUtil.launchMiniProgram passes it on
 * unchanged to the platform service, which reads the three fields through the getters.
 */
package com.galteno.common.platformModule;

public class LaunchMiniProgramReq {
    //小程序原始id
    private String userName;
    //小程序页面路径
    private String authPath;
    //小程序版本
    private int miniProgramType;

    @Override
    public String toString() {
        // Null strings print as the text null here, so the result is always a non-null string.
        return "userName=" + userName + ",authPath=" + authPath + ",miniProgramType=" + miniProgramType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAuthPath() {
        return authPath;
    }

    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }

    public void setMiniProgramType(int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }
}
