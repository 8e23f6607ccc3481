package com.galteno.yss.launcher.util;

/**
 * 授权状态：用户是否同意授权，以及同步下发的授权 id
 */
public class AppAgentConstant {

    private static final AppAgentConstant INSTANCE = new AppAgentConstant();

    private boolean allow;
    private String authorizationId;

    public static AppAgentConstant getInstance() {
        return INSTANCE;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
        // A new request starts unanswered: consent to the last one doesn't carry over.
        this.allow = false;
    }
}
