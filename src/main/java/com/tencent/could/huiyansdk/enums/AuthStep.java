/*
 * Names the authentication stages that StateCallback reports, from preparation to an error dialog.
 */
package com.tencent.could.huiyansdk.enums;

public enum AuthStep {
    PREPARE,
    AUTH_GET_DATA,
    AUTH_ACTION,
    AUTH_END,
    AUTH_RESULT,
    AUTH_ERROR_DIALOG
}
