package com.galteno.baselib.utils;

import com.galteno.yss.common.api.utils.BaseNoDoubleClickListener;

/**
 * 防止快速点击：规则同 BaseNoDoubleClickListener
 */
public abstract class NoDoubleClickListener extends BaseNoDoubleClickListener {
}
