/*
 * One auth result: a validity flag and its data, empty by default.
 */
package com.tencent.could.huiyansdk.entity;

/**
 * 一次核身的结果数据
 */
public class AuthResultInfo {

    public boolean valid;

    public String data = "";
}
