/*
 * Declares a two-step lifecycle contract, attach and detach, with no arguments or results.
 */
package com.galteno.waterbearlib.floor.customize.page;

public interface IFloorEventRepo {

    void attach();

    void detach();
}
