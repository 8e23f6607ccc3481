/*
 * Models a response envelope for the index tab setup. It holds a success flag, a code, a message,
 * a request id and a data section. The data section holds a tab count and a list of per-tab
 * settings. Each tab setting has a page code, a name, normal and checked icon URLs, normal and
 * checked font colours, a font size and a login flag. Unlike the component beans, every field is
 * private and read or written only through its getter and setter pair.
 */
package com.galteno.waterbearlib.floor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Not a floor component: it does not extend BaseComponentBean and has no link to the Component
 * interface.
 */
public class IndexTabBean implements Serializable {
    private boolean success;
    private String code;
    private String message;
    private String requestId;
    /**
     * The data section holds the tab count and per-tab settings. It stays null until setData is
     * called.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * tabNum and the size of tabConfig are stored separately. Nothing in this class keeps them
     * equal, so code that reads both must decide which one to trust.
     */
    public static class DataBean {
        private int tabNum;
        private List<TabConfigBean> tabConfig;

        public int getTabNum() {
            return tabNum;
        }

        public void setTabNum(int tabNum) {
            this.tabNum = tabNum;
        }

        public List<TabConfigBean> getTabConfig() {
            return tabConfig;
        }

        public void setTabConfig(List<TabConfigBean> tabConfig) {
            this.tabConfig = tabConfig;
        }

        /**
         * Settings for one tab. The icon and font colour fields come in pairs, one for the normal
         * state and one with the checked prefix.
         */
        public static class TabConfigBean {
            private String pageCode;
            private String tabName;
            private String iconUrl;
            private String checkedIconUrl;
            private String fontColor;
            private String checkedFontColor;
            private int fontSize;
            /**
             * The accessors are named isIsLogin and setIsLogin. Under JavaBeans naming rules, the
             * derived property name is therefore isLogin, matching this field.
             */
            private boolean isLogin;

            public String getPageCode() {
                return pageCode;
            }

            public void setPageCode(String pageCode) {
                this.pageCode = pageCode;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getCheckedIconUrl() {
                return checkedIconUrl;
            }

            public void setCheckedIconUrl(String checkedIconUrl) {
                this.checkedIconUrl = checkedIconUrl;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getCheckedFontColor() {
                return checkedFontColor;
            }

            public void setCheckedFontColor(String checkedFontColor) {
                this.checkedFontColor = checkedFontColor;
            }

            public int getFontSize() {
                return fontSize;
            }

            public void setFontSize(int fontSize) {
                this.fontSize = fontSize;
            }

            public boolean isIsLogin() {
                return isLogin;
            }

            public void setIsLogin(boolean isLogin) {
                this.isLogin = isLogin;
            }
        }
    }
}
