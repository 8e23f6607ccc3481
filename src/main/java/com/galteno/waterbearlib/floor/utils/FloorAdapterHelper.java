/*
 * Builds a recycler adapter that can render every built-in floor component by registering one
 * binder per component kind on the adapter's attacher. Caller-supplied custom binders are
 * registered after the built-ins. The same custom binder list is also handed to ColumnBinder and
 * TabsBinder, so those container binders receive the custom binders as well as the top-level
 * adapter.
 */
package com.galteno.waterbearlib.floor.utils;

import android.content.Context;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIBinderAttacher;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.viewbinder.ColumnBinder;
import com.galteno.waterbearlib.floor.viewbinder.DividerBinder;
import com.galteno.waterbearlib.floor.viewbinder.DividerTitleBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageSlideBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageSwipeBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextAreaBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextDetailBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextGridBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextHorizontalBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextMarQueeBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextVerticalBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTillingBinder;
import com.galteno.waterbearlib.floor.viewbinder.MainSubTitleBinder;
import com.galteno.waterbearlib.floor.viewbinder.SpaceBinder;
import com.galteno.waterbearlib.floor.viewbinder.TabsBinder;
import com.galteno.waterbearlib.floor.viewbinder.TextAreaBinder;
import com.galteno.waterbearlib.floor.viewbinder.TextListBinder;

import java.util.List;

public class FloorAdapterHelper {

    //创建容器组件的适配器，注册所有内置组件的Binder
    public static QUIRecyclerAdapter containerAdapter(Context context, List<QUIAdapterBinder> customBinderList){
        QUIRecyclerAdapter rAdapter = new QUIRecyclerAdapter(context);
        // Binders must be added through this adapter's own attacher so that they apply to the
        // returned adapter.
        QUIBinderAttacher adapterAttacher = rAdapter.getAdapterAttacher();

        // Built-in binders are added first in this fixed chain, and any custom binders are
        // appended afterwards.
        adapterAttacher
                .addBinder(new ColumnBinder(customBinderList))
                .addBinder(new MainSubTitleBinder())
                .addBinder(new DividerTitleBinder())
                .addBinder(new TabsBinder(customBinderList))
                .addBinder(new ImageTextAreaBinder())
                .addBinder(new ImageTextDetailBinder())
                .addBinder(new ImageTextMarQueeBinder())
                .addBinder(new ImageTextHorizontalBinder())
                .addBinder(new ImageTextVerticalBinder())
                .addBinder(new ImageTextGridBinder())
                .addBinder(new SpaceBinder())
                .addBinder(new DividerBinder())
                .addBinder(new TextAreaBinder())
                .addBinder(new TextListBinder())
                .addBinder(new ImageSwipeBinder())
                .addBinder(new ImageTillingBinder())
                .addBinder(new ImageSlideBinder());

        //添加自定义组件
        if (customBinderList != null && customBinderList.size()>0){
            for (QUIAdapterBinder binder : customBinderList) {
                adapterAttacher.addBinder(binder);
            }
        }

        return rAdapter;
    }

}
