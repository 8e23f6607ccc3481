/*
 * Checked exception that carries a public copy of its message, an error code and a sub-code. Both
 * codes default to -1 when they are not given.
 */
package com.tencent.could.huiyansdk.exception;

public class AuthException extends Exception {
    public int errorCode = -1;

    public String message = "";

    public int subCode = -1;

    public AuthException(String message) {
        super(message);
        this.message = message;
    }

    public AuthException(int errorCode,String message) {
        // Chaining sets the message both on Exception and in the public field before the code is
        // stored.
        this(message);
        this.errorCode = errorCode;
    }
}
