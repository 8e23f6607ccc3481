/*
 * Process-wide holder for a NewComponentConfiguration, created lazily by the holder-class idiom on
 * the first getInstance call. init must run before attach or detach, which throw
 * NullPointerException otherwise. Calling init again replaces the stored configuration.
 */
package com.galteno.waterbearlib.floor.config;

public class NewWaterBearComponent {
    private NewComponentConfiguration componentConfiguration;

    private NewWaterBearComponent() {
    }

    public static NewWaterBearComponent getInstance() {
        return Holder.sInstance;
    }


    public void init(NewComponentConfiguration componentConfiguration) {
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

    public NewComponentConfiguration getComponentConfiguration() {
        return componentConfiguration;
    }


    private static class Holder {
        private static final NewWaterBearComponent sInstance = new NewWaterBearComponent();
    }
}
