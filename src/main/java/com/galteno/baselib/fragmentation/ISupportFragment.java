package com.galteno.baselib.fragmentation;

/**
 * 可由 SupportHelper 加载、切换和查找的 Fragment（实现者为 androidx Fragment，以类名为 tag）
 */
public interface ISupportFragment {
}
