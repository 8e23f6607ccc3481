/*
 * Represents a blank spacer row configured by a shared Config object. getAdapter builds a
 * SpacerAdapter from the first Context and this bean, then returns that same instance on every
 * later call. getView returns null.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.waterbearlib.floor.Spacer.adapter.SpacerAdapter;
import com.galteno.waterbearlib.floor.customize.common.Config;

public class SpacerBean  extends BaseComponentBean {
    public Config config;

    /**
     * Transient, so a deserialized bean has null here until getAdapter creates a new adapter.
     */
    public transient SpacerAdapter mSpacerAdatper;
    @Override
    public RecyclerView.Adapter getAdapter(Context context) {
        if (mSpacerAdatper != null) {
            return mSpacerAdatper;
        }
        mSpacerAdatper = new SpacerAdapter(context, this);
        return mSpacerAdatper;
    }

    @Override
    public View getView() {
        return null;
    }

}
