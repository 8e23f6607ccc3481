/*
 * Sets a badge count on a Notification by reflection. It reads the declared field
 * extraNotification and invokes that object's setMessageCount(int) method.
 */
package com.galteno.yss.common.api.utils;

import android.app.Notification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeNumberManagerXIAOMI {
    public static void setBadgeNumber(Notification notification, int badgeNumber) {
        // If the field or method is missing or not accessible, the exception is discarded and the
        // notification is left unchanged.
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeNumber);
        } catch (Exception e) {
            // 不做任何处理
            e.toString();
        }
    }
}
