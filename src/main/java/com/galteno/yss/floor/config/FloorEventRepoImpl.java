package com.galteno.yss.floor.config;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.yss.floor.utils.FloorClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes floor click events to FloorClickUtil; attach and detach must be paired, or the instance
 * stays registered on the bus.
 */
public class FloorEventRepoImpl implements IFloorEventRepo {

    @Override
    public void detach() {
        EventBusUtil.unregister(this);

    }

    @Override
    public void attach() {
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventBus(Event event) {
        if (event == null) {
            return;
        }
        ComponentData data = (ComponentData) event.getData();
        // 楼层组件的跳转点击事件
        switch (event.getCode()) {
            // These six codes open the component's link config; any other code is ignored.
            case 589825:
            case 590081:
            case 590337:
            case 590593:
            case 590849:
            case 591105:
                FloorClickUtil.Click(data.linkConfig);
                break;
        }

    }
}
