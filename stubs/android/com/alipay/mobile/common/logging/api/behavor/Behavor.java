/*
 * Stand-in for mPaaS logging's Behavor, a user-behaviour log record (the host framework is not served): the app only
 * creates one and logs nothing with it.
 */
package com.alipay.mobile.common.logging.api.behavor;

public class Behavor {
}
