/*
 * Sets up the app's shared frameworks in a fixed order when the process starts, and exposes the
 * Application as a static singleton. attachBaseContext stores the instance before onCreate runs.
 * onCreate then configures JSON parsing, the mPaaS launcher agent, the common modules, the HTTP
 * client, floor components, top-activity tracking, push and statistics, face verification, and
 * finally the H5 container's JSAPI plugins and providers. Several steps rely on ones before them,
 * as the inline notes show, so moving a call earlier can leave what it needs uninitialized.
 */
package com.galteno.yss.launcher.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.common.CommonApplication;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.yss.floor.config.NewWaterBearComponentConfigurationImpl;
import com.galteno.common.UMUtil;
import com.galteno.yss.common.api.network.BizOkHttpClientConfig;
import com.galteno.yss.launcher.constant.UMConstant;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5NebulaFileProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.galteno.yss.launcher.h5.plugin.H5CalDistancePlugin;
import com.galteno.yss.launcher.h5.plugin.H5CommonPlugin;
import com.galteno.yss.launcher.h5.plugin.H5CopyOrderNumPlugin;
import com.galteno.yss.launcher.h5.plugin.H5DownloadFilePlugin;
import com.galteno.yss.launcher.h5.plugin.H5ElectronicLegalLogin;
import com.galteno.yss.launcher.h5.plugin.H5EnterpriseGetInfo;
import com.galteno.yss.launcher.h5.plugin.H5EnterpriseGetInfoAuthCode;
import com.galteno.yss.launcher.h5.plugin.H5EnterpriseSet;
import com.galteno.yss.launcher.h5.plugin.H5EnterpriseSwitch;
import com.galteno.yss.launcher.h5.plugin.H5FaceCertification;
import com.galteno.yss.launcher.h5.plugin.H5GetDeviceInfo;
import com.galteno.yss.launcher.h5.plugin.H5GetLoactionPlugin;
import com.galteno.yss.launcher.h5.plugin.H5GetSheBaokaApp;
import com.galteno.yss.launcher.h5.plugin.H5GetUCSAuthCode;
import com.galteno.yss.launcher.h5.plugin.H5GetUserInfo;
import com.galteno.yss.launcher.h5.plugin.H5GetUserTagsPlugin;
import com.galteno.yss.launcher.h5.plugin.H5LoginByAuthCodePlugin;
import com.galteno.yss.launcher.h5.plugin.H5SelectPhotoViewApiPlugin;
import com.galteno.yss.launcher.h5.plugin.H5SelectSiteViewApiPlugin;
import com.galteno.yss.launcher.h5.plugin.H5SelectVideoViewApiPlugin;
import com.galteno.yss.launcher.h5.plugin.H5TencentFacePlugin;
import com.galteno.yss.launcher.h5.plugin.H5UserAuthed;
import com.galteno.yss.launcher.impl.H5AppCenterPresetProviderImpl;
import com.galteno.yss.launcher.impl.H5NebulaFileProviderImpl;
import com.galteno.yss.launcher.impl.H5UaProviderImpl;
import com.galteno.yss.launcher.impl.H5ViewProviderImpl;
import com.galteno.yss.launcher.push.UmengPushCallBack;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.tencent.could.huiyansdk.api.HuiYanAuth;

/**
 * 应用入口
 */
public class OnecodeApplication extends Application {

    /**
     * This is set once in attachBaseContext and is null before that, so static code that runs
     * earlier sees null.
     */
    private static OnecodeApplication instance;

    public static OnecodeApplication getInstance() {
        return instance;
    }

    /**
     * Returns the same object as getInstance, typed as Context.
     */
    public static Context getAppApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // ConstantApi 在类加载时读取字符串资源, 所以实例要最先设置
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // fastjson 在 Android 上不用 ASM; 在 JVM 上 (Robolectric) 也关掉, 否则按字段顺序排好的 JSON
        // 解析泛型父类的字段 (BaseResponse.body, BaseWaterBearResponse.data) 时抛出 NoSuchFieldError
        ParserConfig.getGlobalInstance().setAsmEnable(false);
        // mPaaS 框架 (替身) 最先拿到 Application, 之后才有上下文、服务和顶层 Activity
        LauncherApplicationAgent.init(this);
        // ContextHolder → ToastUtils → SPUtils, 各模块 (ARouter 路由), UM/Platform provider
        CommonApplication.init(this);
        // Configures the shared OkHttpManage client from the BizOkHttpClientConfig singleton,
        // after the common modules are initialized.
        OkHttpManage.init(BizOkHttpClientConfig.getInstance());
        // 楼层组件 (瀑布流) 的配置: 自定义组件、排除组件、楼层点击事件
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfigurationImpl());
        // Activities are tracked only from this point on. TopActivityManager keeps its state in
        // static fields, so getTopActivity works without holding this callback object.
        registerActivityLifecycleCallbacks(new TopActivityManager());
        // 友盟统计与推送 (UMProvider 由 CommonApplication.init 注入); 参数依次为 appKey, channel, pushSecret
        UMUtil.initByAuto(this, UMConstant.UMENG_APPKEY, UMConstant.UM_CHANNEL, UMConstant.UMENG_SECRET, false);
        // 友盟通道的通知点击与厂商通道一样打开消息指定的页面
        UMUtil.registerPush(this, this, new UmengPushCallBack(this));
        // 慧眼人脸核身
        HuiYanAuth.init(this);
        // H5 容器: JSAPI 插件按页面注册 (事件串以 "|" 连接), 以及 UA、标题栏、文件 provider
        MPNebula.registerH5Plugin(H5CalDistancePlugin.class.getName(), "", "page", H5CalDistancePlugin.h5Even.split("\\|"));
        // Each plugin is registered by class name with an empty second argument and the "page"
        // scope, and its event list is one string split on "|". The pipe is escaped because split
        // takes a regex: "a|b" gives ["a","b"], while an unescaped "|" would split between every
        // character.
        MPNebula.registerH5Plugin(H5CommonPlugin.class.getName(), "", "page", H5CommonPlugin.h5even.split("\\|"));
        MPNebula.registerH5Plugin(H5CopyOrderNumPlugin.class.getName(), "", "page", H5CopyOrderNumPlugin.h5even.split("\\|"));
        MPNebula.registerH5Plugin(H5DownloadFilePlugin.class.getName(), "", "page", H5DownloadFilePlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5ElectronicLegalLogin.class.getName(), "", "page", H5ElectronicLegalLogin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5EnterpriseGetInfo.class.getName(), "", "page", H5EnterpriseGetInfo.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5EnterpriseGetInfoAuthCode.class.getName(), "", "page", H5EnterpriseGetInfoAuthCode.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5EnterpriseSet.class.getName(), "", "page", H5EnterpriseSet.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5EnterpriseSwitch.class.getName(), "", "page", H5EnterpriseSwitch.h5Even.split("\\|"));
        // The event-string field name differs across plugins (h5Even, h5even, H5Even, h5Event),
        // and each is used exactly as that plugin declares it.
        MPNebula.registerH5Plugin(H5FaceCertification.class.getName(), "", "page", H5FaceCertification.H5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5GetDeviceInfo.class.getName(), "", "page", H5GetDeviceInfo.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5GetLoactionPlugin.class.getName(), "", "page", H5GetLoactionPlugin.h5Event.split("\\|"));
        MPNebula.registerH5Plugin(H5GetSheBaokaApp.class.getName(), "", "page", H5GetSheBaokaApp.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5GetUCSAuthCode.class.getName(), "", "page", H5GetUCSAuthCode.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5GetUserInfo.class.getName(), "", "page", H5GetUserInfo.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5GetUserTagsPlugin.class.getName(), "", "page", H5GetUserTagsPlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5LoginByAuthCodePlugin.class.getName(), "", "page", H5LoginByAuthCodePlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5SelectPhotoViewApiPlugin.class.getName(), "", "page", H5SelectPhotoViewApiPlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5SelectSiteViewApiPlugin.class.getName(), "", "page", H5SelectSiteViewApiPlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5SelectVideoViewApiPlugin.class.getName(), "", "page", H5SelectVideoViewApiPlugin.h5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5TencentFacePlugin.class.getName(), "", "page", H5TencentFacePlugin.H5Even.split("\\|"));
        MPNebula.registerH5Plugin(H5UserAuthed.class.getName(), "", "page", H5UserAuthed.h5Even.split("\\|"));
        // Each provider is registered under its nebula interface's class name, paired with this
        // app's implementation of that interface.
        H5Utils.setProvider(H5UaProvider.class.getName(), new H5UaProviderImpl());
        H5Utils.setProvider(H5ViewProvider.class.getName(), new H5ViewProviderImpl());
        H5Utils.setProvider(H5NebulaFileProvider.class.getName(), new H5NebulaFileProviderImpl());
        H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());
    }
}
