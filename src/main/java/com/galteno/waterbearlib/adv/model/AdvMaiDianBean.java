/*
 * Tracking record sent when an ad is shown, naming the ad and carrying the shown ad's trigger.
 */
package com.galteno.waterbearlib.adv.model;

import java.io.Serializable;

public class AdvMaiDianBean implements Serializable {
    public String advertName;
    public String advertType;
    public String advId;
    //展示时长	int	(单位秒)
    public int duration;
    //广告展示时所属活动	String
    public String activity;
    //业务方额外的自定义信息，json格式	String
    public String obj;

    public AdvBean.TriggerBean tigger;
}
