/*
 * Callback receiving the clicked item view and its position.
 */
package com.galteno.baselib;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View view, int position);
}
