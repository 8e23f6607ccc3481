/*
 * Immutable bus message with an integer code and optional data; create(code) leaves data null.
 */
package com.galteno.baselib.busevent;

/**
 * EventBus 事件: 事件码 + 数据
 */
public class Event {

    private final int code;
    private final Object data;

    private Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static Event create(int code) {
        return new Event(code, null);
    }

    public static Event create(int code, Object data) {
        return new Event(code, data);
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
