/*
 * Builds the horizontal image-text list adapter from a customize bean by converting it to the
 * model bean, whose items become the rows.
 */
package com.galteno.waterbearlib.floor.imagetext;

import com.galteno.waterbearlib.floor.model.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextHorizontalBinder;

/**
 * 横向图文的数据 adapter：每项由 ImageTextHorizontalBinder.ImageTextHorizontalDataBinder 绑定。
 */
public class ImageTextHorizontalDataAdapter extends BinderDataAdapter {

    public ImageTextHorizontalDataAdapter(com.galteno.waterbearlib.floor.customize.component.ImageTextHorizontalBean bean) {
        // The conversion sits inside this(...) so that it runs before the superclass constructor;
        // null items give zero rows.
        this(toModel(bean, ImageTextHorizontalBean.class));
    }

    private ImageTextHorizontalDataAdapter(ImageTextHorizontalBean bean) {
        super(new ImageTextHorizontalBinder.ImageTextHorizontalDataBinder(bean), bean.items);
    }
}
