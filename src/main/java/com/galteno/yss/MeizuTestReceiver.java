/*
 * Subclasses MeizuPushReceiver without overriding anything, so all behaviour is inherited.
 */
package com.galteno.yss;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
