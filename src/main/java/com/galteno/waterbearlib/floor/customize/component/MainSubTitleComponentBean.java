/*
 * Holds the settings for a header row: padding, an icon with its source name, type and size, a
 * styled title, a styled right-hand text with its own link config, and a spacing value. getAdapter
 * lazily builds one FloorMainSubTitleAdapter from this bean and keeps it for later calls. The
 * config is reachable both through getConfig and setConfig and directly as a public field. getView
 * returns null.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.customize.common.Icon;
import com.galteno.waterbearlib.floor.customize.common.LinkConfig;
import com.galteno.waterbearlib.floor.customize.common.TextStyle;
import com.galteno.waterbearlib.floor.mainsubtitle.FloorMainSubTitleAdapter;

import java.io.Serializable;

public class MainSubTitleComponentBean extends BaseComponentBean {
    /**
     * Returns the same object as the public config field; the two are not separate.
     */
    public ConfigBean getConfig() {
        return config;
    }

    /**
     * Swaps the config reference only; an adapter that is already cached reads config through this
     * bean.
     */
    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public ConfigBean config;

    /**
     * Transient, so it is excluded from Java serialization and rebuilt on the next getAdapter
     * call.
     */
    private transient FloorMainSubTitleAdapter adapter;

    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        return adapter != null ? adapter : (adapter = createAdapter());
    }

    private FloorMainSubTitleAdapter createAdapter() {
        // Passes the bean itself, so the adapter sees whatever config is current when it reads it.
        return new FloorMainSubTitleAdapter(this);
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean implements Serializable {
        /**
         * paddingLeft : 12
         * paddingRight : 12
         * paddingTop : 12
         * paddingBottom : 12
         * icon : aaa
         * iconStyle : {"width":16,"height":13}
         * title : aaa
         * titleStyle : {"fontWeight":"bold","color":"#333","fontSize":14}
         * titleRight : aaa
         * titleRightStyle : {"fontWeight":"","color":"#ccc","fontSize":12}
         * titleRightLinkConfig : {"actionType":"link","linkPage":"aaa","linkUrl":"aaa"}
         */

        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public String icon;
        /**
         * Kept together with sourceType as free strings next to icon; their meaning is left to the
         * adapter.
         */
        public String sourceName;
        public String sourceType;
        public Icon iconStyle;
        public String title;
        public TextStyle titleStyle;
        public String titleRight;
        public TextStyle titleRightStyle;
        /**
         * Separate link settings for the right-hand text, independent of the title.
         */
        public LinkConfig titleRightLinkConfig;
        public int space;

    }

}
