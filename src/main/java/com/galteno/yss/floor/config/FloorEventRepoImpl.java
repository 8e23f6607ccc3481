package com.galteno.yss.floor.config;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.waterbearlib.floor.base.ComponentData;
import com.galteno.waterbearlib.floor.customize.page.IFloorEventRepo;
import com.galteno.yss.floor.utils.FloorClickUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routes floor click events to FloorClickUtil. One instance is shared by every floor fragment
 * (static in the configuration): it stays on the bus until the last attach has its detach.
 */
public class FloorEventRepoImpl implements IFloorEventRepo {

    private int attached;

    @Override
    public void detach() {
        if (--attached == 0) {
            EventBusUtil.unregister(this);
        }

    }

    @Override
    public void attach() {
        attached++;
        EventBusUtil.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventBus(Event event) {
        if (event == null) {
            return;
        }
        // 楼层组件的跳转点击事件
        switch (event.getCode()) {
            // These six codes open the component's link config; any other code is ignored.
            case 589825:
            case 590081:
            case 590337:
            case 590593:
            case 590849:
            case 591105:
                FloorClickUtil.Click(((ComponentData) event.getData()).linkConfig);
                break;
        }

    }
}
