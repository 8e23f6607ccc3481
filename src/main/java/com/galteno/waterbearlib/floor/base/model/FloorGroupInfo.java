/*
 * Holds a floor page's page config and its list of component groups through plain getters and
 * setters; both stay null until set.
 */
package com.galteno.waterbearlib.floor.base.model;

import java.util.List;

public class FloorGroupInfo {

    private PageConfigBean pageConfig;
    private List<ComponentsBeanX> components;


    public PageConfigBean getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfigBean pageConfig) {
        this.pageConfig = pageConfig;
    }

    public List<ComponentsBeanX> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBeanX> components) {
        this.components = components;
    }


}
