/*
 * Stand-in for mPaaS Nebula's page activity (the host framework is not served): shows the H5Page for the "url" extra
 * (MPNebula.startUrl opens it), hands the results of the activities its plugins start to H5ActivityResultManager and
 * releases the page when it closes.
 */
package com.alipay.mobile.h5container.api;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.nebula.activity.H5ActivityResultManager;

public class H5Activity extends FragmentActivity {

    private H5Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new H5Page(this, getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        page.release();
        super.onDestroy();
    }
}
