/*
 * Receives the Alipay return intent, passes it to the current platform SDK through PlatformManage,
 * and closes at once, both on first creation and on reuse.
 */
package com.galteno.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galteno.platform.PlatformManage;

public class DefaultAliPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request and result codes are zero because the result travels in the intent itself.
        PlatformManage.getInstance().receive(0, 0, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one that first created
        // the activity.
        setIntent(intent);
        PlatformManage.getInstance().receive(0, 0, getIntent());
        finish();
    }
}
