/*
 * Hosts the authentication flow. onCreate hands this activity's support FragmentManager to the
 * shared AuthFragmentManager singleton and pushes the start fragment. A back press is passed to
 * the current fragment first and then pops the back stack or closes the activity. Both finish and
 * onDestroy mark the SDK as finished, and onDestroy also clears the singleton's manager and
 * transaction references.
 */
package com.tencent.could.huiyansdk.activitys;

import android.os.Bundle;

import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanSdk;
import com.tencent.could.huiyansdk.fragments.AuthActionFragment;
import com.tencent.could.huiyansdk.fragments.AuthStartFragment;
import com.tencent.could.huiyansdk.manager.AuthFragmentManager;

public class MainAuthActivity extends BaseActivity {
    @Override
    public void finish() {
        HuiYanSdk.getInstance().finished = true;
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing while the singleton has no fragment manager. With more than one
        // back-stack entry the top is popped; with one entry or none the activity finishes.
        AuthFragmentManager manager=AuthFragmentManager.Holder.INSTANCE;
        if (manager.fragmentManager != null) {
            AuthActionFragment actionFragment = manager.getCurrentFragment();
            if (actionFragment != null){
                actionFragment.onBackPressed();
            }
            if (manager.fragmentManager.getBackStackEntryCount() > 1) {
                manager.fragmentManager.popBackStack();
            }
            else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txy_huiyan_activity_main_auth);
        // The manager is assigned before pushFragment is called on the same singleton.
        AuthFragmentManager.Holder.INSTANCE.fragmentManager = getSupportFragmentManager();
        AuthFragmentManager.Holder.INSTANCE.pushFragment(new AuthStartFragment());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set here too because Android can destroy the activity without finish() being
        // called.
        HuiYanSdk.getInstance().finished = true;
        AuthFragmentManager manager=AuthFragmentManager.Holder.INSTANCE;
        if (manager.fragmentTransaction != null) {
            manager.fragmentTransaction = null;
        }
        if (manager.fragmentManager != null) {
            manager.fragmentManager = null;
        }
    }


}
