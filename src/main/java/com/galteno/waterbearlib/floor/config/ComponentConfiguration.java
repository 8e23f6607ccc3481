/*
 * Base setup that subclasses fill in. The constructor creates the shared event repository, then
 * hands the excluded codes and custom component beans to ComponentParser's static setters. attach
 * and detach forward to the repository only when it exists.
 */
package com.galteno.waterbearlib.floor.config;

import com.galteno.waterbearlib.floor.customize.component.BaseComponentBean;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.waterbearlib.floor.utils.ComponentParser;

import java.util.List;

public abstract class ComponentConfiguration {
    /**
     * This field is static, so one repository is shared by every instance; the first construction
     * fills it and later ones reuse it.
     */
    protected static IFloorEventRepo eventRepo;

    /**
     * The abstract methods are called from this constructor, so subclass overrides run before the
     * subclass's own field initialisers and must not rely on them.
     */
    public ComponentConfiguration() {
        createEventRepo();
        initWeaterBearCustomBean();
    }

    private IFloorEventRepo createEventRepo() {
        if (eventRepo == null) {
            eventRepo = eventRepo();
        }
        return eventRepo;
    }

    public void detach() {
        if (eventRepo != null) {
            eventRepo.detach();
        }
    }

    public void attach() {
        if (eventRepo != null) {
            eventRepo.attach();
        }
    }

    private void initWeaterBearCustomBean() {
        ComponentParser.setUnNeedBaseComponentBeanCode(excludeComponentBeanCodes());
        ComponentParser.setCustomComponentBean(customComponentBean());
    }

    protected abstract IFloorEventRepo eventRepo();

    /**
     * 让使用该框架的人自己处理拓展以及remove自己不需要的component但是有个弊端如果去除了有些组件可能运行会crash
     *
     * @return
     */
    protected abstract List<BaseComponentBean> customComponentBean();

    /**
     * 该方法用于removecomponent
     *
     * @return 该组件的code标识
     */
    protected abstract List<String> excludeComponentBeanCodes();

}
