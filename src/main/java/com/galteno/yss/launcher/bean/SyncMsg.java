/*
 * Groups five public string fields with no behavior, and every field starts null.
 */
package com.galteno.yss.launcher.bean;

public class SyncMsg {
    public String pl;
    public String mct;
    public String mk;
    public String bId;
    public String st;
}
