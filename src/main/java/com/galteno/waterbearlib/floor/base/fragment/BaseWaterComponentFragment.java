/*
 * Ties the NewWaterBearComponent singleton's attach and detach to this fragment's business
 * lifecycle: attach follows the base onBizCreate and detach follows the base onBizDestroy.
 */
package com.galteno.waterbearlib.floor.base.fragment;

import android.os.Bundle;

import com.galteno.baselib.base.BaseBizFragment;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;

public abstract class BaseWaterComponentFragment extends BaseBizFragment {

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
