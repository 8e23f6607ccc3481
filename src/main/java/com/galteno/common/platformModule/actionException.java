/*
 * Unchecked exception that carries a status code and is handed to actionListener.onException. The
 * code stays -1 unless a constructor that takes an int, or setStatusCode, sets it. The constants
 * name four codes a caller can compare against getStatusCode.
 */
package com.galteno.common.platformModule;

public class actionException extends RuntimeException {

    public static final int USER_CANCEL = 1001;
    public static final int AUTH_ERROR = 1002;
    public static final int UNKNOWN_ERROR = 1003;
    public static final int APP_UNINSTALL = 40501;
    /**
     * -1 means no code was given; every constructor without an int argument leaves it at that
     * value.
     */
    private int statusCode = -1;

    public actionException() {
        super();
    }

    public actionException(String msg) {
        super(msg);
    }

    public actionException(Exception exception) {
        super(exception);
    }

    public actionException(String msg,  Exception exception) {
        super(msg, exception);
    }

    public actionException(String msg,  Exception exception, int statusCode) {
        super(msg, exception);
        this.statusCode =statusCode;
    }

    public actionException(int statusCode) {
        super();
        this.statusCode = statusCode;
    }

    public actionException(String msg,  int statusCode) {
        super(msg);
        this.statusCode = statusCode;
    }

    /**
     * These overloads sit beside the Exception ones. Java overload resolution picks the more
     * specific Exception constructor for an Exception argument, and this one for any other
     * Throwable.
     */
    public actionException(Throwable e) {
        super(e);
    }

    public actionException(String msg, Throwable e) {
        super(msg, e);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }
}
