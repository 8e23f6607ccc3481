/*
 * Names preference entries in groups: each nested group splits its strings into a Key interface
 * and a Code interface, marked sp - key and sp - code in the Face group. A caller pairs a group's
 * Key with one of its Codes, so a generic code string such as name or count stays tied to its
 * group. All the fields are implicitly static final, so callers reach them through the nested
 * path, for example SharedPreferencesConstant.Token.Code.TOKEN.
 */
package com.galteno.yss.launcher.constant;

public interface SharedPreferencesConstant {
    interface Face {
        //sp - key
        interface Key {
            String FACE = "face";
        }

        //sp - code
        interface Code {
            String FACE_LINKCONFIG = "faceLinkConfig";
        }
    }

    interface User {
        interface Key {
            String USERINFOSAVE = "userInfoSave";
        }

        interface Code {
            String userinfo = "userInfo";
            String USCC = "uscc";
            String USCC_NAME = "usccname";
        }
    }

    interface Token {
        interface Key {
            String TOKENSAVE = "tokenSave";
        }

        interface Code {
            String TOKEN = "token";
            /**
             * Sits in the same group as TOKEN, so a saved token and its expiry share the tokenSave
             * key.
             */
            String EXPIREDATE = "expireDate";
        }
    }

    interface certsInfo {
        interface Key {
            String CERTSINFO = "certsInfo";
        }

        interface Code {
            String BTYPE = "btype";
        }
    }

    interface Properties {
        interface Key {
            String PROPERTIES = "Properties";
        }

        interface Code {
            String PROVINCE = "province";
            String CITY = "city";
            String DISTRICT = "district";
            String COUNTRY = "country";
            String LANGUAGE = "language";
            String INPUTTAGS = "inputTags";
        }
    }

    interface LogIn {
        interface Key {
            String LOGINSTATUS = "loginStatus";
        }

        interface Code {
            String ISLOGIN = "isLogin";
        }
    }

    interface QrcodeHandler {
        interface Key {
            /**
             * Same string as H5Constant.URLCode.QRCODEHANDLER, but declared on its own, so editing
             * one does not change the other.
             */
            String SP_QRCODEHANDLER = "qrcodeHandler";
        }

        interface Code {
            String URLENCODE = "urlEncode";
        }
    }

    interface City {
        interface Key {
            String SP_AREA = "area";
        }

        interface Code {
            /**
             * Three of these codes share their names with BaseConfig's AREA_NAME, AREA_CODE and
             * SERIAL_NO fields. KEY_NAME is the extra one, with the plain string name.
             */
            String KEY_NAME = "name";
            String KEY_AREA_NAME = "areaname";
            String KEY_AREA_CODE = "areaCode";
            String KEY_SERIAL_NO = "serialNo";
        }
    }

    interface Message {
        interface Key {
            String SP_MESSAGEUNREAD = "messageUnread";
        }

        interface Code {
            /**
             * The generic value count has meaning only when it is read together with the
             * messageUnread key.
             */
            String MESSAGEUNREAD_COUNT = "count";
        }
    }

}
