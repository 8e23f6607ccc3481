/*
 * Listener for platform action outcomes, given either a code and message or a code and exception.
 */
package com.galteno.common.platformModule;

public interface actionListener {

    void onComplete(int statusCode, String message);

    void onException(int statusCode, actionException exception);
}
