/*
 * Stand-in for the QQ open SDK's UiError (not served): a failed QQ call (the app reads nothing from it).
 */
package com.tencent.tauth;

public class UiError {
}
