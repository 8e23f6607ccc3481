/*
 * Callback receiving the long-pressed item view and its position.
 */
package com.galteno.baselib;

import android.view.View;

public interface RecyclerItemLongClickListener {
    void onItemLongClick(View view, int position);

}
