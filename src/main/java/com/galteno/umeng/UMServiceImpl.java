/*
 * Wraps the analytics and push SDKs behind IUMService. The analytics methods pass straight through
 * to MobclickAgent and UMConfigure, and the three init methods differ only in the page collection
 * mode they set. registerPush takes the PushAgent singleton for the context, registers the device
 * and starts the vendor push channels. It then installs a message handler and a click handler that
 * forward raw message text to the caller's UMUtil.CallBack. enablePush and disablePush switch push
 * on or off and bind or remove a user alias on that same PushAgent.
 */
package com.galteno.umeng;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import com.galteno.baselib.utils.AppUtil;
import com.galteno.common.UMUtil;
import com.galteno.common.service.IUMService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UMServiceImpl implements IUMService {


    /**
     * The map is handed to MobclickAgent unchanged, so its keys and values are not checked here.
     */
    @Override
    public void onEventObject(Context context, String eventName, Map m_Map) {
        MobclickAgent.onEventObject(context, eventName, m_Map);
    }

    @Override
    public void onEvent(Context context, String s) {
        MobclickAgent.onEvent(context, s);
    }

    /**
     * Same steps as initByMANUAL and initByLEGACYMANUAL except for the page mode, which is AUTO
     * here. Every init sets the device type to phone and turns SDK logging on only when isDebug is
     * true.
     */
    @Override
    public void initByAuto(Context context, String appKey, String channel, String messageSecret, boolean isDebug) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
        UMConfigure.setLogEnabled(isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);

    }

    @Override
    public void initByMANUAL(Context context, String appKey, String channel, String messageSecret, boolean isDebug) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
        UMConfigure.setLogEnabled(isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true);

    }

    @Override
    public void initByLEGACYMANUAL(Context context, String appKey, String channel, String messageSecret, boolean isDebug) {
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
        UMConfigure.setLogEnabled(isDebug);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);
    }

    @Override
    public void onProfileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    /**
     * Overload that passes a provider string along with the id.
     */
    @Override
    public void onProfileSignIn(String provider, String id) {
        MobclickAgent.onProfileSignIn(provider, id);
    }

    @Override
    public void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Call order: the device is registered and onAppStart is reported before the vendor channels
     * start, and both handlers are set on the same PushAgent afterwards. Every handler below
     * captures callBack, which may be null; each use is checked, so a null callBack leaves only
     * the SDK behavior reached through super.
     */
    @Override
    public void registerPush(Application application, Context context, UMUtil.CallBack callBack) {
        //获取推送代理实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务 每次调用 register 都会调用该回调函数
        IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        };
        // The success and failure callbacks are empty, so the device token and any registration
        // error are neither kept nor reported.
        mPushAgent.register(registerCallback);
        mPushAgent.onAppStart();

        //初始化小米通道
        MiPushRegistar.register(context, AppUtil.getAppId(context, "mi_appid"), AppUtil.getAppId(context, "mi_appky"));
        //初始化华为通道
        HuaWeiRegister.register(application);
        //初始化魅族通道
        MeizuRegister.register(context, AppUtil.getAppId(context, "flyme_appid"),
                AppUtil.getAppProperty(context, "flyme_appky"));
        //初始化OPPO通道
        OppoRegister.register(context, AppUtil.getAppProperty(context, "oppo_appkey"),
                AppUtil.getAppProperty(context, "oppo_appSecret"));
        //初始化VIVO通道
        VivoRegister.register(context);
        // Each override calls super first, so the SDK's own handling runs before the caller sees
        // the message.
        UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
            /**
             * 收到通知消息的时候，会调用这个函数。
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                if (callBack != null) {
                    // Only the raw message text reaches the callback, not the UMessage object.
                    callBack.dealWithNotificationMessage(context, uMessage.getRaw());
                }
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                Notification notification = super.getNotification(context, uMessage);
                if (callBack != null) {
                    // The callback receives the notification built by super and may change it in
                    // place; that same instance is returned.
                    callBack.getNotification(context, notification);
                }
                return notification;
            }
        };
        mPushAgent.setMessageHandler(umengMessageHandler);


        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                // Set only when an extra with key linkConfig exists and a callback is present. For
                // example, extra {linkConfig: x} calls handlerExtra(context, x) and skips
                // callBack.launchApp; with no such key, or with a null callBack, flag stays false.
                boolean flag = false;
                if (msg.extra != null) {
                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                callBack.handlerExtra(context, entry.getValue());
                                flag = true;
                            }
                        }
                    }
                }

                if (!flag) {
                    if (callBack != null) {
                        callBack.launchApp(context, msg.getRaw());
                    }
                }
                // super.launchApp runs in every case, after the callback, whether or not
                // linkConfig was handled.
                super.launchApp(context, msg);
            }


            @Override
            public void openUrl(Context context, UMessage msg) {
                // Same linkConfig check as launchApp, but the fallback is callBack.openUrl, and
                // super.openUrl is never called, so no default handling from the superclass runs.
                boolean flag = false;
                if (msg.extra != null) {
                    for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                        if ("linkConfig".equals(entry.getKey())) {
                            if (callBack != null) {
                                callBack.handlerExtra(context, entry.getValue());
                                flag = true;
                            }
                        }
                    }
                }

                if (!flag) {
                    if (callBack != null) {
                        callBack.openUrl(context, msg.getRaw());
                    }
                }
            }

            // Neither this nor dealWithCustomAction calls super; with a null callBack the click
            // does nothing.
            @Override
            public void openActivity(Context context, UMessage msg) {
                if (callBack != null) {
                    callBack.openActivity(context, msg.getRaw());
                }
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                if (callBack != null) {
                    callBack.dealWithCustomAction(context, msg.getRaw());
                }
            }
        };
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
    }

    /**
     * The alias is added only inside enable's success callback, so it is never bound if enabling
     * fails. Both the failure and the alias result are ignored.
     */
    @Override
    public void enablePush(final Context context, final String alia, final String aliaType) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                mPushAgent.addAlias(alia, aliaType, new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                    }
                });
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    /**
     * deleteAlias is issued before disable without waiting for its result, and the outcomes of
     * both calls are ignored.
     */
    @Override
    public void disablePush(final Context context, String alias, String aliasType) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.deleteAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
            }
        });
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

}
