/*
 * Shared-preference file name and key prefixes; tab code appends an id or index to each prefix.
 */
package com.galteno.waterbearlib.floor.constant;

public interface DBConstant {
    interface SPName {
        String SP_TAB_NAME = "sp_tab_name";
    }

    interface SPKey {
        String KEY_TAB_BEAN = "key_tab_bean";
        String KEY_TAB_ITEM_BEAN = "key_tab_item_bean";

    }

}
