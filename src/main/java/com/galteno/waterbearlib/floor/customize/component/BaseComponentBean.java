/*
 * Declares the common shape of a page component: three string identifiers, an adapter factory, an
 * optional view, and a release hook.
 */
package com.galteno.waterbearlib.floor.customize.component;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

public abstract class BaseComponentBean implements Serializable {
    public String pageCode;
    public String type;
    public String code;

    public abstract RecyclerView.Adapter getAdapter(Context context);

    public abstract View getView();

    /**
     * Does nothing by default, so a subclass only overrides it when it holds something to free.
     */
    public void release() {
    }
}
