/*
 * The two colour themes an auth page can use.
 */
package com.tencent.could.huiyansdk.enums;

/**
 * 核身页面风格
 */
public enum PageColorStyle {
    Light,
    Dark
}
