/*
 * Singleton that keeps the ComponentConfiguration given to init, which rejects null. attach and
 * detach forward to it and throw NullPointerException if init was never called. Unlike the newer
 * holder, it has no getter.
 */
package com.galteno.waterbearlib.floor.config;

public class WaterBearComponent {

    private ComponentConfiguration componentConfiguration;

    private WaterBearComponent() {
    }

    public static WaterBearComponent getInstance() {
        return Holder.sInstance;
    }


    public void init(ComponentConfiguration componentConfiguration) {
        if (componentConfiguration == null) {
            throw new IllegalArgumentException("ComponentConfiguration can't be null");
        }
        this.componentConfiguration = componentConfiguration;

    }

    public void detach() {
        componentConfiguration.detach();
    }

    public void attach() {
        componentConfiguration.attach();
    }


    private static class Holder {
        private static final WaterBearComponent sInstance = new WaterBearComponent();
    }
}
