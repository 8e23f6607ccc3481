/*
 * Plugs the app's floor event handler and custom component creators into the library's component
 * configuration by overriding its hooks.
 */
package com.galteno.yss.floor.config;

import com.galteno.waterbearlib.floor.config.NewComponentConfiguration;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.waterbearlib.floor.parser.typeadapter.IComponentTypeCreator;

public class NewWaterBearComponentConfigurationImpl extends NewComponentConfiguration {

    @Override
    protected IFloorEventRepo eventRepo() {
        // Each call creates a new FloorEventRepoImpl, whose attach count belongs to that instance
        // only.
        return new FloorEventRepoImpl();
    }

    @Override
    public IComponentTypeCreator[] excludeComponentBeans() {
        // The shop and home search bar creators appear both here and in customComponentBeans; the
        // array size must match the slots filled, or null entries remain.
        IComponentTypeCreator[] creators = new IComponentTypeCreator[2];
        creators[0] = CustomComponentTypeFactory.appShopSearchBar();
        creators[1] = CustomComponentTypeFactory.appHomeSearchBar();
        return creators;
    }

    @Override
    public IComponentTypeCreator[] customComponentBeans() {
        // Fixed size of four; adding a creator means enlarging the array, otherwise the assignment
        // throws ArrayIndexOutOfBoundsException.
        IComponentTypeCreator[] creators = new IComponentTypeCreator[4];
        creators[0] = CustomComponentTypeFactory.appShopSearchBar();
        creators[1] = CustomComponentTypeFactory.appMineInfo();
        creators[2] = CustomComponentTypeFactory.appHomeSearchBar();
        creators[3] = CustomComponentTypeFactory.appWorkMyIdCard();
        return creators;
    }
}
