/*
 * Mutable holder that pairs two values of independent types.
 */
package com.tencent.could.component.common.utils;

public class Pair2<T, V> {
    public T first;
    public V second;

    public Pair2(T first, V second){
        this.first = first;
        this.second = second;
    }
}
