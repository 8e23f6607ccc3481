/*
 * Gives binders a row's root view and a lookup of its child views by id.
 */
package com.galteno.baselib.widget.adapter;

import android.view.View;

import androidx.annotation.IdRes;

public interface QUIAdapterHolder
{
    View getItemView();

    <T extends View> T findView(@IdRes int id);
}
