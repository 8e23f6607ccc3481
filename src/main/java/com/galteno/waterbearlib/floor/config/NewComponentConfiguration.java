/*
 * Creates one static event repository on first construction and forwards attach and detach to it,
 * as the older configuration does. It also exposes custom and excluded component creators as
 * public arrays rather than passing them to a parser.
 */
package com.galteno.waterbearlib.floor.config;

import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

public abstract class NewComponentConfiguration {

    /**
     * This static field is separate from ComponentConfiguration's, so each base class keeps its
     * own repository.
     */
    protected static IFloorEventRepo eventRepo;

    public NewComponentConfiguration() {
        createEventRepo();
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

    protected abstract IFloorEventRepo eventRepo();


    /**
     * 自定义新的Component
     *
     * @return
     */
    public abstract IComponentTypeCreator[] customComponentBeans();


    /**
     * 去除不需要的Component
     *
     * @return
     */
    public abstract IComponentTypeCreator[] excludeComponentBeans();
}
