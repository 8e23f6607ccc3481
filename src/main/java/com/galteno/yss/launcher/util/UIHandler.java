package com.galteno.yss.launcher.util;

import com.galteno.yss.common.api.utils.UIHandle;

/**
 * 在主线程执行，同 UIHandle
 */
public class UIHandler extends UIHandle {
}
