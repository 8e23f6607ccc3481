package com.galteno.yss.launcher.widget.refresh;

/**
 * The pull states told to a RefreshHeader. Nothing in the app drives the headers (the screens use
 * SmartRefreshLayout), so only the states are here.
 */
public class RefreshLayout {

    public enum State {
        RESET, PULL, LOADING, COMPLETE
    }
}
