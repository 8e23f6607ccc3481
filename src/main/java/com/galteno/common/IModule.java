/*
 * Contract for a module that initialises itself from the Application object.
 */
package com.galteno.common;

import android.app.Application;

public interface IModule {

    void init(Application application);
}
