/*
 * Factory whose createViewHolder supplies a holder of the bound MZViewHolder type.
 */
package com.galteno.waterbearlib.floor.image.holder;

/**
 * 新的holder需要通过这个creator来管理
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    public abstract VH createViewHolder();
}
