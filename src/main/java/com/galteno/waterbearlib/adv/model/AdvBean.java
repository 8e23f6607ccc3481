/*
 * Serializable description of an advertisement: identity, title and type, an active flag with a
 * from/to window kept as strings, a priority, a per-day and total frequency cap, the content to
 * show, the trigger that fires it, and the channels it targets. The nested FrequencyBean,
 * ContentBean and TriggerBean sit in fields of the outer bean and implement Serializable too, so
 * they can be serialized along with it.
 */
package com.galteno.waterbearlib.adv.model;

import com.galteno.waterbearlib.floor.customize.common.BaseItem;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;

import java.io.Serializable;
import java.util.List;

public class AdvBean implements Serializable {

    public int id;
    public String title;
    public boolean active;
    public String type;
    public String description;
    public String activeFrom;
    public String activeTo;
    public int priority;
    public FrequencyBean frequency;
    public ContentBean content;
    public TriggerBean trigger;
    public List<String> channels;

    public static class FrequencyBean implements Serializable {

        public int perDay;
        public int total;
    }

    public static class ContentBean implements Serializable {

        public String sourceType;
        public String sourceName;
        /**
         * Size is held as strings here, while each item below carries its own int height and
         * width.
         */
        public String height;
        public String width;
        public String image;
        public String text;
        public String displayType;
        public LinkConfig linkConfig;
        public List<ItemsBean> items;

        public static class ItemsBean extends BaseItem {

            public String subName;
            public int height;
            public int width;
        }
    }

    public static class TriggerBean implements Serializable {

        public String type;
        public String value;
    }
}
