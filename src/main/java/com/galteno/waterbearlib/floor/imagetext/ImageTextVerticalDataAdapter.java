/*
 * Builds the vertical image-text list adapter from a customize bean by converting it to the model
 * bean, whose items become the rows.
 */
package com.galteno.waterbearlib.floor.imagetext;

import com.galteno.waterbearlib.floor.model.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextVerticalBinder;

/**
 * 竖向图文的数据 adapter：每项由 ImageTextVerticalBinder.ImageTextVerticalDataBinder 绑定。
 */
public class ImageTextVerticalDataAdapter extends BinderDataAdapter {

    public ImageTextVerticalDataAdapter(com.galteno.waterbearlib.floor.customize.component.ImageTextVerticalBean bean) {
        // The conversion sits inside this(...) so that it runs before the superclass constructor;
        // null items give zero rows.
        this(toModel(bean, ImageTextVerticalBean.class));
    }

    private ImageTextVerticalDataAdapter(ImageTextVerticalBean bean) {
        super(new ImageTextVerticalBinder.ImageTextVerticalDataBinder(bean), bean.items);
    }
}
