package com.tencent.could.huiyansdk.callback;

/**
 * 核身过程中的提示文字与颜色 (ResultTextUpdater 实现; 没有调用方)
 */
public interface ResultTextCallback {
}
