/*
 * Applies the same pairing to fragments built on LazyFragment: NewWaterBearComponent attaches
 * after the base onBizCreate and detaches after the base onBizDestroy.
 */
package com.galteno.waterbearlib.floor.base.fragment;

import android.os.Bundle;

import com.galteno.baselib.base.LazyFragment;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;

public abstract class BaseWaterComponentLazyFragment extends LazyFragment {

    @Override
    protected void onBizCreate(Bundle savedInstanceState) {
        super.onBizCreate(savedInstanceState);
        NewWaterBearComponent.getInstance().attach();
    }

    @Override
    protected void onBizDestroy() {
        super.onBizDestroy();
        NewWaterBearComponent.getInstance().detach();
    }
}
