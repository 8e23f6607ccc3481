package com.galteno.waterbearlib.floor.image.holder;

import android.content.Context;
import android.view.View;

/**
 * You can create new holder which implements this interface
 * and then use it in the {@link MZHolderCreator}
 */
public interface MZViewHolder<T> {

    /**
     * 创建view试图
     *
     * @param context
     * @return
     */
    public View createView(Context context);

    /**
     * 非常类似于Adapter当中的getView方法，在此绑定数据，然后返回对应试图即可
     *
     * @param context
     * @param position
     * @param data
     */
    public void onBind(Context context, int position, T data);
}
