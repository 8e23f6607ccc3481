/*
 * Wraps the default EventBus, checking registration first so repeated register or unregister calls
 * do nothing instead of throwing.
 */
package com.galteno.baselib.busevent;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }
}
