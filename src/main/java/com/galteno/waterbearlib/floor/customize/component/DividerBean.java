/*
 * Carries the settings for a divider row: padding, color, height, type and background. It hands
 * out one DividerAdapter, built from this bean the first time getAdapter is called and returned on
 * every call after that. getView always returns null, so this component renders only through its
 * adapter.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.Spacer.adapter.DividerAdapter;

import java.io.Serializable;

public class DividerBean extends BaseComponentBean {

    public ConfigBean config;
    /**
     * Transient, so Java serialization skips it and a deserialized bean starts with null here and
     * builds a fresh adapter on demand.
     */
    public transient DividerAdapter mDividerAdapter;
    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        if (mDividerAdapter != null) {
            return mDividerAdapter;
        }
        // Captures the Context of the first call; later calls return this instance and ignore
        // their own Context argument.
        mDividerAdapter = new DividerAdapter(context, this);
        return mDividerAdapter;
    }

    @Override
    public View getView() {
        return null;
    }

    public static class ConfigBean implements Serializable{
        /**
         * paddingLeft : 12
         * paddingRight : 12
         * paddingTop : 12
         * paddingBottom : 12
         * dividerColor : #000000
         * dividerHeight : 1
         * dividerType : line
         */

        public int paddingLeft;
        public int paddingRight;
        public int paddingTop;
        public int paddingBottom;
        public String dividerColor;
        public int dividerHeight;
        public String dividerType;
        public String backgroundColor;
    }
}
