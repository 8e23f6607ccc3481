package com.galteno.platform;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.galteno.common.IModule;
import com.galteno.common.router.ARouterConstant;

import java.util.Map;

/**
 * Loaded reflectively through ModuleRouterRegister. Its only job is initialising ARouter with the
 * application.
 */
public class PlatformModule implements IModule {

    @Override
    public void init(Application application) {
        ARouter.init(application);
        // The dex scan finds no route table on the JVM and nothing generates one for this module:
        // register ARouter's own services (used by inject) and this module's provider here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put(ARouterConstant.Platform.PATH_PLATFORM_UTIL, RouteMeta.build(RouteType.PROVIDER, PlatformProvider.class, ARouterConstant.Platform.PATH_PLATFORM_UTIL, "platform", null, -1, -1));
            }
        });
    }
}
