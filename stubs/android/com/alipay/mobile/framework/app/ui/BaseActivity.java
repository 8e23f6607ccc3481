/*
 * Stand-in for mPaaS's framework BaseActivity (the host framework is not served): the app's screens that extend it
 * use it as a plain Activity.
 */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
