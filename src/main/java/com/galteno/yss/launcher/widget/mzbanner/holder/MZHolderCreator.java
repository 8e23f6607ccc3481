/*
 * Factory contract that supplies a view holder of type VH for a banner page.
 */
package com.galteno.yss.launcher.widget.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
