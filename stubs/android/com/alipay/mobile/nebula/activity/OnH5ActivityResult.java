/*
 * Stand-in for mPaaS Nebula's OnH5ActivityResult (the host framework is not served): receives the results that H5
 * pages' activities get.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {

    void onGetResult(int requestCode, int resultCode, Intent data);
}
